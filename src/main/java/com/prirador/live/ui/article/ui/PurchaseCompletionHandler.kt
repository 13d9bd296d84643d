package com.prirador.live.ui.article.ui

import app.article.state.ArticleState
import com.prirador.live.util.controller.PurchaseController
import paywall.PaywallState

/**
 * Reacts to the combined paywall + article state after a purchase flow.
 *
 *  1. If the paywall asks for registration, set the paywall loading, reset its state and start login.
 *  2. On a successful billing flow, show the article type of the current article.
 *  3. Always end with an article update from the current state.
 */
class PurchaseCompletionHandler(
    private val fragment: ArticleFragment,
) {

    suspend fun run(triple: Pair<PaywallState, ArticleState>) {
        val (paywallState, articleState) = triple
        // Registration goes first, so loading is set before login starts.
        if (paywallState.shouldShowRegistration) {
            fragment.paywallViewModel().setLoading(true)
            fragment.paywallViewModel().resetState()
            fragment.authorizationViewModel().login(fragment.requireActivity())
        }
        // A null result or any result other than Success shows no article type.
        paywallState.billingFlowResult?.let { result ->
            if (result is PurchaseController.BillingFlowResult.Success) {
                articleState.article?.let { type -> fragment.showArticleType(type) }
            }
        }
        // Uses the collected snapshot; changes made above arrive as a later emission.
        fragment.updateArticle(
            articleState,
            paywallState.isPaywallError,
            paywallState.isPaywallLoading
        )
    }
}
