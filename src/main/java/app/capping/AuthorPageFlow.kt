/*
 * Fetches one author's page from the gateway and emits a single Resource into the caller's
 * collector: Success with the body, or an AuthorError chosen by where the request failed. Service
 * headers and the data stage both come from the store's repository, and each call builds a fresh
 * service.
 */
package app.capping

import com.prirador.live.data.models.content.AuthorPageVO
import com.prirador.shared.domain.model.Resource
import app.api.GatewayClientFactory
import app.errors.AuthorError
import kotlinx.coroutines.flow.FlowCollector

class AuthorPageFlow(
    private val authorId: String,
    private val repository: ArticleCacheStore
) {

    suspend fun collect(collector: FlowCollector<Resource<AuthorPageVO>>) {
        val default = AuthorError.UNKNOWN

        val headers = repository.repository.getGatewayHeaders()
        val service = GatewayClientFactory.createService(headers)

        // With no service no request is made, and the generic UNKNOWN error is emitted instead.
        if (service == null) {
            collector.emit(Resource.Error(default))
            return
        }

        val response = service.getAuthorPage(authorId, repository.repository.getGatewayDataStage())

        if (response == null) {
            collector.emit(Resource.Error(default))
            return
        }

        // Only 200 and 404 are told apart. A 200 with a null body gives AUTHOR_EMPTY, and any
        // other code, such as 201 or 500, gives UNKNOWN.
        when (response.code()) {
            200 -> {
                val authorData = response.body()

                if (authorData != null) {
                    collector.emit(Resource.Success(authorData))
                } else {
                    collector.emit(Resource.Error(AuthorError.AUTHOR_EMPTY))
                }
            }
            404 -> {
                collector.emit(Resource.Error(AuthorError.AUTHOR_NOT_FOUND))
            }
            else -> {
                collector.emit(Resource.Error(default))
            }
        }
    }
}
