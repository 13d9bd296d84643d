/*
 * Declares the callbacks for loading, refreshing and clearing news ticker items.
 */
package newsticker

import com.prirador.shared.domain.model.news.NewsItemType

interface NewsTickerPresenter {
	
	fun showRefreshSuccess()
	
	fun onNewsLoaded(newsItems: List<NewsItemType>)
	
	fun onRefresh()
	
	fun clearNews()
}
