/*
 * Feeds the combined article and paywall state into the fragment's article update, one update per
 * distinct triple.
 */
package com.prirador.live.ui.article.ui

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class ArticleStateCollector(private val fragment: ArticleFragment) {

    suspend fun run() {
        // combine emits only after both state flows have a value, then again whenever either one
        // changes.
        fragment.articleViewModel().state.combine(fragment.paywallViewModel().state) { articleState, paywallState ->
            ArticleStateCombiner(articleState, paywallState)
        }.distinctUntilChanged()
            .collect { state ->
                ArticleTripleCollector(fragment).collect(state)
            }
    }
}
