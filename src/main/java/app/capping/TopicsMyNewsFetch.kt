/*
 * Fetches the followed-topic pages for one topic id and emits either the response object or a
 * ServerError. Status codes are mapped as in the followed-topics filter fetch: 200 with a body
 * succeeds and 200 without a body is EMPTY.
 */
package app.capping

import com.prirador.live.data.models.content.TopicsMyNewsResponseVO
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector
import app.errors.ServerError
import app.api.GatewayClientFactory

internal suspend fun FlowCollector<Resource<TopicsMyNewsResponseVO>>.fetchTopicsMyNews(
    repository: ArticleCacheStore,
    topicId: Int
) {
    val headers = repository.repository.getGatewayHeaders()
    val newsApiService = GatewayClientFactory.createNewsApiService(headers)
    // When the factory returns no service, the call is skipped and response stays null.
    val response = newsApiService?.getFollowedTopicPages(topicId)
    when {
        response == null -> emit(Resource.Error(ServerError.UNKNOWN))
        response.code() == 200 -> {
            response.body()?.let { body ->
                emit(Resource.Success(body))
            } ?: emit(Resource.Error(ServerError.EMPTY))
        }
        // Only 500, 400 and 401 get dedicated errors; any other code, including other 2xx codes
        // such as 204, ends as UNKNOWN.
        response.code() == 500 -> emit(Resource.Error(ServerError.INTERNAL_SERVER_ERROR))
        response.code() == 400 -> emit(Resource.Error(ServerError.BAD_REQUEST))
        response.code() == 401 -> emit(Resource.Error(ServerError.UNAUTHORIZED))
        else -> emit(Resource.Error(ServerError.UNKNOWN))
    }
}
