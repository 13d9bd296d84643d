/*
 * Renders a detail-page card from an untyped map, as either a teaser or a related-article
 * reference. bindTeaserData picks fillTeaser or fillArticleRef. Both fill the title, a Compose
 * subtitle with a lock message from the subscription view model, and a square image. Both then
 * install a click listener that reports an article id or an external URL through callbacks set by
 * the host. Only the related-article path shows and wires the bookmark button. Koin dependencies
 * are resolved lazily, when a subtitle composes or a bookmark binds.
 */
package ui.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.DetailTeaserBinding
import app.bookmarks.BookmarkViewModel
import app.subscription.SubscriptionViewModel
import com.prirador.live.R
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.util.helper.AnimationHelper
import com.prirador.live.util.helper.BookmarksUiHelper
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.live.util.helper.UIHelper
import model.AspectShape
import org.koin.core.component.KoinComponent
import ui.common.compose.HbSubtitle

/**
 * Both renderers pass the captured classification to lockMessage as a function and give the
 * returned message to HbSubtitle along with the text.
 */
@Composable
private fun renderArticleRef(text: String, contentViewModel: SubscriptionViewModel, classification: () -> String) {
    HbSubtitle(text = text, lockMessage = contentViewModel.lockMessage(classification))
}

@Composable
private fun renderTeaser(text: String, contentViewModel: SubscriptionViewModel, classification: () -> String) {
    HbSubtitle(text = text, lockMessage = contentViewModel.lockMessage(classification))
}

class DetailTeaserView(context: Context) : ConstraintLayout(context, null, 0), KoinComponent {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * These are stored on each bind, so the click listener reads the latest values when tapped
     * rather than when installed.
     */
    private var headline: String? = null
    private var cmsId: String? = null
    private var externalUrl: String? = null
    private val bookmarksUiHelperLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, CardDependencyProvider(this, 0))
    private val bookmarksViewModelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, CardDependencyProvider(this, 1))
    /**
     * Kind 2 falls into the provider's default branch, which gives the subscription view model.
     */
    private val contentViewModelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, CardDependencyProvider(this, 2))
    private val bookmarksUiHelper: BookmarksUiHelper
        get() = bookmarksUiHelperLazy.value as BookmarksUiHelper
    private val bookmarksViewModel: BookmarkViewModel
        get() = bookmarksViewModelLazy.value as BookmarkViewModel
    private val contentViewModel: SubscriptionViewModel
        get() = contentViewModelLazy.value as SubscriptionViewModel

    /**
     * The layout is inflated without attaching and then added as the only child, so the binding's
     * root is the inflated layout, not this view.
     */
    val binding: DetailTeaserBinding = run {
        val root = LayoutInflater.from(context).inflate(R.layout.view_detail_teaser, this, false)
        addView(root)

        // Same lookup as a generated view binding: a missing child view fails with its resource name
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // The result is discarded; this call only makes inflation fail when the layout lacks the
        // barrier.
        requireChild<Barrier>(com.mibefen.sdk.R.id.barrier)
        DetailTeaserBinding(
            root = root as ConstraintLayout,
            bottomSpacer1 = requireChild<View>(R.id.bottomSpacer1),
            bottomSpacer2 = requireChild<View>(R.id.bottomSpacer2),
            bookmark = requireChild<ImageButton>(R.id.detailTeaserBookmark),
            image = requireChild<ImageView>(R.id.detailTeaserImage),
            subtitle = requireChild<HbComposeView>(R.id.detailTeaserSubtitle),
            title = requireChild<TextView>(R.id.detailTeaserTitle)
        )
    }
    /**
     * The host sets these callbacks, and while they are null a tap invokes nothing.
     */
    var onArticleItemClickListener: ((String) -> Unit)? = null
    var onWebItemClickListener: ((String, String) -> Unit)? = null

    init {
        // The card colour goes on the inner root, while the default gap becomes padding of this
        // outer view around it.
        binding.root.setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
        setPadding(
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap),
            resources.getDimensionPixelSize(com.mibefen.sdk.R.dimen.default_gap)
        )
    }

    /**
     * A null map leaves the view as it was.
     */
    fun bindTeaserData(data: Map<*, *>?, isRelatedTeaser: Boolean) {
        data?.let {
            if (!isRelatedTeaser) {
                fillTeaser(data)
            } else {
                fillArticleRef(data, binding.bookmark)
            }
        }
    }

    private fun fillTeaser(
        data: Map<*, *>
    ) {
        // Teaser that opens an external web page or an article
        binding.title.text = data["headline"] as String? ?: ""

        // A missing or null key falls back to empty text, and a value of another type throws
        // ClassCastException.
        val subtitle = data["subtitle"] as String? ?: ""
        val contentClassification = data["contentClassification"] as String? ?: ""
        val classification = { contentClassification }

        // Each bind replaces the composed subtitle content.
        binding.subtitle.setContent {
            renderTeaser(subtitle, contentViewModel, classification)
        }

        val imageUrl = data["imageUrl"] as String? ?: ""
        ImageLoadingHelper.setImage(binding.image, imageUrl, false, AspectShape.SQUARE)

        headline = data["headline"] as String? ?: ""
        cmsId = data["cmsId"] as String?
        externalUrl = data["externalUrl"] as String?

        setOnClickListener {
            // An external URL takes precedence, and the web callback gets the URL and the
            // upper-cased headline. If that callback is null, let yields null and the article
            // callback runs with cmsId instead.
            externalUrl?.let { onWebItemClickListener?.invoke(it, headline?.uppercase() ?: "") }
                ?: cmsId?.let { onArticleItemClickListener?.invoke(it) }
        }
    }

    private fun fillArticleRef(
        data: Map<*, *>,
        bookmark: ImageButton
    ) {
        // Reference to a related article, with a bookmark button
        binding.title.text = data["title"] as String? ?: ""

        val subtitle = data["subtitle"] as String? ?: ""
        val contentClassification = data["contentClassification"] as String? ?: ""
        val classification = { contentClassification }

        binding.subtitle.setContent {
            renderArticleRef(subtitle, contentViewModel, classification)
        }

        val imageUrl = data["imageUrl"] as String? ?: ""
        ImageLoadingHelper.setImage(binding.image, imageUrl, false, AspectShape.SQUARE)

        // A missing or non-string cmsId throws here, so the bookmark branch below runs whenever
        // binding succeeds.
        cmsId = data["cmsId"] as String

        // This replaces any click listener set by an earlier bind.
        setOnClickListener {
            cmsId?.let { onArticleItemClickListener?.invoke(it) }
        }

        // BOOKMARK for Related Article
        if (cmsId != null) {
            bookmark.visibility = VISIBLE
            // The icon is set from the stored bookmark state and pulses on every bind.
            bookmarksUiHelper.setBookmarkStatusInUi(bookmark, cmsId!!)
            AnimationHelper.pulsate(bookmark).start()
            bookmark.setOnClickListener {
                // The id is read at tap time, so it is the one from the latest bind.
                bookmarksUiHelper.onBookmarkClicklistener(bookmark, cmsId!!, bookmarksViewModel)
            }
        }
    }
}
