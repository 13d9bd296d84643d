/*
 * Renders the offline-mode settings screen from an OfflineModeState and reports user choices as
 * OfflineDownloadState values through a caller-supplied callback. The screen keeps no state of its
 * own beyond whether its confirmation dialog is visible. Pressing the main button only opens that
 * dialog. A choice inside the dialog, or the back arrow, sends an event outward. The caller must
 * feed a new state back in for the loading spinner, button label and dialog content to change.
 */
package ui.offlinemode.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.activity.bridge.OfflineDownloadState
import app.activity.bridge.OfflineModeState
import com.prirador.live.R
import widgets.HintText
import theme.dimensions
import theme.hbOrangeColor
import theme.infoTextStyle
import theme.primaryTextColor
import ui.common.compose.ButtonType
import ui.common.compose.showDialog
import ui.common.compose.HbButton
import ui.common.compose.AppTopBar

/**
 * Stateless apart from the dialog flag: every visible difference comes from
 * state.offlineModeActive and state.loading, and every outcome leaves through dispatchEvent rather
 * than changing anything locally.
 */
@Composable
fun OfflineModeScreen(
    state: OfflineModeState,
    dispatchEvent: (OfflineDownloadState) -> Unit,
) {
    // Survives recomposition and starts hidden. In this function only the main button sets it to
    // true and only the abort buttons set it back to false. The event-dispatching options leave it
    // as it is.
    val alertDialogVisibility = remember { mutableStateOf(false) }

    // Re-evaluated on every recomposition, and both branches share the same visibility flag. If
    // the caller flips offlineModeActive while the dialog is open, it is redrawn with the other
    // title, body and options.
    if (state.offlineModeActive) {
        // Deactivating offers one choice, which dispatches FailedState (ends offline mode). The message's click handler
        // ignores its Int argument and does nothing.
        showDialog(
            dialogState = alertDialogVisibility,
            title = stringResource(R.string.offline_mode_dialog_deactivate_title),
            message =
                Pair(
                    AnnotatedString(stringResource(R.string.offline_mode_dialog_deactivate_body)),
                    { _: Int -> },
                ),
            neutralButtons =
                listOf(
                    Pair(
                        stringResource(R.string.offline_mode_dialog_deactivate_first_option),
                        { dispatchEvent(OfflineDownloadState.FailedState) },
                    ),
                ),
            positiveButtons =
                listOf(
                    Pair(
                        stringResource(R.string.dialog_abort),
                        { alertDialogVisibility.value = false },
                    ),
                ),
        )
    } else {
        // Activating offers two choices, which dispatch DownloadingState or
        // CompletedState (text only). The abort option only hides the dialog and dispatches nothing.
        showDialog(
            dialogState = alertDialogVisibility,
            title = stringResource(R.string.offline_mode_dialog_activate_title),
            message =
                Pair(
                    AnnotatedString(stringResource(R.string.offline_mode_dialog_activate_body)),
                    { _: Int -> },
                ),
            neutralButtons =
                listOf(
                    Pair(
                        stringResource(R.string.offline_mode_dialog_activate_first_option),
                        { dispatchEvent(OfflineDownloadState.DownloadingState) },
                    ),
                    Pair(
                        stringResource(R.string.offline_mode_dialog_activate_second_option),
                        { dispatchEvent(OfflineDownloadState.CompletedState) },
                    ),
                ),
            positiveButtons =
                listOf(
                    Pair(
                        stringResource(R.string.dialog_abort),
                        { alertDialogVisibility.value = false },
                    ),
                ),
        )
    }

    // Back is reported as IdleState through dispatchEvent. Whatever the caller does with that
    // event decides what leaving the screen means.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AppTopBar(
                title = stringResource(R.string.offline_mode_toolbar),
                onBack = {
                    dispatchEvent(OfflineDownloadState.IdleState)
                },
            )
        },
        content = { innerPadding ->
            Column(
                modifier =
                    Modifier
                        .padding(innerPadding)
                        .navigationBarsPadding()
                        .padding(
                            MaterialTheme.dimensions.dim20,
                        ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                HintText(stringResource(R.string.offline_mode_description))
                // While loading, the spinner takes the button's place. The dialog therefore cannot
                // be opened again until the caller clears loading.
                if (state.loading) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The spinner is sized to a dim40 square through separate height and width
                        // modifiers and tinted with the theme's hbOrangeColor.
                        CircularProgressIndicator(
                            modifier =
                                Modifier
                                    .height(MaterialTheme.dimensions.dim40)
                                    .width(MaterialTheme.dimensions.dim40),
                            color = MaterialTheme.colors.hbOrangeColor,
                        )
                    }
                } else {
                    // The label describes the action the button will take, not the current mode.
                    // For example, with offlineModeActive true it shows the deactivate string.
                    val buttonLabel =
                        if (state.offlineModeActive) {
                            stringResource(R.string.offline_mode_button_deactivate)
                        } else {
                            stringResource(R.string.offline_mode_button_activate)
                        }
                    // Keyed on the same flag as the label. Active mode gives a less prominent
                    // outlined button for deactivating, and inactive mode gives a filled one for
                    // activating.
                    val buttonType =
                        if (state.offlineModeActive) {
                            ButtonType.OUTLINED
                        } else {
                            ButtonType.FILLED
                        }
                    // The click only raises the dialog flag and dispatches nothing. Which event is
                    // sent is decided later by the option chosen in the matching dialog branch
                    // above.
                    HbButton(
                        text = buttonLabel,
                        type = buttonType,
                        onClick = {
                            alertDialogVisibility.value = true
                        },
                        modifier =
                            Modifier
                                .align(Alignment.CenterHorizontally)
                                .fillMaxWidth(),
                    )
                }
                // Placed after either the spinner or the button, so the info row below keeps the
                // same dim40 gap in both cases.
                Spacer(modifier = Modifier.height(MaterialTheme.dimensions.dim40))
                // The row starts at the left with top alignment, so when the info text wraps to
                // several lines the icon stays level with its first line.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_info_black),
                        contentDescription = "",
                    )
                    Spacer(modifier = Modifier.width(MaterialTheme.dimensions.dim10))
                    // Colour and typography come from theme extensions on MaterialTheme rather
                    // than local values, so this text changes with the theme.
                    Text(
                        stringResource(R.string.offline_mode_info),
                        color = MaterialTheme.colors.primaryTextColor,
                        style = MaterialTheme.typography.infoTextStyle,
                    )
                }
            }
        },
    )
}
