/*
 * A card view that shows either an article reference or a teaser from an untyped map, as a title,
 * a Compose subtitle with a classification icon and a square-placeholder image. setData picks
 * fillArticleRef or fillTeaser, and each stores cmsId, headline or externalUrl in fields that the
 * click handlers read later. Taps then go to onArticleItemClickListener or onWebItemClickListener.
 * Only the article-reference path sets up the bookmark button, whose toggle runs in the hosting
 * activity's lifecycleScope and updates the icon from each value the view model's flow emits.
 * Helpers and view models come from Koin injection.
 */
package app.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import bookmarks.presentation.BookmarksViewModel
import app.paywall.access.PaywallAccessViewModel
import com.prirador.live.R
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.util.helper.AnimationHelper
import com.prirador.live.util.helper.BookmarksUiHelper
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.domain.model.common.Content
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import model.AspectShape
import ui.common.compose.HbSubtitle
import app.binding.DetailTeaserBinding

class DetailTeaserView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), KoinComponent {

    /**
     * Resolved lazily by Koin on first use, so the view needs a running Koin context before its
     * first fill or tap.
     */
    private val bookmarksUiHelper: BookmarksUiHelper by inject()
    private val bookmarksViewModel: BookmarksViewModel by inject()
    private val contentViewModel: PaywallAccessViewModel by inject()

    /**
     * Shared by both fill modes and read later by the click handlers and the bookmark sync, not at
     * fill time.
     */
    private var cmsId: String? = null
    private var externalUrl: String? = null
    private var headline: String? = null
    val binding: DetailTeaserBinding

    /**
     * Receives the cmsId of an article reference.
     */
    var onArticleItemClickListener: ((String) -> Unit)? = null
    /**
     * Receives the headline first, then the external URL.
     */
    var onWebItemClickListener: ((String, String) -> Unit)? = null

