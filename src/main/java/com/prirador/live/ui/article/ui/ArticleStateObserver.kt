package com.prirador.live.ui.article.ui

import hl.h
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

internal class ArticleStateObserver(
    private val fragment: ArticleFragment
) {
    suspend fun observe() {
        // collectLatest cancels an unfinished ArticleTypeObserver call when a newer article type
        // arrives.
        h.p(ArticleTypeFlow(ArticleFragment.articleViewModel(fragment).state))
            .catch { ArticleTypeErrorHandler().handle(it) }
            .collectLatest { ArticleTypeObserver(fragment).observe(it) }
    }
}
