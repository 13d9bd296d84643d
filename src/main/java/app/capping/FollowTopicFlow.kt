/*
 * Follows one topic on the gateway and emits a single Resource describing the outcome. Headers
 * from the cache repository's inner repository build the service, and the status code of the
 * follow call then picks Success or a ServerError.
 */
package app.capping

import app.api.GatewayClientFactory
import app.errors.ServerError
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class FollowTopicFlow(
    private val repository: ContentCacheRepository,
    private val topicId: String,
) {
    suspend fun invoke(collector: FlowCollector<Resource<*>>) {
        val headers = repository.repository.getGatewayHeaders()
        val service = GatewayClientFactory.createService(headers)
        // With no service, no request is sent; the collector gets UNKNOWN and the method stops.
        if (service == null) {
            collector.emit(Resource.Error(ServerError.UNKNOWN))
            return
        }

        val response = service.followTopic(topicId)

        // 204 is the only success status, so a null response or a code such as 200 falls to
        // UNKNOWN.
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
