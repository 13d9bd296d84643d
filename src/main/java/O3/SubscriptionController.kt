/*
 * Loads the offer's premium subscription on each getSubscriptions call and publishes it through a
 * StateFlow that the offer screen can collect. The paywall products come from PaywallRepository
 * and the store offer from PurchaseController. PriceHelper combines the backend's offer text with
 * that offer's pricing phases into the displayed price. offerToken is set before subscriptionInfo
 * gets its new value, so a collector that reacts to the new value can already read the matching
 * token.
 */
package O3

import android.content.Context
import com.prirador.live.data.models.meta.AndroidPaywallVO
import com.prirador.live.data.models.meta.SubscriptionInfoVO
import com.prirador.live.util.controller.PurchaseController
import com.prirador.live.util.helper.PriceHelper
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.repository.PaywallRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import util.ProductIds

/**
 * The offer screen's model, written from its calls: [getSubscriptions] reads the digital
 * subscription from the backend's paywall products, its price filled in from the store's offer, into
 * [subscriptionInfo]; [offerToken] is that store offer, which a purchase hands the store.
 */
class SubscriptionController(@Suppress("UNUSED_PARAMETER") context: Context?) : KoinComponent {
    /**
     * The three collaborators are resolved lazily through Koin on first use, so the constructor's
     * Context plays no part in finding them.
     */
    private val paywallRepository: PaywallRepository by inject()
    private val purchaseController: PurchaseController by inject()
    private val priceHelper: PriceHelper by inject()

    /**
     * Starts as null, so collectors see no subscription until the first successful load. Here it
     * is only ever replaced by a new non-null value and never reset.
     */
    private val mutableSubscriptionInfo = MutableStateFlow<SubscriptionInfoVO?>(null)
    val subscriptionInfo: StateFlow<SubscriptionInfoVO?> = mutableSubscriptionInfo.asStateFlow()

    /**
     * Stays null until a load reaches this point, and is set to null when the store returns no
     * offer.
     */
    var offerToken: String? = null
        private set

    /** A failed request leaves [subscriptionInfo] as it was. */
    fun getSubscriptions() {
        // Each call launches its own coroutine on the main dispatcher, so overlapping calls each
        // write both fields and the last one to finish wins.
        CoroutineScope(Dispatchers.Main).launch {
            // first() takes only the flow's current emission, so later repository updates are not
            // followed.
            val products = paywallRepository.getPaywallProducts("android").first()
            if (products !is Resource.Success) {
                return@launch
            }
            // Only the product whose id matches PREMIUM is used. With no match, or with no content
            // entry, nothing is written, and offerToken keeps its old value too.
            val product = products.value.firstOrNull { it.productId == ProductIds.PREMIUM.id } ?: return@launch
            val content = product.content.firstOrNull() ?: return@launch
            // Only the first available offer is taken. With none, the price is built from an empty
            // list of pricing phases.
            val offer = purchaseController.getAvailableOffers(ProductIds.PREMIUM).first().firstOrNull()
            offerToken = offer?.offerToken
            mutableSubscriptionInfo.value = SubscriptionInfoVO(
                product = product.product,
                productId = product.productId,
                productTitle = content.productName,
                android = AndroidPaywallVO(ProductIds.PREMIUM.sku, content.medium),
                price = priceHelper.formattedProductInfo(content.productOffer, offer?.pricingPhases ?: emptyList()),
                introductoryPrice = content.medium,
                purchaseLabel = content.buttonLabel,
                b2bLink = product.b2bLink,
                purchaseIntroLabel = content.infoHeader,
                purchaseIntroSubLabel = content.productInfo,
                freeTitle = content.actionOffer,
            )
        }
    }
}
