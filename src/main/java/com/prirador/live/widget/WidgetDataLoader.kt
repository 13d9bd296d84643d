package com.prirador.live.widget

import app.repository.WidgetRepository
import com.prirador.live.data.models.content.ArticleForWidgetVO
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads the classic widget's headlines through WidgetRepository (written from HbWidget's calls).
 * WidgetRemoteViewsFactory lists the articles of the last successful load.
 */
class WidgetDataLoader(private val widgetRepository: WidgetRepository) {

    var articles: List<ArticleForWidgetVO> = emptyList()
        private set

    /** Every call fetches; a failed load keeps the earlier articles and leaves the widget as it is. */
    fun load(force: Boolean, callback: WidgetUpdateCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            widgetRepository.loadArticles().collect { resource ->
                if (resource is Resource.Success) {
                    articles = resource.value
                    callback.onLoaded()
                }
            }
        }
    }
}
