/*
 * Builds the state of a purchase offer screen and runs its subscription purchase. fetchOffersInfo
 * waits for the paywall products to load. It then reads the cached copy and copies the first
 * content entry of the PUR product into paywallState, with a price label built from its store
 * pricing phases. startPurSubscriptionFlow starts the billing flow and turns each result into
 * either closing the activity or setting the error or cancelled flag. All work runs in
 * viewModelScope on the injected dispatcher.
 */
package app.offer

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
import kotlinx.coroutines.launch
import logging.AppLog
import com.android.billingclient.api.ProductDetails.PricingPhase
import util.ProductIds

class OfferViewModel(
    private val purchaseController: PurchaseController,
    private val paywallRepository: PaywallRepository,
    private val priceHelper: PriceHelper,
    private val coroutineDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val mutableOfferState = MutableStateFlow(OfferState())

    @Suppress("UNUSED_PRIVATE_PROPERTY")
    private val offerState: StateFlow<OfferState> = mutableOfferState.asStateFlow()

    /**
     * Holds the screen's texts, price label and error, cancel and auth flags; callers see it
     * read-only through paywallState.
     */
    private val mutablePaywallState = MutableStateFlow(PurAboOfferState())
    val paywallState = mutablePaywallState.asStateFlow()

    /**
     * Uses only the first emission of the offers flow and the first offer in it. A null list or no
     * offer yields an empty list, which formattedProductInfo then receives.
     */
    private suspend fun getPricingPhases(inAppProduct: ProductIds): List<PricingPhase> =
        purchaseController.getAvailableOffers(inAppProduct)
            .first()
            ?.firstOrNull()
            ?.pricingPhases
            ?: emptyList()

    private suspend fun handlePaywallProductsInfo(paywallProducts: List<PaywallProduct>) {
        paywallProducts.forEach { paywallProduct ->
            when (paywallProduct.productId) {
                // Only the PUR product is mapped and any other id is skipped. A PUR entry with no
                // content leaves the state unchanged.
                ProductIds.PUR.id ->
                    paywallProduct.content.firstOrNull()?.let { content ->
                        mutablePaywallState.update {
                            // update may run this lambda more than once if the state changes
                            // concurrently, and each run fetches the pricing phases again.
                            it.copy(
                                header = content.medium,
                                info = content.infoHeader,
                                benefits = content.info,
                                productInfo = content.productInfo,
                                additionalInfo = content.additionalInfo,
                                actionLabel = content.buttonLabel,
                                priceLabel =
                                    priceHelper.formattedProductInfo(
                                        productInfoWithPlaceholders = content.productOffer,
                                        pricingPhases = getPricingPhases(ProductIds.PUR),
                                    ),
                            )
                        }
                    }

                else -> {}
            }
        }
    }

    private suspend fun updateStates() {
        val productsInfo = paywallRepository.getCachedPaywallProducts()
        // The data comes from the cache, not from the network emission. When the cache is null,
        // the state keeps its previous values and only a log line is written.
        if (productsInfo != null) {
            handlePaywallProductsInfo(paywallProducts = productsInfo)
        } else {
            AppLog.logger.e("Couldn't fetch paywall information...")
        }
    }

    fun fetchOffersInfo() {
        viewModelScope.launch(coroutineDispatcher) {
            // The emitted value is discarded; waiting for this first emission only orders
            // updateStates after it.
            paywallRepository.getPaywallProducts(platform = "android").first()
            updateStates()
        }
    }

    /**
     * Resets both outcome flags that the billing result collector sets.
     */
    fun clearMessages() {
        mutablePaywallState.update { it.copy(isError = false, isCancelled = false) }
    }

    fun setStarted(isStarted: Boolean) {
        // Writes the same isAuthFlowPending flag as setAuthFlowPending.
        mutablePaywallState.update { it.copy(isAuthFlowPending = isStarted) }
    }

    fun setAuthFlowPending(isPending: Boolean) {
        mutablePaywallState.update { it.copy(isAuthFlowPending = isPending) }
    }

    fun startPurSubscriptionFlow(activity: Activity) {
        viewModelScope.launch(coroutineDispatcher) {

            // The result collector is launched ahead of the purchase flow that produces the
            // results.
            launch {
                purchaseController.onBillingFlowResult.collect {
                    // Success closes the activity passed in. Error and Canceled each set their own
                    // flag and clear the other, so at most one of the two is true.
                    when (it) {
                        is PurchaseController.BillingFlowResult.Success -> activity.finish()
                        PurchaseController.BillingFlowResult.Error ->
                            mutablePaywallState.update { paywallState ->
                                paywallState.copy(isError = true, isCancelled = false)
                            }

                        PurchaseController.BillingFlowResult.Canceled ->
                            mutablePaywallState.update { paywallState ->
                                paywallState.copy(isCancelled = true, isError = false)
                            }
                    }
                }
            }

            // Runs as a sibling coroutine of the collector, so the purchase flow and result
            // collection proceed independently.
            launch { purchaseController.launchPurSubscriptionFlow(activity) }
        }
    }
}
