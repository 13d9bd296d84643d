package app.news

import com.prirador.shared.domain.model.news.NewsItemType

/**
 * Receives a ressort's news items from ContentCacheRepository: clearState before the items,
 * refresh once the last mapped item is counted, then setItems with all of them.
 */
interface RessortItemsListener {
    fun clearState()

    fun refresh()

    fun setItems(items: List<NewsItemType>)
}
