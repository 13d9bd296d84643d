/*
 * Holds the offer screen's state and fills it from cached paywall products. updateProductContent
 * copies the first content entry of the matching product into the state. It also formats a price
 * label from the PUR pricing phases supplied by the purchase controller. The result collector
 * writes the error and cancel flags straight onto uiState, resetErrorFlags clears them, and
 * readers observe the read-only uiStateFlow.
 */
package offer

import androidx.lifecycle.ViewModel
import com.prirador.live.util.controller.PurchaseController
import com.prirador.live.util.helper.PriceHelper
import com.prirador.shared.domain.model.paywall.PaywallProduct
import com.prirador.shared.domain.repository.PaywallRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import model.Section
import timber.log.Timber

class PaywallViewModel(
    val purchaseController: PurchaseController,
    val paywallRepository: PaywallRepository,
    val priceHelper: PriceHelper,
    val dispatcher: CoroutineDispatcher
) : ViewModel() {

    init {
        // The created flow is not kept.
        MutableStateFlow(PaywallUiState())
    }

    /**
     * Starts with null texts, empty labels and every flag false until product content arrives.
     */
    val uiState = MutableStateFlow(PurAboOfferState(null, null, null, null, null, "", "", false, false, false))
    val uiStateFlow: StateFlow<PurAboOfferState> = uiState.asStateFlow()

    suspend fun loadPaywallProducts() {
        val cachedPaywallProducts = paywallRepository.getCachedPaywallProducts()
        // With no cache the defaults stay, only a log line is written, and isError is not set.
        if (cachedPaywallProducts != null) {
            updateProductContent(cachedPaywallProducts)
        } else {
            Timber.e("Couldn't fetch paywall information...")
        }
    }

    /**
     * Uses the first emitted offer list and its first offer; a null or empty list yields no
     * phases.
     */
    suspend fun loadPricingPhases(section: Section) =
        purchaseController.getAvailableOffers(section).first()?.firstOrNull()?.pricingPhases ?: emptyList()

    fun resetErrorFlags() {
        uiState.update { it.copy(isError = false, isCancelled = false) }
    }

    fun setAuthFlowPending(z: Boolean) {
        uiState.update { it.copy(isAuthFlowPending = z) }
    }

    suspend fun updateProductContent(list: List<PaywallProduct>) {
        for (product in list) {
            // Other products are skipped; if several match, each overwrites the state, so the last
            // one with content wins.
            if (product.productId != "8380") continue
            val content = product.content.firstOrNull() ?: continue
            uiState.update { state ->
                state.copy(
                    header = content.medium,
                    info = content.infoHeader,
                    benefits = content.info,
                    productInfo = content.productInfo,
                    additionalInfo = content.additionalInfo,
                    actionLabel = content.buttonLabel,
                    priceLabel = priceHelper.formattedProductInfo(content.productOffer, loadPricingPhases(Section.PUR))
                )
            }
        }
    }
}
