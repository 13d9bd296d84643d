/*
 * Builds a cold flow that asks the gateway for topic pages related to the given article ids and
 * emits exactly one Resource: success with a non-empty list, or a TopicError. Headers and data
 * stage come from the store's repository, and the client is built from those headers.
 */
package app.capping

import com.prirador.shared.domain.model.Resource
import app.api.GatewayClientFactory
import app.errors.TopicError
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class ArticleTopicsFetcher(private val cmsIds: List<String>,
                           private val store: ArticleCacheStore) {

    fun fetch() = flow {
        if (cmsIds.isEmpty()) {
            emit(Resource.Error(TopicError.CMS_IDS_EMPTY))
        }
        else {
            val headers = store.repository.getGatewayHeaders()
            val client = GatewayClientFactory.build(headers)
            val dataStage = store.repository.getGatewayDataStage()
            // Ids that don't parse as integers are dropped, so ["12","x"] sends [12]; if none
            // parse, an empty list is sent, because the check above only tests the raw list.
            val requestBody = store.createJsonRequestBody(cmsIds.mapNotNull { it.toIntOrNull() }, "cmsIds")

            // If the factory returns no client, the response is null and is reported as UNKNOWN.
            val response = client?.getRelatedTopicPages(requestBody, dataStage)

            if (response == null) {
                emit(Resource.Error(TopicError.UNKNOWN))
            }
            else {
                if (response.isSuccessful) {

                    // A missing body and an empty list both become NO_TOPICS.
                    val renderables = response.body()?.takeIf { it.isNotEmpty() }

                    if (renderables == null) {
                        emit(Resource.Error(TopicError.NO_TOPICS))
                    }
                    else {
                        emit(Resource.Success(renderables))
                    }
                }
                else {
                    Timber.e("Couldn't fetch topics for article $cmsIds: $response")
                    emit(Resource.Error(TopicError.UNKNOWN))
                }
            }
        }

    } // end flow
} // end ArticleTopicsFetcher
