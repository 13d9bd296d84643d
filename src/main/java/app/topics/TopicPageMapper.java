/*
 * Builds a TopicVO from a TopicPage, taking the endpoint from the last path segment of the page
 * URL. It returns null, after logging the URL, if parsing throws, and also returns null when the
 * endpoint or the topic id is null.
 */
package app.topics;

import android.net.Uri;

import com.prirador.live.data.models.content.TopicVO;
import com.prirador.shared.domain.model.topic.TopicPage;

import logging.AppLogger;

import stringutil.StringConcat;

public final class TopicPageMapper {
    public static TopicVO toTopicVO(TopicPage $this$toTopicVO) {
        $this$toTopicVO.getClass();
        String topicId = $this$toTopicVO.getTopicId();
        String endpoint;
        try {
            // For example, a URL with the path /topics/sport gives the endpoint "sport", while a
            // URL with no path segments gives null.
            endpoint = Uri.parse($this$toTopicVO.getUrl()).getLastPathSegment();
        } catch (Exception e) {
            AppLogger.instance.e(StringConcat.concat("Invalid topic page url ", $this$toTopicVO.getUrl()));
            return null;
        }
        if (endpoint == null || topicId == null) {
            return null;
        }
        return new TopicVO($this$toTopicVO.getTitle(), topicId, false, endpoint, $this$toTopicVO.getImageUrl());
    }
}
