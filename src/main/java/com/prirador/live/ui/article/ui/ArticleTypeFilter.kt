/*
 * Collector adapter that forwards each state's article downstream and silently drops states whose
 * article is null.
 */
package com.prirador.live.ui.article.ui

import app.article.state.ArticleState
import com.prirador.shared.domain.model.article.ArticleType
import kotlinx.coroutines.flow.FlowCollector

class ArticleTypeFilter(
    private val collector: FlowCollector<ArticleType>
) : FlowCollector<ArticleState> {
    override suspend fun emit(value: ArticleState) {
        value.article?.let { collector.emit(it) }
    }
}
