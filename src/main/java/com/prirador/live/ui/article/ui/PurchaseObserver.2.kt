package com.prirador.live.ui.article.ui

internal class PurchaseObserver(
    private val fragment: ArticleFragment
) {
    suspend fun observe() {
        // Suspends while paywallState keeps emitting; each state goes to PurchaseStateCollector.
        ArticleFragment.paywallViewModel(fragment).paywallState.collect(PurchaseStateCollector(fragment))
    }
}
