/*
 * Closes a Prebid ad dialog when the event bus reports a forced close, by calling AdBaseDialog's
 * non-public handleCloseClick through reflection. release removes the subscription.
 */
package p.haeg.adnetwork

import android.app.Dialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.prebid.mobile.rendering.interstitial.AdBaseDialog

internal class PrebidDialogCloseHandler(private val adNetworkParams: MediationAdSession) {
    init {
        adNetworkParams.eventBus.register(AdEventType.AFTER_AD_FORCE_CLOSED, this::afterAdForceClosed)
    }

    private fun afterAdForceClosed(dialog: Dialog?) {
        dialog?.let {
            try {
                val d = AdBaseDialog::class.java.getDeclaredMethod(
                    "handleCloseClick"
                )
                d.isAccessible = true
                // The reflective call is made on the main thread, since the dialog belongs to the
                // UI.
                adNetworkParams.scope.launch(Dispatchers.Main) { d.invoke(dialog) }
            } catch (e: Exception) {
                // closing the dialog is best effort
            }
        }
    }

    fun release() {
        adNetworkParams.eventBus.unregister(AdEventType.AFTER_AD_FORCE_CLOSED, this::afterAdForceClosed)
    }
}
