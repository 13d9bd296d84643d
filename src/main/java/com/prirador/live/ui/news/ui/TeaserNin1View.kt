/*
 * Renders a titled block of article teasers as a vertical list of TeaserNin1ItemView children
 * inside a card-coloured layout with horizontal padding only. init inflates the layout, looks up
 * the container and title, and builds the binding that every later method writes through.
 * populateTeasers rebuilds the container from a list of ArticleTypeVO, filling text, image and a
 * doc-type icon for each entry. With details on, it also shows the date, authors, share and
 * bookmark controls. Bookmark taps update the icon at once and revert it if the request fails,
 * with one in-progress flag shared by the whole view.
 */
package com.prirador.live.ui.news.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.ArticleTypeVO
import com.prirador.live.util.controller.BookmarksController
import com.prirador.live.util.helper.BookmarksUiHelper
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.live.util.helper.ShareHelper
import com.prirador.live.util.helper.UIHelper
import databinding.TeaserNin1Binding
import model.ArticleDocType
import model.ImageType
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import teaser.TeaserNin1ClickListener
import teaser.TeaserNin1ItemView
import kotlin.LazyThreadSafetyMode

/**
 * Custom view that shows a title above a container of TeaserNin1ItemViews, one per article teaser.
 */

class TeaserNin1View(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs, 0), KoinComponent {

    /**
     * Used as the top and bottom padding in init, so the view only gets horizontal padding.
     */
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Resolved from Koin on first access and only reached when populateTeasers runs with
     * withDetails set or a bookmark is tapped; the two fields below work the same way.
     */
    private val bookmarksUiHelper: BookmarksUiHelper by lazy ( LazyThreadSafetyMode.SYNCHRONIZED ){ get() }

    private val shareHelper: ShareHelper by lazy ( LazyThreadSafetyMode.SYNCHRONIZED ){ get() }

    private val bookmarksController: BookmarksController by lazy ( LazyThreadSafetyMode.SYNCHRONIZED ){ get() }

    /**
     * Set while an add or delete request is pending and cleared in its callback; it is one flag
     * for the whole view, so while any item's request is pending, taps on every bookmark icon in
     * this view are ignored.
     */
    private var bookmarkInProgress = false

