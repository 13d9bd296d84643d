/*
 * Passes one field of each incoming value on to upstream: kind 0 forwards an AuthorizationState's
 * isLoggedIn, and any other kind forwards a PrivacySettingsState's consentLayerAction.
 */
package app.privacy

import app.auth2.AuthorizationState
import app.consent.PrivacySettingsState
import kotlinx.coroutines.flow.FlowCollector

// the kind discriminator picks the body
class PrivacyFlowCollector(
    private val upstream: FlowCollector<Any?>,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // A value of the wrong type for the kind throws ClassCastException.
            0 -> upstream.emit((value as AuthorizationState).isLoggedIn)
            else -> upstream.emit((value as PrivacySettingsState).consentLayerAction)
        }
    }
}
