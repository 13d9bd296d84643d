/*
 * Drives a RecyclerView of news ticker entries. The adapter keeps one mutable item list and binds
 * each position either to a shared placeholder or to a NewsTickerViewHolder that shows a teaser
 * article; article clicks go to the supplied listener. setItems replaces the list on its first
 * call and appends after that. requestRefresh sets a one-shot flag so that the next bind refreshes
 * bookmark icons first. trackVisibleItem passes the item at a position to a time animator tied to
 * the fragment binding.
 */
package newsticker

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.ui.newsticker.ui.NewsTickerPlaceholder
import com.prirador.live.util.helper.BookmarksUiHelper
import com.prirador.live.util.helper.BookmarksUiHelper.OnRefreshBookmarksCompleteCallback
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.model.news.NewsItemType
import newsticker2.NewstickerTimeAnimator
import org.koin.core.component.KoinComponent
import databinding.NewstickerBinding
import databinding.NewsTickerItemBinding

class NewsTickerAdapter(
	private val activity: Activity,
	private val bookmarksUiHelper: BookmarksUiHelper,
	private val rootView: ViewGroup,
	newstickerFragmentBinding: NewstickerBinding,
	private val onArticleClickedListener: (ArticleType) -> Unit) : RecyclerView.Adapter<NewsTickerViewHolder>(), KoinComponent {
	
	/**
	 * One-shot flag: set by requestRefresh and cleared by the first non-placeholder bind after it,
	 * so only that bind refreshes bookmarks.
	 */
	private var refreshPending = false
	private val placeholder = NewsTickerPlaceholder(activity)
	private val timeAnimator = NewstickerTimeAnimator(activity, newstickerFragmentBinding)
	private var newsItems: MutableList<NewsItemType> = ArrayList()
	/**
	 * Stays true until the first setItems call, which discards anything the list already held;
	 * later calls append.
	 */
	private var firstPage = true
	
	fun setItems(newsItems: List<NewsItemType>) {
		if (firstPage) {
			firstPage = false
			this.newsItems.clear()
		}
		this.newsItems.addAll(newsItems)
		notifyDataSetChanged()
		
		// Force the processing of the first visible item:
		if (this.newsItems.size == 1) trackVisibleItem(0)
	}
	
	fun addItem(newsItem: TeaserArticleVO) {
		newsItems.add(newsItem)
		// The new item is always last. Adding to a list of 3 notifies position 3.
		notifyItemInserted(newsItems.size - 1)
	}
	
	fun clearItems() {
		newsItems.clear()
		notifyDataSetChanged()
	}
	
	override fun getItemCount(): Int = newsItems.size
	
	override fun onBindViewHolder(holder: NewsTickerViewHolder, position: Int) {
		// Items whose cmsId equals this fixed marker use the placeholder. Every other item must be
		// a TeaserArticleVO, or the casts below throw ClassCastException.
		val isPlaceholder = newsItems[position].cmsId == "00000001"
		when {
			isPlaceholder -> placeholder.bind(holder)
			else -> {
				placeholder.unbind(holder, activity)
				
				val items = newsItems
				when {
					
					refreshPending -> {
						// The bind waits for the callback, so a refresh over an empty list never
						// binds this holder.
						holder.refreshBookmarks(items, object : OnRefreshBookmarksCompleteCallback {
							override fun onComplete() {
								holder.bind(newsItems[position] as TeaserArticleVO)
							}
						})
						refreshPending = false
					}
					else -> {
						val item = items[position] as TeaserArticleVO
						holder.bind(item)
					}
				}
			}
		}
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsTickerViewHolder {
		// Inflates against rootView for layout params without attaching, because RecyclerView
		// attaches the view itself.
		val binding = NewsTickerItemBinding.inflate(LayoutInflater.from(activity), rootView, false)
		return NewsTickerViewHolder(binding, bookmarksUiHelper) { onArticleClickedListener.invoke(it) }
	}
	
	fun trackVisibleItem(firstVisiblePosition: Int) {
				// The position must be inside the list, or this throws IndexOutOfBoundsException.
				timeAnimator.update(newsItems[firstVisiblePosition], firstVisiblePosition)
	}
	
	fun requestRefresh() {
		refreshPending = true
		// Rebinding every visible row lets the pending flag reach onBindViewHolder.
		notifyDataSetChanged()
	}
}// of class