    /**
     * Assigned once in init from the views found there, so it can be read right after
     * construction.
     */
    val binding: TeaserNin1Binding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_teaser_n_in_1, this)
        // The layout must contain this container and the title below; if either id is missing,
        // construction fails with a NullPointerException naming the resource.
        val teaserNin1Container = ViewBindings.findChildViewById<LinearLayout>(this, R.id.teaserNin1Container)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.teaserNin1Container)))
        val teaserNin1Title = ViewBindings.findChildViewById<TextView>(this, R.id.teaserNin1Title)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.teaserNin1Title)))
        binding = TeaserNin1Binding(this, teaserNin1Container, teaserNin1Title)
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))

        //Padding px value corresponding to default gap dp
        setPadding(resources.getDimensionPixelSize(R.dimen.default_gap),
            DEFAULT_VALUE,
            resources.getDimensionPixelSize(R.dimen.default_gap),
            DEFAULT_VALUE)
    }

    /**
     * Clears earlier items first, so a second call replaces the list rather than appending, and an
     * empty list leaves the container empty. The context argument builds the item views and their
     * click listeners, while sharing uses this view's own context.
     */
    fun populateTeasers(context: Context, teaserNin1: MutableList<ArticleTypeVO>, withDetails: Boolean) {
        binding.teaserNin1Container.removeAllViews()
        for (teaser in teaserNin1) {
            val teaserItem = TeaserNin1ItemView(context)
            teaserItem.binding.nin1ItemSubHeadline.text = teaser.subtitle
            teaserItem.binding.nin1ItemHeadline.text = teaser.title
            ImageLoadingHelper.setImage(teaserItem.binding.nin1ItemImage, teaser.imageId, ImageType.TEASER, false)
            setDocTypeIcon(teaserItem.binding.teaserNin1ItemDocTypeImage, teaser.docType)
            // Without details, the date, authors, share and bookmark views keep the state the item
            // layout gives them, and they get no listeners.
            if (withDetails) {
                teaserItem.binding.nin1ItemPublicationDate.visibility = View.VISIBLE
                teaserItem.binding.nin1ItemPublicationDate.text = teaser.publishDate
                teaserItem.binding.nin1ItemAuthors.visibility = View.VISIBLE
                // If authors is null, the text keeps its layout value even though the view is now
                // visible. Names A and B give the text "| A, B", and an empty list gives an empty
                // string.
                teaser.authors?.let { authors ->
                    val authorNames = authors.map { it.name }
                    if (authorNames.isNotEmpty()) {
                        "| " + authorNames.joinToString(", ")
                    } else {
                        ""
                    }.also {
                        teaserItem.binding.nin1ItemAuthors.text = it
                    }
                }
                teaserItem.binding.nin1ItemShareIcon.visibility = View.VISIBLE

                teaserItem.binding.teaserNin1ItemBookmark.visibility = View.VISIBLE
                // Shows the current bookmark state for this article before the click handler is
                // attached.
                bookmarksUiHelper.setBookmarkStatusInUi(teaserItem.binding.teaserNin1ItemBookmark, teaser.cmsId)
                teaserItem.binding.nin1ItemShareIcon.setOnClickListener { shareHelper.shareArticle(this.context, teaser.cmsId, teaser.title) }
                teaserItem.binding.teaserNin1ItemBookmark.setOnClickListener { onBookmarkClicked(teaser, teaserItem) }
            }
            teaserItem.setOnClickListener(TeaserNin1ClickListener(teaser, context, withDetails, 0))
            // Compares with equals, so the last item, and any earlier item equal to it, hides its
            // divider; INVISIBLE keeps the line's space in the layout.
            if (teaser == teaserNin1.last())
                teaserItem.binding.nin1ItemDustLine.visibility = View.INVISIBLE
            binding.teaserNin1Container.addView(teaserItem)
        }
    }

    /**
     * Set the corresponding icon depending on the article doctype
     */
    fun setDocTypeIcon(view: ImageView, docType: Int) {
        // LINK hides the icon, and VIDEO, AUDIO, SLIDESHOW and both interactive types show a
        // matching drawable. Any other result leaves the view's image and visibility unchanged.
        when (ArticleDocType.fromInt(docType)) {
            ArticleDocType.LINK -> {
                view.visibility = View.GONE
            }
            ArticleDocType.VIDEO -> {
                view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_arrow))
                view.visibility = View.VISIBLE
            }
            ArticleDocType.AUDIO -> {
                view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_headphones))
                view.visibility = View.VISIBLE
            }
            ArticleDocType.SLIDESHOW -> {
                view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image_gallery))
                view.visibility = View.VISIBLE
            }
            ArticleDocType.INTERACTIVE_CHART, ArticleDocType.INTERACTIVE_NAILED -> {
                view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chart_gallery))
                view.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * Whether to add or delete is decided by whether bookmarkCache holds the cmsId at tap time;
     * for example, a cached id is deactivated in the UI, then deleted. The icon changes before the
     * request and is switched back in the callback only if the controller reports failure.
     */
    private fun onBookmarkClicked(teaser : ArticleTypeVO, teaserItem : TeaserNin1ItemView) {
        if (!bookmarkInProgress) {
            bookmarkInProgress = true

            if(bookmarksController.bookmarkCache.contains(teaser.cmsId)) {
                bookmarksUiHelper.deactivateBookmarkInUi(teaserItem.binding.teaserNin1ItemBookmark)
                bookmarksController.deleteBookmarks(listOf(teaser.cmsId)) { success ->
                    bookmarkInProgress = false

                    if(!success)
                        bookmarksUiHelper.activateBookmarkInUi(teaserItem.binding.teaserNin1ItemBookmark)
                }
            } else {
                bookmarksUiHelper.activateBookmarkInUi(teaserItem.binding.teaserNin1ItemBookmark)
                bookmarksController.addBookmark(teaser.cmsId) { success ->
                    bookmarkInProgress = false

                    if(!success)
                        bookmarksUiHelper.deactivateBookmarkInUi(teaserItem.binding.teaserNin1ItemBookmark)
                }
            }
        }
    }

    /**
     * Writes to the binding's nin1ParentItemTitle, which init fills with the view found as
     * teaserNin1Title.
     */
    fun setTitle(title: String){
        binding.nin1ParentItemTitle.text = title
    }
}
