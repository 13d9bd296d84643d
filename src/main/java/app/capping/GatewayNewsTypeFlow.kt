/*
 * Resolves newsId through the gateway's magic-link article call and emits one Resource holding the
 * item's NewsItemType or a RequestError. The response body goes through the store's type mapper,
 * and a null mapping result counts as a parse failure.
 */
package app.capping

import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.news.NewsItemType
import app.api.GatewayClientFactory
import app.errors.RequestError
import kotlinx.coroutines.flow.FlowCollector

class GatewayNewsTypeFlow(
    private val repository: ArticleCacheStore,
    private val newsId: String
) {

    suspend fun collect(collector: FlowCollector<Resource<NewsItemType>>) {
        val headers = repository.repository.getGatewayHeaders()
        val service = GatewayClientFactory.createService(headers)

        // A missing service and a null response both report EMPTY_RESPONSE, so callers cannot tell
        // them apart.
        if (service == null) {
            collector.emit(Resource.Error(RequestError.EMPTY_RESPONSE))
            return
        }

        val response = service.getArticleByMagicLinkToken(newsId)

        if (response == null) {
            collector.emit(Resource.Error(RequestError.EMPTY_RESPONSE))
            return
        }

        // isSuccessful accepts any 2xx code, and the body, possibly null, is handed to the mapper
        // as is. Any non-2xx code gives UNSUCCESSFUL.
        if (response.isSuccessful) {
            val newsItemType = repository.typeMapper.mapToNewsItemType(response.body())

            if (newsItemType != null) {
                collector.emit(Resource.Success(newsItemType))
            } else {
                collector.emit(Resource.Error(RequestError.PARSING_ERROR))
            }
        } else {
            collector.emit(Resource.Error(RequestError.UNSUCCESSFUL))
        }
    }
}
