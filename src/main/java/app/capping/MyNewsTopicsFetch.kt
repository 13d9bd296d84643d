/*
 * Runs a topic search for one topic id and page limit through the gateway API and emits exactly
 * one Resource per call. The client is built from the repository's gateway headers. A missing
 * client, a missing response or a non-200 response gives UNKNOWN, and a 200 with no body gives
 * EMPTY.
 */
package app.capping

import com.prirador.live.data.models.content.TopicsMyNewsResponseVO
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector
import app.errors.ServerError
import app.api.GatewayClientFactory

class MyNewsTopicsFetch(
    private val repository: ContentCacheRepository,
    private val topicId: String,
    private val pageLimit: Int
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<TopicsMyNewsResponseVO>>) {
        val gatewayClient = GatewayClientFactory
        val headers = repository.repositoryHelper.getGatewayHeaders()
        val gatewayApi = gatewayClient.create(headers)
        if (gatewayApi == null) {
            collector.emit(Resource.Error(ServerError.UNKNOWN))
        }
        else {
            val response = gatewayApi.searchTopics(topicId, pageLimit)
            // Only 200 counts as success here, so another 2xx code such as 204 is also reported as
            // UNKNOWN.
            if (response == null || response.code() != 200) {
                collector.emit(Resource.Error(ServerError.UNKNOWN))
            }
            else {
                val content = response.body()
                if (content == null) collector.emit(Resource.Error(ServerError.EMPTY))
                else collector.emit(Resource.Success(content))
            }
        }
    }
}
