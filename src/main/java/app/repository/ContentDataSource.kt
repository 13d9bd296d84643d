package app.repository

import billing2.ErrorType
import com.prirador.live.data.models.content.TextToSpeechAudioVO
import com.prirador.live.data.models.content.TopicPageResponse
import com.prirador.live.data.models.content.TopicsMyNewsResponseVO
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.topic.TopicPage
import errors.TextToSpeechError
import java.io.File
import kotlinx.coroutines.flow.Flow

/** The content calls that ContentRepository serves. */
interface ContentDataSource {
    fun fetchTopicPageById(topicPageId: String): Flow<TopicPage?>

    fun fetchTopicPage(endpoint: String, pageNumbers: Int, count: Int, paywallIds: List<Int>?): Flow<TopicPage?>

    fun getNewsFromFollowedTopics(topicIds: List<String>, pageNumber: Int): Flow<Resource<TopicPageResponse, ErrorType>>

    fun getTopicSearchResultsFromAllTopics(): Flow<Resource<TopicsMyNewsResponseVO, ErrorType>>

    fun searchTopics(searchTerm: String, topicsOffset: Int, topicSearchResultsCallback: ContentRepository.TopicSearchResultsCallback)

    fun searchNews(searchTerm: String?, rows: Int, start: Int, textToSpeechSearchCallback: ContentRepository.SearchResultsCallback)

    fun getTextToSpeechAudio(articleId: String): Flow<Resource<TextToSpeechAudioVO, TextToSpeechError>>

    fun unzipEPaperAndSaveToDisk(file: File, outDir: String, destinationOutDir: String, ePaperCallback: ContentRepository.EPaperCallback)

    fun unfollowTopic(topicId: String): Flow<Resource<Unit, ErrorType>>
}
