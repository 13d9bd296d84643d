/*
 * Fetches article teasers for a list of topic ids through the gateway API and emits one Resource
 * of TopicPageResponse per call. Each failure emits its error and returns at once, so later steps
 * only run once the earlier ones have succeeded.
 */
package app.capping

import com.prirador.live.data.models.content.TopicPageResponse
import com.prirador.live.data.models.helpscout.TopicIdsRequest
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector
import app.errors.ServerError
import app.api.GatewayClientFactory

class TopicPagesFetch(
    private val topicIds: List<String>,
    private val repository: ContentCacheRepository,
    private val pageLimit: Int
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<TopicPageResponse>>) {
        // Checked first, so an empty list gives EMPTY without reading headers or making any
        // request.
        if (topicIds.isEmpty()) {
            collector.emit(Resource.Error(ServerError.EMPTY))
            return
        }
        // The ids are joined with a comma and a space, so ["a", "b"] becomes "a, b".
        val commaTopicIds = topicIds.joinToString(", ")
        val requestBody = TopicIdsRequest(cn.c.u(commaTopicIds))
        val gatewayClient = GatewayClientFactory
        val headers = repository.repositoryHelper.getGatewayHeaders()
        val gatewayApi = gatewayClient.create(headers)
        if (gatewayApi == null) {
            collector.emit(Resource.Error(ServerError.UNKNOWN))
            return
        }
        val response = gatewayApi.getTopicArticleTeasers(
            request = requestBody,
            pageLimit = pageLimit
        )
        // A missing client or a missing response is UNKNOWN, which is also the fallback for any
        // unlisted status code.
        if (response == null) {
            collector.emit(Resource.Error(ServerError.UNKNOWN))
            return
        }
        // 400 and 500 get their own errors, and any other code, including a 2xx other than 200, is
        // UNKNOWN.
        when (response.code()) {
            200 -> {
                val body = response.body()
                // A 200 with no body is EMPTY rather than a Success holding null.
                if (body == null) {
                    collector.emit(Resource.Error(ServerError.EMPTY))
                }
                else collector.emit(Resource.Success(body))
            }
            400 -> collector.emit(Resource.Error(ServerError.BAD_REQUEST))
            500 -> collector.emit(Resource.Error(ServerError.INTERNAL_SERVER_ERROR))
            else -> collector.emit(Resource.Error(ServerError.UNKNOWN))
        }
    }

}