    init {
        // Inflated without attaching and then added, so the binding root is a child of this view:
        // the background goes on that child, while the padding below goes on this outer layout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_detail_teaser, this, false)
        addView(view)

        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The barrier is only checked for presence, the binding does not keep it
        ViewBindings.findChildViewById<Barrier>(view, R.id.barrier) ?: missing(R.id.barrier)
        val bottomSpacer1 = ViewBindings.findChildViewById<View>(view, R.id.bottomSpacer1)
            ?: missing(R.id.bottomSpacer1)
        val bottomSpacer2 = ViewBindings.findChildViewById<View>(view, R.id.bottomSpacer2)
            ?: missing(R.id.bottomSpacer2)
        val bookmark = ViewBindings.findChildViewById<ImageButton>(view, R.id.detailTeaserBookmark)
            ?: missing(R.id.detailTeaserBookmark)
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.detailTeaserImage)
            ?: missing(R.id.detailTeaserImage)
        val subtitle = ViewBindings.findChildViewById<HbComposeView>(view, R.id.detailTeaserSubtitle)
            ?: missing(R.id.detailTeaserSubtitle)
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.detailTeaserTitle)
            ?: missing(R.id.detailTeaserTitle)
        binding = DetailTeaserBinding(
            view as ConstraintLayout,
            bottomSpacer1,
            bottomSpacer2,
            bookmark,
            image,
            subtitle,
            title
        )

        view.setBackgroundColor(
            UIHelper.getColorFromAttr(
                context,
                R.attr.backgroundCardColor
            )
        )
        resources.getDimensionPixelSize(R.dimen.default_gap).also { setPadding(it, it, it, it) }
    }

    private fun fillArticleRef(data: Map<String, Any?>) {
        // A value that is present but not a String throws here; a missing or null value gives an
        // empty title.
        binding.title.text = data["title"] as String? ?: ""

        val subtitle = data["subtitle"] as String? ?: ""
        // Wraps the classification so contentViewModel.getIconRes can choose the subtitle icon; a
        // missing one becomes "".
        val content = ArticleRefContent(
            data["contentClassification"] as String? ?: ""
        )

        // The subtitle and content are read into locals first, so the composition uses the values
        // from this fill.
        binding.subtitle.setContent {
            HbSubtitle(
                text = subtitle,
                iconRes = contentViewModel.getIconRes(content)
            )
        }
        ImageLoadingHelper.setImage(
            imageView = binding.image,
            imageUrl = data["imageUrl"] as String? ?: "",
            roundedCorners = false,
            placeholderStyle = AspectShape.SQUARE
        )

        // A non-null cast, so a missing or null cmsId throws here and the bookmark block below is
        // never reached without an id.
        cmsId = data["cmsId"] as String
        // Replaces any earlier click listener, so a later setData call in the other mode switches
        // where taps go.
        this.setOnClickListener {
            invokeArticleItemClick()
        }
        cmsId?.let {
            // Shows the button, syncs its icon with the stored bookmark state for this id, starts
            // a pulse and wires the toggle.
            with(binding.bookmark) {
                this.visibility = View.VISIBLE
                bookmarksUiHelper.setBookmarkStatusInUi(this, it)
                // with(AnimationHelper) brings pulsate into scope, and the object it returns is
                // started.
                with(AnimationHelper) { binding.bookmark.pulsate() }.start()
                this.setOnClickListener {
                    startBookmarkSync()
                }
            }
        }
    }

    private fun fillTeaser(data: Map<String, Any?>) {
        // Teasers take their title from "headline", not from "title" as article references do.
        binding.title.text = data["headline"] as String? ?: ""

        val subtitle = data["subtitle"] as String? ?: ""
        val content = TeaserContent(
            data["contentClassification"] as String? ?: ""
        )

        binding.subtitle.setContent {
            HbSubtitle(
                text = subtitle,
                iconRes = contentViewModel.getIconRes(content)
            )
        }
        ImageLoadingHelper.setImage(
            imageView = binding.image,
            imageUrl = data["imageUrl"] as String? ?: "",
            roundedCorners = false,
            placeholderStyle = AspectShape.SQUARE
        )

        // Kept for the web click, which passes it along with the URL.
        headline = data["headline"] as String? ?: ""
        // Nullable here, unlike the article path, and the teaser path never touches the bookmark
        // button.
        cmsId = data["cmsId"] as String?
        externalUrl = data["externalUrl"] as String?
        this.setOnClickListener {
            invokeWebItemClick()
        }
    }

    private fun invokeArticleItemClick() {
        // Does nothing when no cmsId is stored or no listener is set.
        cmsId?.let { onArticleItemClickListener?.invoke(it) }
    }

    private fun invokeWebItemClick() {
        // Fires only when an external URL is stored; a missing headline is passed as "".
        externalUrl?.let { onWebItemClickListener?.invoke(headline ?: "", it) }
    }

    /**
     * Runs only when the view's context is an AppCompatActivity. The collection lives in that
     * activity's lifecycleScope, so it ends when the activity is destroyed, and each emitted value
     * sets the icon: true activates it, false deactivates it.
     */
    private fun startBookmarkSync() {
        cmsId?.let { bookmarkId ->
            (context as? AppCompatActivity)?.let { context ->
                context.lifecycleScope.launch {
                    bookmarksViewModel.toggleBookmark(
                        bookmarkId,
                        context
                    ).collect { added ->
                        if (added) {
                            bookmarksUiHelper.activateBookmarkInUi(binding.bookmark)
                        } else {
                            bookmarksUiHelper.deactivateBookmarkInUi(binding.bookmark)
                        }
                    }
                }
            }
        }
    }

    /**
     * Null data is ignored and leaves the previous content in place; isArticleRef defaults to
     * false, so the teaser path is chosen.
     */
    fun setData(data: Map<String, Any?>?, isArticleRef: Boolean = false) {
        if (data == null) {
            return
        }
        if (isArticleRef) {
            fillArticleRef(data)
        } else {
            fillTeaser(data)
        }
    }

    /**
     * Minimal Content holders that only carry the classification to getIconRes.
     */
    class ArticleRefContent(override val contentClassification: String?) : Content
    class TeaserContent(override val contentClassification: String?) : Content
}
