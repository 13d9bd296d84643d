/*
 * Loads one page of a topic through the gateway API and emits either the response body or null,
 * with no error detail. The page number is sent as a string together with the repository's data
 * stage.
 */
package app.capping

import com.prirador.live.data.models.content.TopicPageResponse
import kotlinx.coroutines.flow.FlowCollector
import app.api.GatewayClientFactory

class TopicResponseFetch(
    private val repository: ContentCacheRepository,
    private val topicId: String,
    private val pageNumber: Int,
    private val variant: Int
) {
    suspend operator fun invoke(collector: FlowCollector<TopicPageResponse?>) {
        val gatewayClient = GatewayClientFactory
        val headers = repository.repositoryHelper.getGatewayHeaders()
        val gatewayApi = gatewayClient.create(headers)
        // let gives null when no client could be created, and the check below turns that into a
        // null emission.
        val response = gatewayApi?.let { api ->
            val pageNumberString = pageNumber.toString()
            val dataStage = repository.repositoryHelper.getGatewayDataStage()
            // Variant 0 requests the page by name, any other variant by id
            when (variant) {
                0    -> api.getTopicPageByName(topicId, pageNumberString, dataStage)
                else            -> api.getTopicPageById(topicId, pageNumberString, dataStage)
            }
        }
        // isSuccessful accepts any 2xx code, for example 201, not only 200. A successful reply
        // with no body still emits null.
        if (response == null || response.isSuccessful == false || response.body() == null) {
            collector.emit(null)
            return
        }
        collector.emit(response.body())
    }
}
