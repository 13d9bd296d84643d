/*
 * Converts a MyNewsTopicVO to a TopicVO, taking its fourth field from the last path segment of the
 * image URL; the result is null when no segment can be obtained.
 */
package topics;

import android.net.Uri;

import com.prirador.live.data.models.content.MyNewsTopicVO;
import com.prirador.live.data.models.content.TopicVO;

import util.ComposeNodeHelper;

public final class TopicMapper {

    public static TopicVO toTopicVO(MyNewsTopicVO myNewsTopicVO) {
        String lastPathSegment;
        try {
            String imageUrl = myNewsTopicVO.getImageUrl();
            Uri parse = imageUrl == null ? null : Uri.parse(imageUrl);
            // A null URL, any exception (logged through Timber), or a URL without a path leaves
            // lastPathSegment null; for example, a/b/c.png yields c.png.
            lastPathSegment = parse == null ? null : parse.getLastPathSegment();
        } catch (Exception exception) {
            timber.log.Timber.e(exception, ComposeNodeHelper.concat("Invalid topic page url ", myNewsTopicVO.getImageUrl()));
            lastPathSegment = null;
        }
        if (lastPathSegment == null) {
            return null;
        }
        String title = myNewsTopicVO.getTitle();
        if (title == null) {
            // A missing title becomes empty, but topicId is passed through even when it is null.
            title = "";
        }
        String topicId = myNewsTopicVO.getTopicId();
        return new TopicVO(title, topicId, myNewsTopicVO.isFollowed(), lastPathSegment, myNewsTopicVO.getImageUrl());
    }
}
