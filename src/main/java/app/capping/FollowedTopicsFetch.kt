/*
 * Requests the followed-topic filter list from the news gateway and maps the HTTP outcome to one
 * emitted Resource.
 */
package app.capping

import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector
import app.errors.ServerError
import app.api.GatewayClientFactory

internal suspend fun FlowCollector<Resource<Any>>.fetchFollowedTopics(repository: ArticleCacheStore) {
    val headers = repository.repository.getGatewayHeaders()
    val newsApiService = GatewayClientFactory.createNewsApiService(headers)
    val response = newsApiService?.getFollowedTopicFilterList()
    when {
        // A missing service leaves response null, and that counts as UNKNOWN.
        response == null -> emit(Resource.Error(ServerError.UNKNOWN))
        response.code() == 200 -> {
            // emit returns Unit, so the elvis branch runs only when the body is null: a 200
            // without a body emits EMPTY.
            response.body()?.let { body ->
                emit(Resource.Success(body))
            } ?: emit(Resource.Error(ServerError.EMPTY))
        }
        // Only 500, 400 and 401 get their own errors; any other code, such as 404 or 503, falls to
        // UNKNOWN.
        response.code() == 500 -> emit(Resource.Error(ServerError.INTERNAL_SERVER_ERROR))
        response.code() == 400 -> emit(Resource.Error(ServerError.BAD_REQUEST))
        response.code() == 401 -> emit(Resource.Error(ServerError.UNAUTHORIZED))
        else -> emit(Resource.Error(ServerError.UNKNOWN))
    }
}
