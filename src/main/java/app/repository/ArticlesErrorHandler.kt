/*
 * Logs a failed article fetch and emits UNKNOWN on the collector; its collector type matches
 * ArticlesLoader's, so it can report errors for the same article flow.
 */
package app.repository

import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.news.NewsItemType
import billing2.ArticlesErrorType
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

class ArticlesErrorHandler {
    suspend operator fun invoke(
        flowCollector: FlowCollector<Resource<List<NewsItemType>, ArticlesErrorType>>,
        exception: Throwable
    ) {
        AppLog.logger.e("Couldn't get articles: $exception")
        flowCollector.emit(Resource.Error(ArticlesErrorType.UNKNOWN))

    }
}
