/*
 * Connects a paywall page shown in a WebView to the native purchase flow. The page load either
 * resumes the waiting coroutine with the loaded WebView or fails it with an exception built from
 * the error code and description. Link taps are never left to the WebView. Known paths open login
 * or start buying an offer, and purchase taps read tracking values from the query string and write
 * them into the view model's UI state.
 */
package app.paywall

import android.app.Activity
import android.content.Context
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.update
import model.PaywallOfferType
import model.queryParameter

class PaywallWebViewClient(
    private val viewModel: PaywallViewModel,
    private val context: Context,
    private val continuation: CancellableContinuation<WebView>,
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // isActive guards against resuming twice, because a page may finish after an error has
        // already failed the continuation, or finish more than once. A second resume would throw.
        // A null view leaves the coroutine waiting.
        if (continuation.isActive && view != null)
            continuation.resume(view) { _, _, _ -> }
    }

    override fun onReceivedError(view: WebView?, req: WebResourceRequest?, error: WebResourceError?) {
        // Any reported error fails the waiting coroutine if it is still active. A null error puts
        // null into both parts of the message.
        if (continuation.isActive)
            continuation.resumeWith(
                Result.failure(Exception("WebView error: ${error?.errorCode} ${error?.description}")),
            )
    }

    /**
     * Returning true tells WebView the app handled the URL, so every request stays on this page.
     * That includes unknown paths and a null request, URL or path.
     */
    @Suppress("ReturnCount")
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Missing query parameters become empty strings, so later state updates store "" rather
        // than null.
        val mvTest = request?.url?.queryParameter("mv_test") ?: ""
        val ctaLabel = request?.url?.queryParameter("cta_label") ?: ""
        val offerId = request?.url?.queryParameter("offer_id") ?: ""
        val campaignId = request?.url?.queryParameter("campaign_id") ?: ""
        val path = request?.url?.path ?: return true
        val ctx = context
        when (path) {
            "/paywall/login" -> {
                // After opening login, control falls through to the final return true.
                viewModel.sessionManager.openLogin(ctx, true)
            }

            "/paywall/offer/monthly" -> { // Intro offer
                val offerType = PaywallOfferType.INTRO.id.offerId
                // A card with an empty id also counts as the intro offer; the first such card
                // wins.
                val selectedOffer = viewModel.uiState.value.offers.firstOrNull { it.id.isEmpty() || it.id == offerType }
                // Tracking runs before the login check, so taps are counted for logged-out users
                // too.
                viewModel.analytics.trackPaywallClick(ctx, false, ctaLabel, mvTest)
                // A logged-in user without a matching card only gets the loading flag. A
                // logged-out user gets the chosen card stored, possibly null, and the paywall is
                // flagged to be revisited.
                if (viewModel.sessionManager.accountRepository.isUserLoggedIn()) {
                    if (selectedOffer != null) {
                        // ctx must be an Activity here, or the cast throws. The tracking values
                        // are saved only after startPurchase returns.
                        viewModel.startPurchase(ctx as Activity, selectedOffer)
                        viewModel.mutableUiState.update { oldState ->
                            oldState.copy(
                                mvTest = mvTest,
                                campaignId = campaignId,
                                offerId = offerId,
                            )
                        }
                    } else
                        viewModel.mutableUiState.update { it.copy(isLoading = true) }
                } else {
                    viewModel.mutableUiState.update { it.copy(selectedOffer = selectedOffer, shouldRevisitPaywall = true) }
                }
                return true
            }

            "/paywall/offer/monthly/6mno30" -> { // The Advantage offer
                val offerType = PaywallOfferType.ADVANTAGE.id.offerId
                // Unlike the intro branch, only an exact id match selects the card.
                val selectedOffer = viewModel.uiState.value.offers.firstOrNull { it.id == offerType }

                viewModel.analytics.trackPaywallClick(ctx, false, ctaLabel, mvTest)
                if (viewModel.sessionManager.accountRepository.isUserLoggedIn()) {
                    if (selectedOffer != null) {
                        viewModel.startPurchase(ctx as Activity, selectedOffer)
                        viewModel.mutableUiState.update { oldState ->
                            oldState.copy(
                                mvTest = mvTest,
                                campaignId = campaignId,
                                offerId = offerId,
                            )
                        }
                    } else
                        viewModel.mutableUiState.update { it.copy(isLoading = true) }
                } else {
                    viewModel.mutableUiState.update { it.copy(selectedOffer = selectedOffer, shouldRevisitPaywall = true) }
                }
                return true
            }
        }
        // Reached by /paywall/login and by any path not listed above.
        return true
    }
}
