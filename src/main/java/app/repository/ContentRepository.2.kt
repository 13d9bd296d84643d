package app.repository

import app.mynews.network.MyNewsApi
import billing2.ErrorMessage
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.topic.TopicPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class ContentRepository {

    /**
     * Emits exactly one Resource: topics on success, otherwise one error.
     */
    fun getMyNewsTopics(cmsIds: List<String>): Flow<Resource<List<TopicPage>, ErrorMessage>> = flow {
        // Returns before any API is created, so an empty list never reaches the network.
        if (cmsIds.isEmpty()) {
            emit(Resource.Error(ErrorMessage.CMS_IDS_EMPTY))
            return@flow
        }
        val myNewsApi = MyNewsApi.factory.createApi(repositoryHelper.getGatewayHeaders())
        val gatewayDataStage = repositoryHelper.gatewayDataStage
        // CMS ids that are not numeric are left out of the request
        val requestBody = cmsIds.mapNotNull { it.toIntOrNull() }.buildJsonRequestBody("cmsIds")
        // Null when the factory yields no API, which is reported as UNKNOWN below.
        val responseTopicPage = myNewsApi?.getArticlesForCmsIds(requestBody, gatewayDataStage)
        when {
            responseTopicPage == null -> {
                emit(Resource.Error(ErrorMessage.UNKNOWN))
            }

            responseTopicPage.isSuccessful -> {
                val body = responseTopicPage.body()
                // A successful response with a null or empty body counts as NO_TOPICS, not
                // success.
                if (!body.isNullOrEmpty()) {
                    emit(Resource.Success(body))
                } else {
                    emit(Resource.Error(ErrorMessage.NO_TOPICS))
                }
            }

            else -> {
                Timber.e("Couldn't fetch topics for article $cmsIds: $responseTopicPage")
                emit(Resource.Error(ErrorMessage.UNKNOWN))
            }
        }
    }.catch { throwable ->
        Timber.e("Couldn't get topics: $throwable")
        emit(Resource.Error(ErrorMessage.UNKNOWN))
    }
}
