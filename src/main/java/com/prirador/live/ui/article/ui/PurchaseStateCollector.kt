/*
 * Handles each paywall state emission in two independent steps: first, if an article is loaded,
 * the purchase view model handles the purchase with a callback that applies that article type;
 * then any billing flow result is handed to UIHelper.
 */
package com.prirador.live.ui.article.ui

import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.domain.model.article.ArticleType
import kotlinx.coroutines.flow.FlowCollector
import paywall.PaywallState

internal class PurchaseStateCollector(
    private val fragment: ArticleFragment
) : FlowCollector<PaywallState> {
    override suspend fun emit(value: PaywallState) {
        handlePurchase(value)
    }

    private suspend fun handlePurchase(paywallState: PaywallState) {
        // The article is read from the current state value at emission time; if no article is
        // loaded, the purchase step is skipped.
        ArticleFragment.articleViewModel(fragment).state.value.article?.let { articleType ->
            ArticleFragment.paywallPurchaseViewModel(fragment).handlePurchase(
                fragment.requireContext(),
                paywallState
            ) { navigateToArticleType(fragment, articleType) }
        }

        // This step runs whether or not an article was present, and requireActivity throws if the
        // fragment is detached.
        paywallState.billingFlowResult?.let {
            UIHelper.consumeBillingFlowResult(
                fragment.requireActivity(),
                ArticleFragment.paywallViewModel(fragment),
                fragment,
                it
            )
        }
    }

    companion object {
        private fun navigateToArticleType(fragment: ArticleFragment, articleType: ArticleType?) {
            ArticleFragment.applyArticleType(fragment, articleType)
        }
    }
}
