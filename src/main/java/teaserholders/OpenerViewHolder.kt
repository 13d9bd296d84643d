package teaserholders

import app.launch.LaunchCallback
import app.news.ui.TeaserOpenerView
import app.news.ui.TeaserPlaceholder
import com.prirador.live.data.models.content.TeaserOpenerVO
import com.prirador.live.util.helper.BookmarksUiHelper
import newsviewholder.BaseTeaserArticleViewHolder

/**
 * Holds an opener teaser; its placeholder animation is paused once a teaser is bound. A click on
 * the view opens the bound teaser through the callback, one on the bookmark button toggles it.
 */
class OpenerViewHolder(
    val teaserView: TeaserOpenerView,
    val bookmarksHelper: BookmarksUiHelper,
    val placeholder: TeaserPlaceholder,
    val callback: LaunchCallback
) : BaseTeaserArticleViewHolder(teaserView, bookmarksHelper) {
    var teaser: TeaserOpenerVO? = null

    init {
        teaserView.setOnClickListener { teaser?.let { callback.invoke(it) } }
        teaserView.binding.openerBookmark.setOnClickListener {
            teaser?.let { onBookmarkClick(teaserView.binding.openerBookmark, it) }
        }
    }
}
