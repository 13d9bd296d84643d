/*
 * Maps the article view model's state to article types, drops repeats, logs upstream errors and
 * hands each new type to ArticleTypeObserver.
 */
package com.prirador.live.ui.article.ui

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

internal class ArticleStateObserver(
    private val fragment: ArticleFragment
) {
    suspend fun observe() {
        // collectLatest cancels an observe call that is still suspended when a newer type arrives;
        // catch only sees upstream errors.
        ArticleTypeFlow(ArticleFragment.articleViewModel(fragment).state).distinctUntilChanged()
            .catch { ArticleTypeErrorHandler().handle(it) }
            .collectLatest { ArticleTypeObserver(fragment).observe(it) }
    }
}
