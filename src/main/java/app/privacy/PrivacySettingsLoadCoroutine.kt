/*
 * Runs one of two collection loops for the privacy settings activity. Kind 0 follows the settings
 * view model's authorization state, and any other kind follows the consent view model's state
 * flow.
 */
package app.privacy

import app.bookmarks.ui.FlowEmitHandler
import com.prirador.live.ui.settings.privacy.ui.PrivacySettingsActivity
import app.bookmarks.FlowTransformer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onCompletion
import app.paywall.ActivityStateLambda
import app.paywall.ErrorLoggingLambda

// the kind discriminator picks the body
class PrivacySettingsLoadCoroutine(
    private val activity: PrivacySettingsActivity,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // distinctUntilChanged passes on only changed values. This branch uses collectLatest,
            // so a newer value cancels a handler still running, while the other branch uses
            // collect and handles each value in turn.
            0 -> FlowTransformer(activity.settingsViewModel().authorizationState, 28)
                .distinctUntilChanged()
                .onCompletion(ErrorLoggingLambda(3, 14, null))
                .collectLatest(ActivityStateLambda(activity, null, 4))
            else -> FlowTransformer(activity.consentViewModel().stateFlow, 29)
                .distinctUntilChanged()
                .onCompletion(ErrorLoggingLambda(3, 15, null))
                .collect(FlowEmitHandler(activity, 27))
        }
    }
}
