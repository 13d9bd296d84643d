package app.network.usecase

import app.mynews.network.MyNewsApi
import billing2.ErrorType
import com.prirador.live.data.models.content.TopicsMyNewsResponseVO
import com.prirador.live.util.helper.RepositoryHelper
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.topic.TopicPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response

/** The topic calls ContentRepository makes on the My News gateway. */
class TopicUseCases(private val repositoryHelper: RepositoryHelper) {

    private suspend fun api(): MyNewsApi = MyNewsApi.createApi(repositoryHelper.getGatewayHeaders())

    /** One page of a topic page (the first unless asked); null when the gateway has none. */
    suspend fun fetchTopicPageById(topicPageId: String, page: Int = 1): TopicPage? =
        api().getTopicPageById(topicPageId, page.toString(), repositoryHelper.getGatewayDataStage()).body()

    suspend fun fetchTopicPages(endpoint: String, pageNumbers: Int, count: Int, paywallIds: List<Int>?): TopicPage? =
        api().getTopicPages(endpoint, pageNumbers.toString(), repositoryHelper.getGatewayDataStage()).body()

    /** All topics, for the My News tab. */
    fun fetchBottomNavigationTopics(): Flow<Resource<TopicsMyNewsResponseVO, ErrorType>> = flow {
        emit(toResource(api().getMyNewsTopics(1)))
    }

    fun unFollowTopic(topicId: String): Flow<Resource<Unit, ErrorType>> = flow {
        emit(toResource(api().unfollowTopic(topicId)))
    }

    /** 200 with a body is success; 400 and 500 have their own errors, anything else is UNKNOWN. */
    private fun <T> toResource(response: Response<T>): Resource<T, ErrorType> {
        val body = response.body()
        return when (response.code()) {
            200 -> if (body != null) Resource.Success(body) else Resource.Error(ErrorType.EMPTY)
            400 -> Resource.Error(ErrorType.BAD_REQUEST)
            500 -> Resource.Error(ErrorType.INTERNAL_SERVER_ERROR)
            else -> Resource.Error(ErrorType.UNKNOWN)
        }
    }
}
