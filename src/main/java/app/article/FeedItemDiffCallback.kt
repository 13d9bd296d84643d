/*
 * Tells a RecyclerView differ which FeedItem entries are the same item and whether their content
 * changed. It compares the concrete class first, then a key for each type.
 */
package app.article

import androidx.recyclerview.widget.DiffUtil

class FeedItemDiffCallback : DiffUtil.ItemCallback<FeedItem>() {

    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        // The class check makes the casts of newItem safe. ArticleElementItem matches on its
        // data's hash, with null counted as 0, while any two items of another class count as the
        // same item. As the when has no else, a new FeedItem subclass needs a branch here.
        return oldItem::class == newItem::class && when (oldItem) {
            is ArticleElementItem -> (oldItem.articleElement.data?.hashCode()
                ?: 0) == ((newItem as ArticleElementItem).articleElement.data?.hashCode()
                ?: 0)
            is ArticleHeaderItem -> true
            is GiveawayItem -> true
            is RecommendationsItem -> true
            is TopicSliderItem -> true
        }
    }

    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        // Only ArticleElementItem compares whole objects. The others compare IDs, in order for
        // lists, so [a, b] versus [b, a] is a change, but an edited field beyond the ID is not.
        return oldItem::class == newItem::class && when (oldItem) {
            is ArticleElementItem -> oldItem.articleElement == (newItem as ArticleElementItem).articleElement
            is ArticleHeaderItem -> oldItem.article.cmsId == (newItem as ArticleHeaderItem).article.cmsId
            is GiveawayItem -> oldItem.article.cmsId == (newItem as GiveawayItem).article.cmsId
            is RecommendationsItem -> oldItem.recommendations.map { it.cmsId } == (newItem as RecommendationsItem).recommendations.map { it.cmsId }
            is TopicSliderItem -> oldItem.sliderItems.map { it.id } == (newItem as TopicSliderItem).sliderItems.map { it.id }
        }
    }
}
