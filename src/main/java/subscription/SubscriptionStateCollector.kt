package subscription

import com.prirador.live.ui.subscription.ui.SubscriptionFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The subscription sheet's collector while its view is started: it asks for the digital
 * subscription, then keeps each one loaded and shows its offer, price, note and button label.
 */
class SubscriptionStateCollector(
    private val fragment: SubscriptionFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val helper = fragment.helper ?: return
        helper.load()
        helper.subscriptionInfo.collect { info ->
            if (info != null) {
                fragment.subscriptionInfo = info
                fragment.binding.headerText.text = info.android.medium
                fragment.binding.offerTitleText.text = info.productTitle
                fragment.binding.offerText.text = info.price
                fragment.binding.noteText.text = info.purchaseIntroSubLabel
                fragment.binding.subscribeButton.text = info.purchaseLabel
            }
        }
    }
}
