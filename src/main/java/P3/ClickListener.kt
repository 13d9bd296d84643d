package P3

import android.view.View
import androidx.lifecycle.lifecycleScope
import auth.AuthorizationViewModel
import com.prirador.live.ui.offer.ui.OfferFragment
import com.prirador.live.util.controller.PurchaseController
import kotlinx.coroutines.launch
import org.koin.core.component.get

/**
 * Taps on the offer screen: 0 the sign-in line (the program's login), 1 the buy button (the store's
 * purchase of the digital subscription, once its offer is known), 2 and 3 an option, which slides
 * the other one away.
 */
class ClickListener(private val fragment: OfferFragment, private val branch: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (branch) {
            0 -> fragment.get<AuthorizationViewModel>().login(fragment.requireContext())
            1 -> if (fragment.subscriptionInfo != null) {
                val activity = fragment.requireActivity()
                fragment.lifecycleScope.launch {
                    fragment.get<PurchaseController>()
                        .launchPremiumSubscriptionFlow(activity, fragment.subscriptionLazy.value.offerToken)
                }
            }
            2 -> fragment.collapseView(fragment.binding!!.secondOptionLayout, ANIMATION_MS)
            3 -> fragment.collapseView(fragment.binding!!.firstOptionLayout, ANIMATION_MS)
        }
    }

    private companion object {
        const val ANIMATION_MS = 300
    }
}
