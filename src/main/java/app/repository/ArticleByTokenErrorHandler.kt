/*
 * Maps any throwable from loading an article by token to one UNKNOWN error on the collector; the
 * throwable's type is not checked.
 */
package app.repository

import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.news.NewsItemType
import billing2.TokenErrorType
import kotlinx.coroutines.flow.FlowCollector

class ArticleByTokenErrorHandler {
    suspend operator fun invoke(
        flowCollector: FlowCollector<Resource<NewsItemType, TokenErrorType>>,
        t: Throwable
    ) {
        flowCollector.emit(Resource.Error(TokenErrorType.UNKNOWN))
    }
}
