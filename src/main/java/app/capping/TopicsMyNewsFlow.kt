/*
 * Requests one page of the topic list from the gateway and emits one Resource for it. The service
 * is built from headers supplied by the cache repository's inner repository, and the status code
 * then chooses the result.
 */
package app.capping

import app.api.GatewayClientFactory
import app.errors.ServerError
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class TopicsMyNewsFlow(
    private val repository: ContentCacheRepository,
    private val page: Int,
) {
    suspend fun invoke(collector: FlowCollector<Resource<*, *>>) {
        val headers = repository.repository.getGatewayHeaders()
        val service = GatewayClientFactory.createService(headers)
        // Without a service, UNKNOWN is emitted and no request is made.
        if (service == null) {
            collector.emit(Resource.Error(ServerError.UNKNOWN))
            return
        }

        val response = service.getTopicList(page)
        when (response?.code()) {
            200 -> {
                // A 200 response with a null body is reported as EMPTY rather than Success.
                response?.body()?.let {
                    collector.emit(Resource.Success(it))
                } ?: collector.emit(Resource.Error(ServerError.EMPTY))
            }
            400 -> {
                collector.emit(Resource.Error(ServerError.BAD_REQUEST))
            }
            401 -> collector.emit(Resource.Error(ServerError.UNAUTHORIZED))
            500 -> {
                collector.emit(Resource.Error(ServerError.INTERNAL_SERVER_ERROR))
            }
            else -> {
                collector.emit(Resource.Error(ServerError.UNKNOWN))
            }
        }
    }
}
