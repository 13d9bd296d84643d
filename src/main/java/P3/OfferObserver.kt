package P3

import com.prirador.live.ui.offer.ui.OfferFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The offer screen's collector while it is started: each subscription the model loads is kept by the
 * fragment and its price shown.
 */
class OfferObserver(
    private val fragment: OfferFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.subscriptionLazy.value.subscriptionInfo.collect { info ->
            if (info != null) {
                fragment.subscriptionInfo = info
                fragment.setPriceText(info.price)
            }
        }
    }
}
