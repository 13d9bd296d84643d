/*
 * Watches the paywall and article states together and passes each distinct pair to
 * PurchaseCompletionHandler.
 */
package com.prirador.live.ui.article.ui

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class PurchaseObserver(
    private val fragment: ArticleFragment,
) {

    suspend fun run() {
        // The whole paywall state is kept, so a change to any paywall field runs the handler
        // again.
        combine(
            fragment.paywallViewModel().state,
            fragment.articleViewModel().state
        ) { paywallState, articleState ->
            PaywallStateCombiner(paywallState, articleState)
        }.distinctUntilChanged()
            .collect { triple ->
                PurchaseCompletionHandler(fragment).run(triple)
            }
    }

    /**
     * A separate entry point that feeds paywallState into PurchaseStateCollector, apart from the
     * combined pipeline in run.
     */
    suspend fun observe() {
        ArticleFragment.paywallViewModel(fragment).paywallState.collect(PurchaseStateCollector(fragment))
    }
}
