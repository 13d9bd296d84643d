/*
 * Unfollows one topic on the gateway and emits a single Resource with the outcome. Headers from
 * the cache repository's inner repository build the service, and the unfollow call is sent. Its
 * status and error body are logged, and the status code selects Success or a ServerError.
 */
package app.capping

import app.api.GatewayClientFactory
import app.errors.ServerError
import app.logging.AppLogger
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class UnfollowTopicFlow(
    private val repository: ContentCacheRepository,
    private val topicId: String,
) {
    suspend fun invoke(collector: FlowCollector<Resource<*, *>>) {
        val headers = repository.repository.getGatewayHeaders()
        val service = GatewayClientFactory.createService(headers)
        // With no service, the request is skipped and UNKNOWN is emitted.
        if (service == null) {
            collector.emit(Resource.Error(ServerError.UNKNOWN))
            return
        }

        val response = service.unfollowTopic(topicId)
        // This log line runs for every non-null response, including a 204.
        if (response != null) {
            AppLogger.e("UnfollowTopic error ${response.code()}: ${response.errorBody()?.string()}")
        }

        // A missing response is reported as an unknown error.
        when (response?.code()) {
            204 -> collector.emit(Resource.Success(Unit))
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
