/*
 * Unpacks an article/paywall triple and passes its parts to the fragment's updateArticle.
 */
package com.prirador.live.ui.article.ui

import app.article.state.ArticleState

class ArticleTripleCollector(private val fragment: ArticleFragment) {

    suspend fun collect(state: Triple<ArticleState, Boolean, Boolean>) {
        // The third slot holds the isPaywallLoading flag set by ArticleStateCombiner.
        val (currentArticleState, currentPaywallError, currentPaywallDialog) = state

        fragment.updateArticle(currentArticleState, currentPaywallError, currentPaywallDialog)
    }
}
