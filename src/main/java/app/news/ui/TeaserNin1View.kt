/*
 * Builds a card that lists several article teasers under one headline, inflating one
 * TeaserNin1ItemView per item into a container on each bindItems call. Its four collaborators are
 * resolved lazily from the root Koin scope through LazyDependencyProvider with indices 0 to 3 and
 * are cast to their types on access. Item clicks go through onItemSelected, which either opens an
 * external web link or hands the item to onItemClickedListener. The two flags passed to bindItems
 * toggle the bookmark controls and the top and bottom separators.
 */
package app.news.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.article.detail.ArticleLinkViewModel
import app.bookmarks.BookmarkViewModel
import app.databinding.ViewTeaserNIn1Binding
import app.model.ArticleMediaType
import app.model.ImageFormat
import app.model.extractUrl
import app.paywall.access.PaywallAccessViewModel
import com.prirador.live.R
import com.prirador.live.ui._common.HbTextView
import com.prirador.live.util.helper.BookmarksUiHelper
import com.prirador.live.util.helper.DeeplinkHelper
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.model.common.Content
import org.koin.core.component.KoinComponent

/**
 * Handles displaying N in 1 Content Block in Teasers
 */
class TeaserNin1View(context: Context) : RelativeLayout(context, null, 0), KoinComponent {
    /**
     * SYNCHRONIZED lazies put off the Koin lookups until first use, so nothing is resolved at
     * construction. Each index must match the cast in the getter below, or the cast throws.
     */
    private val bookmarksUiHelperLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyDependencyProvider(this, 0))
    private val bookmarksViewModelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyDependencyProvider(this, 1))
    private val articlesViewModelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyDependencyProvider(this, 2))
    private val contentViewModelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyDependencyProvider(this, 3))

    private val bookmarksUiHelper: BookmarksUiHelper
        get() = bookmarksUiHelperLazy.value as BookmarksUiHelper
    private val bookmarksViewModel: BookmarkViewModel
        get() = bookmarksViewModelLazy.value as BookmarkViewModel
    private val articlesViewModel: ArticleLinkViewModel
        get() = articlesViewModelLazy.value as ArticleLinkViewModel
    private val contentViewModel: PaywallAccessViewModel
        get() = contentViewModelLazy.value as PaywallAccessViewModel

    /**
     * Built by hand in init from the inflated children.
     */
    val binding: ViewTeaserNIn1Binding

    var onItemClickedListener: ((selectedItem: ArticleType) -> Unit)? = null

    /**
     * Inflates into this view itself, then looks up the four required children. A missing id
     * throws NullPointerException naming the resource.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_teaser_n_in_1, this)
        val separatorBottom = ViewBindings.findChildViewById<View>(this, R.id.separatorBottom)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.separatorBottom))
        val separatorTop = ViewBindings.findChildViewById<View>(this, R.id.separatorTop)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.separatorTop))
        val teaserNin1Container = ViewBindings.findChildViewById<LinearLayout>(this, R.id.teaserNin1Container)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.teaserNin1Container))
        val teaserNin1Headline = ViewBindings.findChildViewById<HbTextView>(this, R.id.teaserNin1Headline)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.teaserNin1Headline))
        binding = ViewTeaserNIn1Binding(this, separatorBottom, separatorTop, teaserNin1Container, teaserNin1Headline)

        // The card background comes from a theme attribute, and only horizontal padding is set,
        // with default_gap on both sides.
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
        val sizeInPixel = resources.getDimensionPixelSize(R.dimen.default_gap)
        setPadding(sizeInPixel, 0, sizeInPixel, 0)
    }

    fun bindItems(
        context: Context,
        items: List<ArticleType>,
        showArticleSeparator: Boolean = false,
        showFooterSeparator: Boolean = false
    ) {
        // Clears the previous children so that rebinding replaces the items instead of appending
        // to them.
        binding.teaserNin1Container.removeAllViews()
        items.forEach { item ->
            val itemView = TeaserNin1ItemView(context)

            // The label resource is looked up only for Content items; any other ArticleType item
            // passes null to TeaserNin1Label.
            var labelResId: Int? = null

            (item as? Content)?.let { content ->
                labelResId = contentViewModel.getLabelResId(content)
            }

            itemView.binding.labelComposeView.setContent {
                TeaserNin1Label(item, labelResId)
            }


            // Images are always requested square and not circular, whatever the item type.
            itemView.binding.teaserTitle.text = item.title
            ImageLoadingHelper.setImage(
                imageView = itemView.binding.teaserImage,
                imageUrl = item.imageUrl,
                shouldBeCircular = false,
                imageFormat = ImageFormat.SQUARE
            )

            val videoCameraIcon = itemView.binding.mediaTypeIcon
            // Picks the media icon from the mapped doc type. Plain text articles hide the icon,
            // and every other listed type shows its own icon.
            when (articlesViewModel.docTypeMapper.map(item.docType)) {
                ArticleMediaType.IMAGE_GALLERY -> {
                    videoCameraIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this.context,
                            R.drawable.ic_image_gallery
                        )
                    )
                    videoCameraIcon.isVisible = true
                }
                ArticleMediaType.VIDEO -> {
                    videoCameraIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this.context,
                            R.drawable.ic_play_arrow
                        )
                    )
                    videoCameraIcon.isVisible = true
                }
                ArticleMediaType.PODCAST -> {
                    videoCameraIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this.context,
                            R.drawable.ic_headphones
                        )
                    )
                    videoCameraIcon.isVisible = true
                }
                ArticleMediaType.CHART_IMAGE, ArticleMediaType.CHART_VIDEO -> {
                    videoCameraIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this.context,
                            R.drawable.ic_chart_gallery
                        )
                    )
                    videoCameraIcon.isVisible = true
                }
                ArticleMediaType.ARTICLE_TEXT -> {
                    videoCameraIcon.isVisible = false
                }
            }


            // The click passes on the context given to bindItems, and onItemSelected needs that
            // context to be an Activity for external links.
            itemView.setOnClickListener { onItemSelected(context, item) }

            // Compares with ==, so any item equal to the last one also hides its divider.
            if (item == items.last()) {
                // No divider below the last item
                itemView.binding.divider.isInvisible = true
            }

            // showArticleSeparator controls the bookmark icon, not a separator. When it is true,
            // the icon shows the bookmark status for the item's cmsId and toggles through the
            // helper on click.
            if (showArticleSeparator) {
                itemView.binding.bookmarkIcon.isVisible = true
                bookmarksUiHelper.setBookmarkStatusInUi(itemView.binding.bookmarkIcon, item.cmsId)
                itemView.binding.bookmarkIcon.setOnClickListener {
                    bookmarksUiHelper.onBookmarkClicked(context, itemView.binding.bookmarkIcon, item, bookmarksViewModel)
                }
            } else {
                itemView.binding.bookmarkIcon.isVisible = false
            }

            // Separators
            val separatorTop = binding.separatorTop
            val separatorBottom = binding.separatorBottom
            // These are the card's own separators, so they are set once per item with the same
            // result each time. With an empty list they keep their previous visibility.
            if (showFooterSeparator) {
                separatorTop.isVisible = true
                separatorBottom.isVisible = true
            } else {
                separatorTop.isVisible = false
                separatorBottom.isVisible = false
            }

            binding.teaserNin1Container.addView(itemView)
        }
    }

    var hideLastDivider = false

    /**
     * Items with a detail that needs an external link open in the browser only when a URL can be
     * extracted and the context is an Activity; otherwise nothing happens. All other items go to
     * the listener, which may be null.
     */
    fun onItemSelected(context: Context, selectedItem: ArticleType) {
        val listener = onItemClickedListener

        if (selectedItem.detail != null) {
            if (articlesViewModel.needsExternalLink(selectedItem)) {
                // Get the url from the selectedItem
                val externalURL: String? = extractUrl(selectedItem)
                if (externalURL != null && context is Activity) {
                    DeeplinkHelper.openWebLink(context, externalURL)
                }
            } else {
                listener?.invoke(selectedItem)
            }
        } else {
            // No Detail-ref, allow normal teaser-click behaviour
            listener?.invoke(selectedItem)
        }
    }

    /**
     * Sets the headline text shown above the items.
     */
    fun setTitle(text: String) {
        binding.teaserNin1Headline.text = text
    }
}
