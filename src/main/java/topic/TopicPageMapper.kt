/*
 * Builds a TopicVO from a TopicPage, using the last path segment of the page URL as the topic key.
 * It returns null when parsing throws, which is logged, and also when the key or the topic id is
 * missing.
 */
package topic

import android.content.Context
import android.net.Uri
import com.prirador.live.data.models.content.TopicVO
import com.prirador.shared.domain.model.topic.TopicPage
import logging.AppLog

class TopicPageMapper {

    fun toTopicVO(input: TopicPage, context: Context?): TopicVO? {
        val topicId = input.topicId
        val urlTopicKey = try {
            val uri = Uri.parse(input.url)
            // A path /topics/energy gives the key energy.
            uri.lastPathSegment
        } catch (e: Exception) {
            AppLog.e("Invalid topic page url ${input.url}")
            return null
        }

        return if (urlTopicKey != null && topicId != null) {
            TopicVO(
                input.title,
                topicId,
                false,
                urlTopicKey,
                input.imageUrl
            )
        } else {
            null
        }
    }
}
