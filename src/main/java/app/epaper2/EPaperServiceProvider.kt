package app.epaper2

import app.dialogs.DialogViewModel
import audio.FragmentLifecycleHook
import app.paywall.PaywallViewModel
import app.paywall2.NotificationView
import app.subscription.SubscriptionViewModel
import com.google.android.gms.internal.play_billing.p1
import com.prirador.live.ui.epaper.ui.EPaperActivity

/**
 * Each invoke fetches one dependency through p1.g(activity), chosen by providerIndex. Any index
 * above 3 yields FragmentLifecycleHook.
 */
class EPaperServiceProvider(
    private val activity: EPaperActivity,
    private val providerIndex: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (providerIndex) {
            0 -> p1.g(activity).get<SubscriptionViewModel>()
            1 -> p1.g(activity).get<NotificationView>()
            2 -> p1.g(activity).get<DialogViewModel>()
            3 -> p1.g(activity).get<PaywallViewModel>()
            else -> p1.g(activity).get<FragmentLifecycleHook>()
        }
    }
}
