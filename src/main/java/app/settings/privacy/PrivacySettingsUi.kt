/*
 * Renders the privacy section of settings in Compose: three menu rows and a revoke-consent button,
 * each reporting its own SettingsAction through a single onClick callback. PrivacySettingsScreen
 * wraps that list in a SnackbarContainer and shows a long consents-revoked snackbar whenever the
 * state's onShowConsentsRevokedHint flag is true. When that snackbar is dismissed, the screen
 * sends PRIVACY_REMOVED_HINT_FLAG so the caller can clear the flag. The screen never changes the
 * state itself.
 */
package app.settings.privacy

import android.content.Context

import app.consent.PrivacySettingsState
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppTypography
import app.theme.dimens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.prirador.live.R

import ui.common.compose.HbButtons
import ui.common.compose.SettingsMenuItem
import ui.common.compose.SnackbarContainer

object PrivacySettingsUi {

    /**
     * Each row's lambda is remembered with onClick as key, so a new lambda is built only when a
     * different callback instance is passed in.
     */
    @Composable
    fun PrivacySettingsComponent(
        modifier: Modifier = Modifier,
        onClick: (SettingsAction) -> Unit,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SettingsMenuItem(
                modifier = Modifier.padding(
                    horizontal = 0.dp,
                    vertical = MaterialTheme.dimens.padding
                ),
                title = stringResource(R.string.settings_privacy_menu_item_licenses),
                onClick = remember(onClick) { { onClick(SettingsAction.PRIVACY_SHOW_LICENSES) } },
                style = AppTypography.getTitleMedium(MaterialTheme.typography)
            )
            // Dividers sit only between the three rows. The button below follows the last row
            // without one.
            Divider(
                color = AppColors.getSurfaceAccent(MaterialTheme.colors),
            )
            SettingsMenuItem(
                modifier = Modifier.padding(
                    horizontal = 0.dp,
                    vertical = AppDimens().padding
                ),
                title = stringResource(R.string.settings_privacy_menu_item_privacy_notice),
                onClick = remember(onClick) { { onClick(SettingsAction.PRIVACY_SHOWNOTICE) } },
                style = AppTypography.getTitleMedium(MaterialTheme.typography)
            )
            Divider(
                color = AppColors.getSurfaceAccent(MaterialTheme.colors),
            )
            SettingsMenuItem(
                modifier = Modifier.padding(
                    horizontal = 0.dp,
                    vertical = AppDimens().padding
                ),
                title = stringResource(R.string.settings_privacy_menu_item_preferences),
                onClick = remember(onClick) { { onClick(SettingsAction.PRIVACY_SHOW_PREFERENCES) } },
                style = AppTypography.getTitleMedium(MaterialTheme.typography)
            )
            // The button fills the width, and its top padding separates it from the last menu row.
            HbButtons.hbButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = AppDimens().padding
                    ),
                label = stringResource(R.string.settings_privacy_revoke_consent),
                onClick = remember(onClick) { { onClick(SettingsAction.PRIVACY_REVOKE_CONSENT) } },
            )
        }
    }

    @Composable
    fun PrivacySettingsScreen(
        privacyState: PrivacySettingsState,
        onClick: (SettingsAction) -> Unit
    )
    {
        val context = LocalContext.current
        // remember keeps one SnackbarHostState across recompositions, so a snackbar being shown
        // survives a recomposition of the screen.
        val snackbarHostState = remember { SnackbarHostState() }

        // Runs on first composition and again whenever the flag changes, cancelling any earlier
        // run. The helper does not read the flag, so each run checks it before showing the hint.
        LaunchedEffect(privacyState.onShowConsentsRevokedHint) {
                if (privacyState.onShowConsentsRevokedHint) {
                    showConsentsRevokedHint(privacyState, snackbarHostState, context, onClick)
                }
            }

        // The container shows snackbars posted to snackbarHostState around the settings list.
        SnackbarContainer(
            snackbarHostState = snackbarHostState,
            modifier = Modifier.fillMaxSize()
        ) {
            PrivacySettingsComponent(
                onClick = onClick
            )
        }
    }



    private suspend fun showConsentsRevokedHint(
        privacyState: PrivacySettingsState,
        snackbarHostState: SnackbarHostState,
        context : Context,
        onClick: (SettingsAction) -> Unit
    ) {
        // The hint is shown only when no snackbar is current, so a repeated run does not queue a
        // second copy. showSnackbar suspends until the snackbar leaves and then returns how it
        // ended.
        if (snackbarHostState.currentSnackbarData == null) {
            snackbarHostState.showSnackbar(
                message = context.getString(R.string.settings_consents_revoked_hint),
                duration = SnackbarDuration.Long
            )
                .also {
                    // With no action label, the snackbar can end only as Dismissed. If the effect
                    // is cancelled first, showSnackbar throws, this line is never reached, and the
                    // flag stays set, so the hint reappears on the next run.
                    if (SnackbarResult.Dismissed == it) {
                        onClick(SettingsAction.PRIVACY_REMOVED_HINT_FLAG)
                    }
                }
        }
    }
}
