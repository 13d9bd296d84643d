/*
 * Feed entry holding topic slider items, diffed by their ids in order.
 */
package app.article

import com.prirador.live.data.models.content.TopicVO

data class TopicSliderItem(val sliderItems: List<TopicVO>) : FeedItem()
