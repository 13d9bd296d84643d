/*
 * Turns a list of store offers into the paywall's offer cards and publishes them to the view
 * model's UI state. On each emission it takes the products from a Resource that must already be a
 * Success and finds one product by a fixed id. It then pairs each of that product's content
 * entries with the store offer whose offerId matches the entry's actionOffer. Matched pairs become
 * PaywallOfferUiModel cards with prices formatted from the offer's pricing phases. If the product
 * or every match is missing, the view model is told offers are unavailable.
 */
package app.paywall

import com.prirador.live.data.models.meta.InAppOffer
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.paywall.PaywallProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import model.PaywallOfferType

/**
 * resource is read on every emit and cast to Success, so any other Resource makes emit throw
 * ClassCastException.
 */
class PaywallOffersCollector(
    private val resource: Resource<*>,
    private val scope: CoroutineScope,
    private val viewModel: PaywallViewModel,
) : FlowCollector<List<InAppOffer>> {

    override suspend fun emit(value: List<InAppOffer>) {
        // Without offers from the store, fall back to the known offer types
        val collectedGoogleOffers = value.ifEmpty {
            // The fallback applies only after the paywall was shown. Before that, an empty
            // emission stays empty and ends in onOffersUnavailable.
            if (viewModel.wasShown) {
                PaywallOfferType.entries.map { it.id }
            } else {
                listOf()
            }
        }
        val products = (resource as Resource.Success<List<PaywallProduct>>).value
        // Only the first product with this id is used; other products are ignored.
        val product = products.firstOrNull { it.productId == "8357" }
        if (product != null) {
            // Entries with no matching offer are dropped. For example, three entries with two
            // matches give two cards, and zero matches become null through takeIf.
            val offers = product.content.mapNotNull { content ->
                val offer = collectedGoogleOffers.firstOrNull { it.offerId == content.actionOffer }
                if (offer != null) {
                    val offerToken = offer.offerToken
                    val productInfo = viewModel.priceFormatter.formattedProductInfo(content.productInfo, offer.pricingPhases)
                    PaywallOfferUiModel(
                        content.actionOffer,
                        offerToken,
                        content.medium,
                        content.info,
                        content.productName,
                        productInfo,
                        content.productOffer,
                        content.buttonLabel,
                        content.additionalInfo,
                    )
                } else {
                    null
                }
            }.takeIf { it.isNotEmpty() }
            if (offers != null) {
                // Whether an intro card exists changes the comparator's ordering, so it is
                // computed from the matched cards before sorting.
                val hasIntroOffer = offers.any { it.id == PaywallOfferType.INTRO.id.offerId }
                // At most two offers are shown
                val shownOffers = offers.sortedWith(PaywallOfferComparator(hasIntroOffer)).take(2)
                viewModel.mutableUiState.update { state ->
                    val b2bLink = product.b2bLink.ifEmpty { "https://b2b.newsroom.example/kontakt/" }
                    // A successful build also clears the loading and error flags in one update.
                    state.copy(
                        offers = shownOffers,
                        b2bLink = b2bLink,
                        isLoading = false,
                        hasError = false,
                    )
                }
            } else {
                viewModel.onOffersUnavailable()
            }
        } else {
            viewModel.onOffersUnavailable()
        }
    }
}
