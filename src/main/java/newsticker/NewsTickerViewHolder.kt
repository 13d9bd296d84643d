/*
 * Shows one news ticker teaser: its title, a composed subtitle with an access icon, its date with
 * optional reading time, and a bookmark button. bind stores the article and redraws from it. One
 * click handler serves both the row and the bookmark button. Bookmark toggling needs a logged-in
 * user, and it collects a flow in the activity's lifecycle scope. Row clicks open external links
 * in a browser and pass every other article to the listener. The view models are resolved lazily
 * through Koin.
 */
package newsticker

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.prirador.live.R
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.util.helper.AnimationHelper.pulsate
import com.prirador.live.util.helper.BookmarksUiHelper
import com.prirador.live.util.helper.BookmarksUiHelper.OnRefreshBookmarksCompleteCallback
import com.prirador.live.util.helper.DeeplinkHelper
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.model.news.NewsItemType
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.analytics.AnalyticsFacade
import app.article.state.ArticlesViewModel
import app.paywall.access.PaywallAccessViewModel
import auth.AuthorizationViewModel
import bookmarks.presentation.BookmarksViewModel
import util.articleUrl
import logging.AppLog
import ui.common.compose.HbSubtitle
import databinding.NewsTickerItemBinding

class NewsTickerViewHolder(
	val itemBinding: NewsTickerItemBinding,
	private val bookmarksUiHelper: BookmarksUiHelper,
	private val onClickListener: (ArticleType) -> Unit
) : RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener, KoinComponent {
	
	/**
	 * The item view's context must be an Activity, or this cast throws when the holder is created.
	 */
	private val activity      = this.itemView.context as Activity
	private var article       : TeaserArticleVO? = null
	/**
	 * Set while a toggle is pending so that repeated taps are ignored until the flow emits.
	 */
	private var bookmarkAnimating = false
	
	val itemLayout: ConstraintLayout = itemBinding.newstickerContainer
	val titleView = itemBinding.newstickerTitle
	val subtitleView = itemBinding.newstickerSubtitle
	val dateView = itemBinding.newstickerPublishDateAndReadingTime
	
	init {
		itemLayout.setOnClickListener(this)
		itemBinding.newstickerBookmark.setOnClickListener(this)
	}
	
	/**
	 * Koin's inject is lazy, so declaring these after init is fine; they resolve on first use.
	 */
	private val articleAccess: ArticlesViewModel by inject()
	private val bookmarkController: AuthorizationViewModel by inject()
	private val bookmarkViewModel: BookmarksViewModel by inject()
	private val emailConfirmationViewModel: EmailConfirmationViewModel by inject()
	private val newsTickerViewModel: PaywallAccessViewModel by inject()
	
	private fun updateUi() {
		// A holder that has never been bound has no article and keeps its current content.
		val article = article ?: return
		titleView.text = article.title
		subtitleView.setContent {
			HbSubtitle(text = article.subtitle, iconRes = newsTickerViewModel.getIconRes(article))
		}
		// A non-empty readTime gives "publishDate | " followed by the formatted read-time string.
		// A null or empty readTime leaves the publish date alone.
		dateView.text = article.detail?.metaInfo?.article?.readTime?.takeIf { it.isNotEmpty() }
			?.let { "${article.publishDate} | ${activity.getString(R.string.teaser_read_time, it)}" }
			?: article.publishDate
		bookmarksUiHelper.setBookmarkStatusInUi(itemBinding.newstickerBookmark, article.cmsId)
	}
	
	private fun toggleBookmark(bookmarkButton: ImageView, cmsId: String) {
		when {
			// A logged-out user gets the login flow instead, and nothing is toggled. That only
			// happens when the activity is an AppCompatActivity.
			!bookmarkController.isUserLoggedIn() -> (activity as? AppCompatActivity)?.let { bookmarkController.login(it) }
			bookmarkAnimating                    -> return
			else -> {
				bookmarkAnimating = true
				bookmarkButton.pulsate().start()
				(activity as? AppCompatActivity)?.lifecycleScope?.launch {
					// Each emitted state sets the icon, reports a teaser-placement event with that
					// state, and clears the animating flag.
					bookmarkViewModel.toggleBookmark(cmsId, activity).collect { isBookmarked ->
						if (isBookmarked) bookmarksUiHelper.activateBookmarkInUi(bookmarkButton)
								.also { AnalyticsFacade.trackTeaserPlacement(activity, true, cmsId, null) } else bookmarksUiHelper.deactivateBookmarkInUi(
                                bookmarkButton
                            ).also { AnalyticsFacade.trackTeaserPlacement(activity, false, cmsId, null) }
						bookmarkAnimating = false
					}
				}
			}
		}
	}
	
	/**
	 * Every item's status is written to this holder's single bookmark button. The callback fires
	 * when the loop reaches an item equal to the list's last element, and never if the list is
	 * empty.
	 */
	fun refreshBookmarks(newstickerItems: MutableList<NewsItemType>, onRefreshBookmarksCompleteCallback: OnRefreshBookmarksCompleteCallback) {
		for (item in newstickerItems) {
			bookmarksUiHelper.setBookmarkStatusInUi(itemBinding.newstickerBookmark, item.cmsId)
			if (item == newstickerItems.last()) onRefreshBookmarksCompleteCallback.onComplete()
		}
	}
	
	fun bind(newstickerItem: TeaserArticleVO) {
		this.article = newstickerItem
		updateUi()
	}
	
	override fun onClick(view: View?) {
		if (view == itemBinding.newstickerBookmark) {
			article?.let { toggleBookmark(itemBinding.newstickerBookmark, it.cmsId) }
		} else if (view == itemLayout) {
			// A null article only logs an error; the click does nothing else.
			article?.let { article -> when {
				// An external link with no URL is ignored and does not fall through to the
				// listener.
				articleAccess.isExternalLink(article) -> { article.articleUrl()?.let { productUrl -> DeeplinkHelper.openWebLink(activity, productUrl) } }
				else -> onClickListener(article)
			}} ?: AppLog.logger.e("Active item is null. Cannot navigate to article.")
		}
	}
}// of class
