/*
 * Cold flow of article types: each collect subscribes to the source anew and routes every state
 * through ArticleTypeFilter, so null articles never arrive.
 */
package com.prirador.live.ui.article.ui

import app.article.state.ArticleState
import com.prirador.shared.domain.model.article.ArticleType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArticleTypeFlow(
    private val source: Flow<ArticleState>
) : Flow<ArticleType> {
    override suspend fun collect(collector: FlowCollector<ArticleType>) {
        source.collect(ArticleTypeFilter(collector))
    }
}
