/*
 * Applies one article type to the fragment: it stores the type first, then passes the current
 * billing-flow flag and a navigation callback to the purchase view model, which decides whether
 * and when the callback applies the type.
 */
package com.prirador.live.ui.article.ui

import com.prirador.shared.domain.model.article.ArticleType

internal class ArticleTypeObserver(
    private val fragment: ArticleFragment
) {
    suspend fun observe(articleType: ArticleType) {
        ArticleFragment.setArticleType(fragment, articleType)
        // This is a snapshot of the paywall state at call time; later changes to the flag are not
        // observed here.
        val isBillingFlowRunning =
            ArticleFragment.paywallViewModel(fragment).paywallState.value.isBillingFlowRunning
        ArticleFragment.paywallPurchaseViewModel(fragment).setBillingFlowRunning(isBillingFlowRunning) {
            navigateToArticleType(fragment, articleType)
        }
    }

    companion object {
        private fun navigateToArticleType(fragment: ArticleFragment, articleType: ArticleType?) {
            ArticleFragment.applyArticleType(fragment, articleType)
        }
    }
}
