/*
 * Resolves one dependency from the activity's Koin scope each time it is invoked. The returned
 * type depends on the index fixed at construction, and callers must cast the Any result to the
 * matching type.
 */
package app.epaper2

import app.dialogs.DialogViewModel
import audio.FragmentLifecycleHook
import app.paywall.PaywallViewModel
import app.paywall2.NotificationView
import app.subscription.SubscriptionViewModel
import org.koin.android.ext.android.getKoinScope
import com.prirador.live.ui.epaper.ui.EPaperActivity

/**
 * Each invoke fetches one dependency through activity.getKoinScope(), chosen by providerIndex. Any index
 * above 3 yields FragmentLifecycleHook.
 */
class EPaperServiceProvider(
    private val activity: EPaperActivity,
    private val providerIndex: Int
) : () -> Any {

    /**
     * Index 0 gives SubscriptionViewModel, 1 NotificationView, 2 DialogViewModel and 3
     * PaywallViewModel. Negative indices also fall to the else branch.
     */
    override fun invoke(): Any {
        return when (providerIndex) {
            0 -> activity.getKoinScope().get<SubscriptionViewModel>()
            1 -> activity.getKoinScope().get<NotificationView>()
            2 -> activity.getKoinScope().get<DialogViewModel>()
            3 -> activity.getKoinScope().get<PaywallViewModel>()
            else -> activity.getKoinScope().get<FragmentLifecycleHook>()
        }
    }
}
