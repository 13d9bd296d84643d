/*
 * Picks a top bar for a settings screen from an integer code: the class holds the callback and the
 * code, and invoking it during composition emits exactly one bar. Every back handler is built from
 * the same onAction plus a per-screen integer.
 */
package app.ui.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.prirador.live.R

import app.paywall.EventDispatcher

import app.settings.ui.ClickLambda
import app.settings.ui.SettingsComposables

import app.theme.AppDimens

import ui.common.compose.AppTopBar

import model.TextSize2

// Top bar content shared by several settings and account screens; [kind] selects the screen.
class SettingsScreenLambda(val onAction: (TextSize2) -> Unit, val kind: Int) {

    /**
     * Must run inside composable code, because it calls remember and stringResource.
     */
    @Composable
    operator fun invoke() {
        // Codes 0 to 6 map to fixed bars; any other value, negatives included, falls through to
        // the privacy bar.
        when (kind) {
            // Keyed on onAction, so the handler is rebuilt only when the callback changes. This
            // title is a literal rather than a string resource.
            0 -> AppTopBar(title = "Schriftgröße", onBack = remember(onAction) { EventDispatcher(onAction, 1) })
            1 -> AppTopBar(title = stringResource(R.string.settings_subscription_and_account), onBack = remember(onAction) { EventDispatcher(onAction, 21) })
            2 -> AppTopBar(title = stringResource(R.string.cancel_subscription), onBack = remember(onAction) { EventDispatcher(onAction, 23) })
            3 -> AppTopBar(title = stringResource(R.string.dark_mode_title), onBack = remember(onAction) { EventDispatcher(onAction, 28) })
            // Codes 4 and 5 and the else branch wrap onAction in ClickLambda instead of
            // EventDispatcher.
            4 -> AppTopBar(title = stringResource(R.string.settings_detail), onBack = remember(onAction) { ClickLambda(onAction, 0) })
            5 -> AppTopBar(title = stringResource(R.string.offline_mode_toolbar), onBack = remember(onAction) { ClickLambda(onAction, 9) })
            // Code 6 has no title or back handler: a 44 dp bar below the status bar whose content
            // comes from SettingsComposables.
            6 -> TopAppBar(modifier = Modifier
        .fillMaxWidth()
        .statusBarsPadding().height(44.dp),
        backgroundColor = MaterialTheme.colors.background, elevation = AppDimens().elevation, content = SettingsComposables(onAction, 1))
            else -> AppTopBar(title = stringResource(R.string.settings_label_privacy), onBack = remember(onAction) { ClickLambda(onAction, 16) })
        }
    }
}
