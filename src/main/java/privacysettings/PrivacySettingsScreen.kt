/*
 * Renders the privacy settings screen as a stateless composable that reads PrivacySettingsState
 * and reports each user choice through onAction as a PrivacyAction. The outer function puts a
 * padded, scrollable Scaffold inside a snackbar container. When the state raises the
 * consents-revoked flag, it shows a one-time snackbar and then sends
 * ConsentsRevokedHintShownAction. The private component lays out three menu rows separated by
 * dividers, plus a full-width revoke button, and each one sends its own action.
 */
package privacysettings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.prirador.live.R
import privacy.PrivacyAction
import privacy.PrivacySettingsState
import theme.dividerColor
import theme.AppTypography
import theme.dimensions
import ui.common.compose.HbButton
import ui.common.compose.HbSnackbarContainer
import ui.common.compose.SettingsMenuItem
import ui.common.compose.AppTopBar

@Composable
fun PrivacySettingsScreen(
    uiState: PrivacySettingsState,
    onAction: (PrivacyAction) -> Unit
) {

    val context = LocalContext.current
    // Remembered so that the same host survives recomposition, because both the LaunchedEffect
    // below and HbSnackbarContainer must use one instance.
    val scaffoldSnackbarHostState = remember { SnackbarHostState() }

    // Keyed on the flag, so the effect restarts whenever the flag changes; if it changes while the
    // snackbar is pending, the running coroutine is cancelled and the acknowledgement below is
    // never sent.
    LaunchedEffect(uiState.onShowConsentsRevokedHint) {
        if (uiState.onShowConsentsRevokedHint) {
            // Strings come from the Context rather than stringResource, because stringResource is
            // composable and cannot be called inside this coroutine.
            val messageText = context.getString(R.string.settings_privacy_consent_revoked)
            val closeText = context.getString(R.string.close)
            // showSnackbar suspends until the snackbar is dismissed or its close action is
            // pressed, so the next line runs only after the hint has left the screen.
            scaffoldSnackbarHostState.showSnackbar(messageText, closeText)

            // Acknowledging the hint gives the state holder its cue to lower the flag; a later
            // change from false back to true shows the snackbar again.
            onAction(PrivacyAction.ConsentsRevokedHintShownAction)
        }
    }

    // In the modifier chain below, the fixed dim20 padding is applied before the Scaffold's
    // paddingValues so that the column also clears the top bar, and verticalScroll comes last so
    // that scrolling happens inside both paddings.
    HbSnackbarContainer(
        modifier = Modifier.fillMaxSize(),
        snackbarHostState = scaffoldSnackbarHostState,
        content = {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    AppTopBar(
                        title = stringResource(id = R.string.settings_label_privacy),
                        onBack = { onAction(PrivacyAction.BackAction) }
                    )
                },
                content = { paddingValues ->
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(MaterialTheme.dimensions.dim20)
                            .padding(paddingValues)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        PrivacySettingsComponent(onAction = onAction)
                    }
                }
            )
        }
    )
}

/**
 * Only forwards actions and reads no state, so the revoke hint is driven by the state flag rather
 * than directly by the button click.
 */
@Composable
private fun PrivacySettingsComponent(
    modifier: Modifier = Modifier,
    onAction: (PrivacyAction) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingsMenuItem(
            modifier = Modifier.padding(vertical = MaterialTheme.dimensions.dim20),
            title = stringResource(id = R.string.settings_privacy_menu_item_licenses),
            style = AppTypography.textStyle(MaterialTheme.typography),
            onClick = { onAction(PrivacyAction.ShowLicensesAction) }
        )

        Divider(color = MaterialTheme.colors.dividerColor())

        SettingsMenuItem(
            modifier = Modifier.padding(vertical = MaterialTheme.dimensions.dim20),
            title = stringResource(id = R.string.settings_privacy_menu_item_privacy_notice),
            style = AppTypography.textStyle(MaterialTheme.typography),
            onClick = { onAction(PrivacyAction.ShowPrivacyNoticeAction) }
        )

        Divider(color = MaterialTheme.colors.dividerColor())

        SettingsMenuItem(
            modifier = Modifier.padding(vertical = MaterialTheme.dimensions.dim20),
            title = stringResource(id = R.string.settings_privacy_menu_item_preferences),
            style = AppTypography.textStyle(MaterialTheme.typography),
            onClick = { onAction(PrivacyAction.ShowPrivacyManagerAction) }
        )

        // fillMaxWidth stretches the button across the column, even though the column aligns its
        // children to the start.
        HbButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.dimensions.dim20),
            text = stringResource(id = R.string.settings_privacy_revoke_consent),
            onClick = { onAction(PrivacyAction.RevokeConsentAction) }
        )
    }
}
