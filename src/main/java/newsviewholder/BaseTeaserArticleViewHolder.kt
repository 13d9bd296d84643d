/*
 * Supplies the shared behaviour of teaser rows in a RecyclerView: read-time text, opening an
 * article behind an access check, a media-type badge and a bookmark toggle. Opening asks the
 * access view model first, then either shows the article's URL in a web view or shows the paywall
 * dialog. A bookmark click starts a pulse animation and collects the toggle flow in the activity's
 * lifecycle scope. The inner collector takes each state, updates the icon and logs analytics.
 */
package newsviewholder

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.prirador.live.R
import com.prirador.live.util.helper.AnimationHelper.pulsate
import com.prirador.live.util.helper.BookmarksUiHelper
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.model.news.NewsItemType
import bookmarks.presentation.BookmarksViewModel
import paywall.PaywallFragment
import app.analytics.AnalyticsFacade
import app.paywall.access.AccessResult
import app.paywall.access.PaywallAccessViewModel
import kotlinx.coroutines.flow.FlowCollector
import dialog.DialogType
import dialog.DialogViewModel
import kotlinx.coroutines.launch
import app.navigation.NavigationViewModel
import util.DocType
import util.toContentClassification
import org.koin.core.component.inject
import app.article.state.ArticlesViewModel

abstract class BaseTeaserArticleViewHolder(view: View, private val bookmarksHelper: BookmarksUiHelper) : KoinViewHolder(view) {
    // Set while a bookmark toggle is in progress; further clicks are ignored until it is reset.
    private var pulseStarted = false
    /**
     * Each delegate resolves from Koin lazily, on first use, not when the holder is built.
     */
    private val bookmarkViewModel: BookmarksViewModel by inject()
    private val articleViewModel: DialogViewModel by inject()
    private val newsViewModel: PaywallAccessViewModel by inject()
    private val docTypeMapper: ArticlesViewModel by inject()
    private val navigator: NavigationViewModel by inject()
    /**
     * Inserts the given text into the teaser_read_time string resource of the item's context.
     */
    fun formatReadTime(readTime: String) = itemView.context.getString(R.string.teaser_read_time, readTime)
    fun openArticle(article: ArticleType) {
        // The classification derived from the article picks the branch; any other result leaves
        // the click without effect.
        when (newsViewModel.checkAccess(contentClassification = article.toContentClassification())) {
            // Navigation happens only when detail, metaInfo and url are all present.
            AccessResult.AUTHORIZED -> article.detail?.metaInfo?.url?.let { url -> navigator.navigateToWebView(itemView.findNavController(), "", url) }
            AccessResult.UNAUTHORIZED -> articleViewModel.showDialog(DialogType.PaywallDialog(PaywallFragment.LaunchArgs()))
            else -> {}
        }
    }

    /**
     * Every branch sets the badge's visibility, so a recycled view never keeps the previous item's
     * state; inside apply the receiver is Unit, so visibility still refers to the ImageView.
     */
    fun bindDocType(imageView: ImageView, docTypeInt: Int) = with(imageView) {
        when (docTypeMapper.resolveArticleLayout(docTypeInt)) {
            DocType.ARTICLE -> visibility = View.GONE
            DocType.VIDEO -> setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_arrow)).apply { visibility = View.VISIBLE }
            DocType.AUDIO_PODCAST -> setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_headphones)).apply { visibility = View.VISIBLE }
            DocType.IMAGE_GALLERY -> setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image_gallery)).apply { visibility = View.VISIBLE }
            DocType.CHART_GALLERY -> setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chart_gallery)).apply { visibility = View.VISIBLE }
            DocType.INFOGRAPHIC -> setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chart_gallery)).apply { visibility = View.VISIBLE }
        }
        // Makes the expression body return Unit instead of the when result.
        Unit
    }

    /**
     * Only an AppCompatActivity context can run the toggle; any other context clears the flag at
     * once, leaving just the pulse.
     */
    fun onBookmarkClick(image: ImageView, newsItem: NewsItemType) {
        if (!pulseStarted) {
            pulseStarted = true
            image.pulsate().start()
            (image.context as? AppCompatActivity)?.let { activity ->
                activity.lifecycleScope.launch {
                    try {
                        // The finally block also clears the flag when the flow fails or the scope
                        // is cancelled.
                        bookmarkViewModel.toggleBookmark(newsItem.cmsId, activity).collect(BookmarkStateCollector(image, newsItem))
                    } finally {
                        pulseStarted = false
                    }
                }
            } ?: run { pulseStarted = false }
        }
    }

    /**
     * Inner so it can reach bookmarksHelper and the pulseStarted flag of its holder.
     */
    inner class BookmarkStateCollector(private val image: ImageView, private val type: NewsItemType) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            handleBookmarkState(value)
        }

        private suspend fun handleBookmarkState(isBookmarked: Boolean) {
            // True activates the icon and calls trackNewsItemOpened; false deactivates it and
            // calls trackNewsItemShown, both with the item's cmsId.
            if (isBookmarked) {
                bookmarksHelper.activateBookmarkInUi(image).also {
                    AnalyticsFacade.trackNewsItemOpened(image.context, type, type.cmsId) }
            } else {
                bookmarksHelper.deactivateBookmarkInUi(image).also {
                    AnalyticsFacade.trackNewsItemShown(image.context, type, type.cmsId) }
            }
            // Clicks are accepted again after a state has been emitted or the toggle has ended.
            pulseStarted = false
        }
    }
}
