package app.mynews

import android.content.Context
import com.prirador.live.data.models.content.MyNewsTopicVO
import com.prirador.live.data.models.content.TopicVO
import topics.TopicMapper

/** Maps the my-news topic entries to TopicVO; the mapping itself is topics.TopicMapper's. */
class MyNewsTopicsMapper {
    fun toTopicVO(topic: MyNewsTopicVO, context: Context?): TopicVO? = TopicMapper.toTopicVO(topic)
}
