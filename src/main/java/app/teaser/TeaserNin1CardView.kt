/*
 * Builds a card that lists article teasers: each ArticleType becomes a TeaserNin1View row with a
 * title, a square image, a Compose subtitle with an optional paywall icon and a doc-type badge,
 * appended to the card's container. addTeaserItems appends rows without clearing, while
 * setTeaserItems rebuilds the list and can add bookmark toggles and the card's top and bottom
 * separators. Taps on a row go through openTeaser, which either opens a web link or hands the item
 * to onItemClickedListener. The injected view models are resolved lazily by Koin on first use,
 * which happens during row binding.
 */
package app.teaser

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import bookmarks.presentation.BookmarksViewModel
import app.article.state.ArticlesViewModel
import app.paywall.access.PaywallAccessViewModel
import com.prirador.live.R
import com.prirador.live.databinding.ViewTeaserNIn1Binding
import com.prirador.live.util.helper.AnimationHelper.pulsate
import com.prirador.live.util.helper.BookmarksUiHelper
import com.prirador.live.util.helper.DeeplinkHelper
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.model.common.Content
import kotlinx.coroutines.launch
import util.DocType
import model.AspectShape
import util.articleUrl
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.common.compose.HbSubtitle

class TeaserNin1CardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RelativeLayout(
    context,
    attrs,
    defStyle
),
    KoinComponent {
    // The layout's root is a <merge>, so this view is the parent of its children.
    val binding: ViewTeaserNIn1Binding =
        ViewTeaserNIn1Binding.inflate(LayoutInflater.from(context), this)

    /**
     * Supplies the initial bookmark state and the active or inactive styling of each row's
     * bookmark icon.
     */
    private val bookmarksUiHelper: BookmarksUiHelper by inject()
    private val bookmarksViewModel: BookmarksViewModel by inject()
    private val articlesViewModel: ArticlesViewModel by inject()
    /**
     * Used only to choose the paywall icon shown next to a Content item's subtitle.
     */
    private val contentViewModel: PaywallAccessViewModel by inject()

    /**
     * Called from openTeaser for internal articles and for items without a detail; while null,
     * those taps do nothing.
     */
    var onItemClickedListener: ((ArticleType) -> Unit)? = null
    /**
     * Read only by addTeaserItems, so it must be set before that call; setTeaserItems ignores it
     * and always hides the last spacer.
     */
    var hideLastDivider: Boolean = false

    init {
        setBackgroundColor(
            UIHelper.getColorFromAttr(
                context,
                com.prirador.live.R.attr.backgroundCardColor,
            ),
        )
        // Pads left and right by default_gap and leaves top and bottom at zero.
        setPadding(resources.getDimensionPixelSize(R.dimen.default_gap), 0, resources.getDimensionPixelSize(R.dimen.default_gap), 0)
    }

    fun setTitle(title: String) {
        binding.teaserNin1Headline.text = title
    }

    fun addTeaserItems(
        context: Context,
        teaserNin1: List<ArticleType>,
    ) {
        // Nothing is removed first, so repeated calls keep adding rows below the existing ones; an
        // empty list adds nothing.
        teaserNin1.forEach { item ->
            val teaserNin1ItemView = TeaserNin1View(context)
            bindContent(teaserNin1ItemView, item)
            teaserNin1ItemView.binding.teaserNin1TextViewTitle.text = item.title
            ImageLoadingHelper.setImage(teaserNin1ItemView.binding.teaserNin1ImageView, item.imageUrl, false, AspectShape.SQUARE)
            bindDocTypeIcon(teaserNin1ItemView.binding.articleDocTypeImage, item.docType)
            teaserNin1ItemView.setOnClickListener { openTeaser(context, item) }
            // The check uses equality, so any item equal to the last one also loses its spacer;
            // INVISIBLE still keeps the spacer's space in the layout.
            if (item == teaserNin1.last() && hideLastDivider) {
                teaserNin1ItemView.binding.bottomSpacer.visibility = View.INVISIBLE
            }

            binding.teaserNin1Container.addView(teaserNin1ItemView)
        }
    }

    fun setTeaserItems(
        context: Context,
        teaserNin1: List<ArticleType>,
        showBookmarkButton: Boolean = false,
        showTopDownSeparator: Boolean = false,
    ) {
        // Clearing first means calling again with the same list gives the same rows, not
        // duplicates.
        binding.teaserNin1Container.removeAllViews()

        teaserNin1.forEach { item ->
            val teaserNin1ItemView = TeaserNin1View(context)
            bindContent(teaserNin1ItemView, item)
            teaserNin1ItemView.binding.teaserNin1TextViewTitle.text = item.title
            ImageLoadingHelper.setImage(teaserNin1ItemView.binding.teaserNin1ImageView, item.imageUrl, false, AspectShape.SQUARE)
            bindDocTypeIcon(teaserNin1ItemView.binding.articleDocTypeImage, item.docType)

            teaserNin1ItemView.setOnClickListener { openTeaser(context, item) }

            // The last row's spacer is always hidden here, whatever hideLastDivider holds.
            if (item == teaserNin1.last()) {
                teaserNin1ItemView.binding.bottomSpacer.visibility = INVISIBLE
            }

            if (showBookmarkButton) {
                teaserNin1ItemView.binding.openerBookmark.visibility = VISIBLE
                // Sets the icon's initial state from the item's cmsId before any tap.
                bookmarksUiHelper.setBookmarkStatusInUi(teaserNin1ItemView.binding.openerBookmark, item.cmsId)

                teaserNin1ItemView.binding.openerBookmark.setOnClickListener {
                    teaserNin1ItemView.binding.openerBookmark.pulsate().start()

                    // The toggle runs only when the context is an AppCompatActivity; in any other
                    // context a tap just plays the pulse animation. The coroutine belongs to the
                    // activity's lifecycle and is cancelled with it.
                    if (context is AppCompatActivity) {
                        context.lifecycleScope.launch {
                            // Every emitted value restyles the icon, so the UI follows each state
                            // the flow reports.
                            bookmarksViewModel.toggleBookmark(item.cmsId, context).collect { isBookmarked ->
                                if (isBookmarked) {
                                    bookmarksUiHelper.activateBookmarkInUi(teaserNin1ItemView.binding.openerBookmark)
                                } else {
                                    bookmarksUiHelper.deactivateBookmarkInUi(teaserNin1ItemView.binding.openerBookmark)
                                }
                            }
                        }
                    }
                }
            } else {
                teaserNin1ItemView.binding.openerBookmark.visibility = GONE
            }

            // The separators belong to the card, not the row, so each iteration sets them to the
            // same state; with an empty list they are left as they were.
            if (showTopDownSeparator) {
                binding.separatorTop.visibility = VISIBLE
                binding.separatorBottom.visibility = VISIBLE
            } else {
                binding.separatorTop.visibility = GONE
                binding.separatorBottom.visibility = GONE
            }

            binding.teaserNin1Container.addView(teaserNin1ItemView)
        }
    }

    private fun bindContent(
        holder: TeaserNin1View,
        item: ArticleType,
    ) {
        // Items that are not Content get a null icon, so their subtitle shows text only.
        val paywallIcon = (item as? Content)?.let { contentViewModel.getIconRes(it) }
        holder.binding.hbSubtitle.setContent { HbSubtitle(text = item.subtitle, iconRes = paywallIcon) }
    }

    private fun openTeaser(
        context: Context,
        item: ArticleType,
    ) {
        // Only items with a detail are checked for an external link; items without one go straight
        // to the listener.
        if (item.detail != null) {
            if (articlesViewModel.isExternalLink(item)) {
                // If no URL can be built, or the context is not an Activity, the tap does nothing
                // and the listener is not called.
                item.articleUrl()?.let {
                    if (context is Activity) {
                        DeeplinkHelper.openWebLink(context, it)
                    }
                }
            } else {
                onItemClickedListener?.invoke(item)
            }
        } else {
            onItemClickedListener?.invoke(item)
        }
    }

    private fun bindDocTypeIcon(
        iconView: ImageView,
        docType: Int,
    ) {
        // Maps the raw docType to a layout type; ARTICLE hides the badge and every other listed
        // type shows a drawable, with INFOGRAPHIC reusing the chart gallery icon.
        when (articlesViewModel.resolveArticleLayout(docType)) {
            DocType.ARTICLE -> iconView.visibility = GONE
            DocType.VIDEO -> {
                iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_arrow))
                iconView.visibility = VISIBLE
            }

            DocType.AUDIO_PODCAST -> {
                iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_headphones))
                iconView.visibility = VISIBLE
            }

            DocType.IMAGE_GALLERY -> {
                iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image_gallery))
                iconView.visibility = VISIBLE
            }

            DocType.CHART_GALLERY -> {
                iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chart_gallery))
                iconView.visibility = VISIBLE
            }

            DocType.INFOGRAPHIC -> {
                iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chart_gallery))
                iconView.visibility = VISIBLE
            }
        }
    }
}
