/*
 * Fetches one page of hot topics from the gateway and emits a single Resource. On status 200 it
 * carries the body; otherwise it carries a ServerError picked from the status code. The flow reads
 * the headers and builds the client anew on each collection.
 */
package app.capping

import com.prirador.live.data.models.content.TopicsMyNewsResponseVO
import com.prirador.shared.domain.model.Resource
import app.api.GatewayClientFactory
import app.errors.ServerError
import kotlinx.coroutines.flow.flow
import retrofit2.Response

class MyNewsTopicsFlow(private val store: ArticleCacheStore,
                       private val page: Int) {

    fun fetch() = flow {
        val headers = store.repository.getGatewayHeaders()
        val client = GatewayClientFactory.build(headers)

        // A null client leaves the response null, which is reported as UNKNOWN.
        val response: Response<TopicsMyNewsResponseVO>? = client?.getHotTopics(page)

        if (response == null) {
            emit(Resource.Error(ServerError.UNKNOWN))
        }
        else{

            // Only 200, 400, 401 and 500 are matched; any other code, such as 201, 403 or 503,
            // falls to UNKNOWN.
            when (response.code()) {
                200 -> {
                    // A 200 whose body is null is reported as EMPTY instead of success.
                    response.body()?.let { myNewsTopics ->
                        emit(Resource.Success(myNewsTopics))
                    } ?: run {
                        emit(Resource.Error(ServerError.EMPTY))
                    }
                }
                500 -> {
                    emit(Resource.Error(ServerError.INTERNAL_SERVER_ERROR))
                }
                400 -> {
                    emit(Resource.Error(ServerError.BAD_REQUEST))
                }
                401 -> {
                    emit(Resource.Error(ServerError.UNAUTHORIZED))
                }
                else -> {
                    emit(Resource.Error(ServerError.UNKNOWN))
                }
            }
        }

    } // end flow
} // end MyNewsTopicsFlow
