/*
 * Renders an article's detail screen as one RecyclerView list of ArticleListItem entries: a
 * header, the article body elements, and optional topic slider, giveaway and recommendation rows.
 * getItemViewType maps each item to a numeric view type and adds 1000 to the type of the item at
 * showPaywallAt. onCreateViewHolder builds the matching view, wrapped in a PayWalledView when that
 * offset is present, and onBindViewHolder picks a bind function by holder class. Web-based
 * elements share webViewCache, keyed by the hash code of their URL or HTML. preloadVisibleWebViews
 * fills that cache whenever the current list changes, and the bind functions reuse a cached view
 * when it is detached.
 */
package com.prirador.live.ui.article.ui

import app.article.bridge.buildAuthorsText
import app.article.ArticleToAuthorDirections
import app.article.bridge.ArticleAdapterComposableSingletons
import app.ads.HbAdView
import android.annotation.SuppressLint
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.OptIn
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.util.UnstableApi
import androidx.navigation.NavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.article.state.ArticleState
import app.article.state.ArticleViewModel
import app.article.state.ArticlesViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.prirador.live.R
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.data.models.content.TopicVO
import com.prirador.live.databinding.ArticleHeaderBinding
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.ui._common.HbWebLoadingIndicatorView
import com.prirador.live.ui.article.ui.elements.DetailTextView
import com.prirador.live.util.extensions.hide
import com.prirador.live.util.extensions.isHBDomainOrEmbedUrl
import com.prirador.live.util.extensions.secondsToMillis
import com.prirador.live.util.extensions.setFullWidthKeepingAspectRatio
import com.prirador.live.util.extensions.show
import com.prirador.live.util.extensions.showIf
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.article.ArticleElement
import com.prirador.shared.domain.model.article.ArticleLeadMedia
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.model.common.Content
import consent.ExternalContentConsentView
import app.paywall.access.PaywallAccessViewModel
import app.detail.DetailImageForStyle
import ui.detail.DetailAudioView
import app.detail.DetailDownloadView
import app.detail.DetailImageGalleryView
import app.detail.ImageSubtitle
import app.detail.NumberOfTheDayView
import app.detail.QuoteView
import app.detail.DetailShortTextGallery
import app.detail.DetailTeaserView
import app.detail.DetailVideoView
import ui.common.compose.HbSubtitle
import ui.common.compose.SubtitleType
import metering.MeteringState
import app.navigation.NavigationViewModel
import paywall.PayWalledView
import paywall.PaywallSource
import sharing.SharingViewModel
import topic.SourceValidator
import app.ui.tooltips.TextToSpeechButton
import app.teaser.ArticleGiveawayView
import app.teaser.TeaserNin1CardView
import theme.dimens
import theme.divider
import timber.log.Timber
import app.topic.TopicsScreenState
import app.topic.TopicsViewModel
import app.topic.compose.TopicsSlider
import app.analytics.AnalyticsFacade
import app.ui.badges.TextToSpeechViewModel
import app.ui.badges.TextToSpeechState
import types.ArticleElementType
import util.DocType
import util.TextSize2

/**
 * Adapter for the article detail list.
 * Uses ListAdapter with DiffUtil for efficient updates.
 */
class ArticleAdapter(
    private val activity: FragmentActivity,
    private val article: ArticleType,
    private val navController: NavController,
    private val showPaywallAt: Int?,
    private val hasPayWalledContentAccess: Boolean,
    private val navigationViewModel: NavigationViewModel,
    private val articleViewModel: ArticleViewModel,
    private val contentViewModel: PaywallAccessViewModel,
    private val textToSpeechViewModel: TextToSpeechViewModel,
    private val articlesViewModel: ArticlesViewModel,
    private val sharingViewModel: SharingViewModel,
    private val topicsViewModel: TopicsViewModel,
    private val adMobHelper: AdMobHelper,
    private val preferencesDataSource: PreferencesDataSource,
    private val showPayWallDialog: (Boolean, PaywallSource?) -> Unit

) : ListAdapter<ArticleListItem, ArticleAdapter.BaseViewHolder>(ArticleAdapter.ArticleDiffCallback()) {

    /**
     * Forwards a topic picked in the slider to topicsViewModel, together with the article this
     * adapter was created for.
     */
    private fun onTopicSelected(item: TopicVO) = topicsViewModel.onArticleClicked(activity, item, article)

    /**
     * Opens the zoom view for the given article's 3:2 image, using the header's articleImage as
     * the source view.
     */
    private fun onImageZoomClicked(article: ArticleType, binding: ArticleHeaderBinding, view: View) {
        UIHelper.showImageZoom(
            activity, article.image?.image3x2Url, binding.articleImage
        )
    }

    /**
     * Reading State.value inside a composable subscribes the composition, so the slider recomposes
     * whenever topicsViewModel emits a new state.
     */
    private fun unwrapTopicsState(value: State<TopicsScreenState>): TopicsScreenState = value.value

    /**
     * Same unwrapping for the text-to-speech state, whose value is nullable and is passed to the
     * button as is.
     */
    private fun unwrapTtsState(value: State<TextToSpeechState?>): TextToSpeechState? = value.value

    /**
     * Only readers with paywalled-content access can start or pause playback. Everyone else gets
     * the paywall dialog, tagged with PaywallSource.TEXT_TO_SPEECH.
     */
    private fun onTtsButtonClicked() {
        if (hasPayWalledContentAccess) {
            textToSpeechViewModel.playPause()
        } else {
            showPayWallDialog(true, PaywallSource.TEXT_TO_SPEECH)
        }
    }


    /**
     * Caches webviews for reuse.
     */
    private val webViewCache = mutableMapOf<Int, HbWebLoadingIndicatorView>()

    /**
     * Attached recycler view, used to size its view cache.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Dispatches on the holder class, not on the view type, so the order of the branches matters.
     * EmbedViewHolder and ImageAdViewHolder are both PlainViewHolder subclasses and are told apart
     * in the inner when. TYPE_ELEM_IMAGE uses a PlainViewHolder around an HbComposeView, so it
     * takes the element path; ComposeViewHolder is only created for the topic slider.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is HeaderViewHolder -> bindHeaderViewHolder(holder, item as ArticleListItem.ArticleHeaderItem)

            is ComposeViewHolder ->
                bindTopicSliderViewHolder(holder, item as ArticleListItem.TopicSliderItem)
            is GiveawayViewHolder ->
                bindGiveawayViewHolder(holder, item as ArticleListItem.GiveawayItem)
            is RecommendationViewHolder ->
                bindRecommendationsViewHolder(holder, item as ArticleListItem.RecommendationsItem)
            // --- Article elements ---
            is PlainViewHolder -> {
                // Every view type that yields a PlainViewHolder comes from an ArticleElementItem,
                // so this cast holds for all element rows, including paywall and consent wrappers.
                val elementItem = item as ArticleListItem.ArticleElementItem

                when (holder) {
                    // --- Paywall preview wrapping an element view ---
                    is EmbedViewHolder -> {
                        // Only the row at showPaywallAt gets this holder. The paywall overlay is
                        // shown, then the wrapped element view, which was created from the base
                        // view type, is bound.
                        val previewView = holder.itemView as PayWalledView
                        previewView.showPaywall(activity, articleViewModel)
                        previewView.getContentView()?.let { bindArticleElementView(it, position) }
                    }

                    // --- External content behind a consent view ---
                    is ImageAdViewHolder -> with(holder.itemView as ExternalContentConsentView) {
                        // This consent handling only runs when the external element is not at the
                        // paywall position. At that position the consent view sits inside a
                        // PayWalledView and is bound through the branch above instead. The grant
                        // listener is set again on every bind.
                        setOnGrantClickedListener {
                            articleViewModel.setLoaded()
                        }
                        bindArticleElementView(this, position)
                        // The embedded view is bound first. The item's consent flag then decides
                        // whether that view or the consent request is displayed.
                        if (elementItem.externalContentConsentGiven) {
                            ExternalContentConsentView.showContent(this)
                        } else {
                            ExternalContentConsentView.showConsentRequest(this)
                        }
                    }

                    else -> bindArticleElementView(holder.itemView, position)
                }
            }
        }

        // Apply the user's text size if it isn't the standard one
        if (preferencesDataSource.getTextSize() != TextSize2.STANDARD.ordinal) {
            // The stored text size is compared with the ordinal of TextSize2.STANDARD. For any
            // other value, every text view in the row is resized, so this must run after the bind
            // calls above.
            UIHelper.searchTextViewsAndChangeSizes(holder.itemView)
        }
    }

    /**
     * View types above 1000 carry the paywall offset: 1101 becomes a PayWalledView wrapping the
     * view for 101 (text). 999, which is -1 plus the offset, is not above 1000, so it falls
     * through to createViewHolderForType as an unknown type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {

        TYPE_HEADER ->
            HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.article_header, parent, false)
            )

        TYPE_TOPICS -> ComposeViewHolder(HbComposeView(activity))
        TYPE_GIVEAWAY -> GiveawayViewHolder(ArticleGiveawayView(activity))
        TYPE_REC -> RecommendationViewHolder(TeaserNin1CardView(activity))
        else -> {
            // --- Paywall previews use the element viewTypes +1000 ---
            if (viewType > 1000) {
                createPreviewViewHolder(viewType)
            } else {
                createViewHolderForType(viewType)
            }
        }
    }

    /**
     * Removes an item from the adapter.
     */
    fun removeItemAt(position: Int) {
        // A copy is submitted because ListAdapter ignores a submit of the list instance it already
        // holds, and the diff would not run. Positions outside the list are ignored without error.
        val newList = currentList.toMutableList()
        if (position in newList.indices) {
            newList.removeAt(position)
            submitList(newList)
        }
    }

    /**
     * Non-element items leave the function through the inner returns, so only element types can
     * get the paywall offset. Element types without a match yield -1.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        // --- Non-body item types ---
        val baseType = when (item) {
            is ArticleListItem.ArticleHeaderItem -> return TYPE_HEADER
            is ArticleListItem.TopicSliderItem -> return TYPE_TOPICS
            is ArticleListItem.GiveawayItem -> return TYPE_GIVEAWAY
            is ArticleListItem.RecommendationsItem -> return TYPE_REC

            // --- Article elements ---
            is ArticleListItem.ArticleElementItem -> {
                // Null content is treated as empty, so such a text element classifies as plain
                // text.
                val data = item.content.orEmpty()

                when (item.articleElement.type) {

                    // --- TEXT ---
                    ArticleElementType.TEXT.key -> {
                        // This substring check is case-sensitive. "<p>x</p><table>" gives the
                        // table type, which is shown in a web view, while "<TABLE>" stays plain
                        // text.
                        if (data.contains("<table")) {
                            TYPE_ELEM_TEXT_TABLE
                        } else {
                            TYPE_ELEM_TEXT
                        }
                    }

                    // --- Simple elements ---
                    ArticleElementType.NUMBER_OF_THE_DAY.key -> TYPE_ELEM_NUMBER_OF_THE_DAY
                    ArticleElementType.QUOTE.key -> TYPE_ELEM_QUOTE
                    ArticleElementType.SHORTTEXT_GALLERY.key -> TYPE_ELEM_SHORT_TEXT_GALLERY
                    ArticleElementType.IMAGE.key -> TYPE_ELEM_IMAGE

                    // --- HTML_BOX ---
                    ArticleElementType.HTML_BOX.key -> TYPE_ELEM_HTML_BOX

                    // --- VIDEO ---
                    ArticleElementType.VIDEO.key -> {
                        // Without a URL, a video element gets -1 and is rendered as a blank view.
                        // With a URL, isHBDomainOrEmbedUrl picks between the in-app video view and
                        // the consent-gated external type.
                        val url = item.url
                        if (url != null) {
                            if (url.isHBDomainOrEmbedUrl()) {
                                TYPE_ELEM_VIDEO_EMBED_HB
                            } else {
                                TYPE_ELEM_VIDEO_EMBED_EXTERNAL
                            }
                        } else -1
                    }

                    // --- WEBSITE / EXTERNAL_WIDGET ---
                    ArticleElementType.EXTERNAL_WIDGET.key, ArticleElementType.WEB_VIEW.key -> {
                        // Website and external-widget elements share the same split. The HB check
                        // chooses between a web view in a frame and a web view behind the consent
                        // view.
                        val url = item.url
                        if (url != null) {
                            if (url.isHBDomainOrEmbedUrl()) {
                                TYPE_ELEM_WEBSITE_EMBED_HB
                            } else {
                                TYPE_ELEM_WEBSITE_EMBED_EXTERNAL
                            }
                        } else -1
                    }

                    // --- Other types ---
                    ArticleElementType.TEASER.key -> TYPE_ELEM_TEASER
                    ArticleElementType.ARTICLE_REFERENCE.key -> TYPE_ELEM_ARTICLE_REFERENCE_TEASER
                    ArticleElementType.IMAGE_GALLERY.key -> TYPE_ELEM_IMAGE_GALLERY
                    ArticleElementType.NATIVE_AUDIO.key -> TYPE_ELEM_NATIVE_AUDIO
                    ArticleElementType.AD_STANDARD.key -> TYPE_ELEM_AD
                    ArticleElementType.DOWNLOAD.key -> TYPE_ELEM_DOWNLOAD
                    ArticleElementType.TEASABLEGALLERY.key -> TYPE_ELEM_GALLERY

                    else -> -1
                }
            }
        }

        // --- At the paywall position, shift into the preview type ---
        return if (showPaywallAt != null && position == showPaywallAt) {
            // Example: a quote (104) at showPaywallAt becomes 1104. An element that mapped to -1
            // becomes 999 and is still treated as unknown.
            baseType + 1000
        } else {
            baseType
        }
    }

    /**
     * Keeps the attached RecyclerView so onCurrentListChanged can size its item view cache.
     */
    override fun onAttachedToRecyclerView(rv: RecyclerView) {
        super.onAttachedToRecyclerView(rv)
        recyclerView = rv
    }

    /**
     * After each list change, the view cache is sized to the list length with a minimum of 10: 4
     * items give 10, 25 give 25. Rows scrolled off screen then keep their bound views instead of
     * being rebound when they return. The web views for the new list are preloaded afterwards.
     */
    override fun onCurrentListChanged(
        previousList: MutableList<ArticleListItem>,
        currentList: MutableList<ArticleListItem>
    ) {
        super.onCurrentListChanged(previousList, currentList)

        // --- RecyclerView perf tuning ---
        recyclerView?.setItemViewCacheSize(currentList.size.coerceAtLeast(10))
        preloadVisibleWebViews()
    }

    /**
     * Dropping the reference stops later list changes from resizing a RecyclerView the adapter no
     * longer serves.
     */
    override fun onDetachedFromRecyclerView(rv: RecyclerView) {
        super.onDetachedFromRecyclerView(rv)
        recyclerView = null
    }

    /**
     * Pre-loads the web views of all web based elements that aren't cached yet.
     */
    private fun preloadVisibleWebViews() {
        // Walks every item of the current list, not just those on screen. Because it uses
        // getItemViewType, the item at showPaywallAt has an offset type such as 1110, which
        // matches no branch and is not preloaded.
        currentList.forEachIndexed { index, listItem ->
            when (getItemViewType(index)) {
                // Table text is preloaded as HTML under the hash of the content, which is the key
                // the table binding looks up.
                TYPE_ELEM_TEXT_TABLE -> {
                    (listItem as ArticleListItem.ArticleElementItem).content?.let { html ->
                        if (webViewCache[html.hashCode()] == null) {
                            getOrCreateWebLoadingView(html, true)
                        }
                    }
                }

                // HTML boxes use the item's html field, not content, both here and when bound.
                TYPE_ELEM_HTML_BOX -> {
                    (listItem as ArticleListItem.ArticleElementItem).html?.let { html ->
                        if (webViewCache[html.hashCode()] == null) {
                            getOrCreateWebLoadingView(html, true)
                        }
                    }
                }

                // HB website embeds are loaded by URL and later taken from the cache through
                // getOrCreateWebLoadingView.
                TYPE_ELEM_WEBSITE_EMBED_HB -> {
                    (listItem as ArticleListItem.ArticleElementItem).url?.let { hbUrl ->
                        if (webViewCache[hbUrl.hashCode()] == null) {
                            getOrCreateWebLoadingView(hbUrl)
                        }
                    }
                }

                TYPE_ELEM_WEBSITE_EMBED_EXTERNAL -> {
                    // The cache key is the URL hash that the external website binding checks
                    // before creating its own view.
                    val elementItem = listItem as ArticleListItem.ArticleElementItem
                    // External content is only preloaded after consent
                    if (elementItem.externalContentConsentGiven) {
                        elementItem.url?.let { url ->
                            if (webViewCache[url.hashCode()] == null) {
                                getOrCreateWebLoadingView(url)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a cached web view that isn't attached anywhere (reloaded) or creates and caches a new one.
     */
    private fun getOrCreateWebLoadingView(data: String, isHtml: Boolean = false): HbWebLoadingIndicatorView {
        // --- Check cache ---
        webViewCache[data.hashCode()]?.let { cached ->
            if (cached.parent == null) {
                // A cached view is reused only while it has no parent, because an Android view can
                // have just one parent. On reuse, the page is reloaded before the view is
                // returned.
                cached.webView.reload()
                return cached
            }
        }

        // When nothing is cached, or the cached view is still attached elsewhere, a new view is
        // built and replaces the cache entry for this key. It fills the parent's width, with
        // default_gap as its left and right margin. Its cache mode comes from the web view's own
        // view model for this data.
        val loadingView = HbWebLoadingIndicatorView(activity).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                val space =
                    activity.resources.getDimension(R.dimen.default_gap).toInt()
                setMargins(space, topMargin, space, bottomMargin)
            }

            // ---- WebView Settings

            webView.settings.cacheMode = webView.viewModel.getCacheMode(data)

            // ---- Load Content

            if (isHtml) {
                // HTML strings are loaded as data with a text/html MIME type and UTF-8 encoding.
                // Any other string is loaded as a URL.
                webView.loadData(data, "text/html", "UTF-8")
            } else {
                webView.loadUrl(data)
            }
        }

        // Two strings with the same hash code share one cache slot, and the later one overwrites
        // the earlier.
        webViewCache[data.hashCode()] = loadingView
        return loadingView
    }

    /**
     * Creates the view holder for the paywall preview.
     */
    private fun createPreviewViewHolder(viewType: Int): EmbedViewHolder {
        // Create the paywall preview and embed the same kind of article view
        val pv = PayWalledView(activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Example: 1106 gives 106, so the preview wraps an HbComposeView for an image. Only the
        // created holder's itemView is kept, and binding goes through EmbedViewHolder.
        val baseViewType = viewType - 1000 // remove preview offset
        val baseHolder = createViewHolderForType(baseViewType)
        pv.setContentView(baseHolder.itemView)
        return EmbedViewHolder(pv)
    }

    /**
     * Creates the view holder for a given element view type.
     */
    @OptIn(UnstableApi::class)
    private fun createViewHolderForType(viewType: Int): BaseViewHolder = when (viewType) {
        // Both external types, video and website, get a consent view. What is embedded in it is
        // decided at bind time.
        TYPE_ELEM_VIDEO_EMBED_EXTERNAL, TYPE_ELEM_WEBSITE_EMBED_EXTERNAL ->
            ImageAdViewHolder(ExternalContentConsentView(activity).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            })
        TYPE_ELEM_TEXT -> TextViewHolder(DetailTextView(activity))
        // Table text, HTML boxes and HB website embeds get an empty frame, which binding fills
        // with a web view.
        TYPE_ELEM_TEXT_TABLE -> createEmptyViewHolder()
        TYPE_ELEM_NUMBER_OF_THE_DAY -> PlainViewHolder(NumberOfTheDayView(activity))
        TYPE_ELEM_QUOTE -> PlainViewHolder(QuoteView(activity))
        TYPE_ELEM_SHORT_TEXT_GALLERY -> PlainViewHolder(DetailShortTextGallery(activity))
        TYPE_ELEM_IMAGE -> PlainViewHolder(HbComposeView(activity))
        TYPE_ELEM_HTML_BOX -> createEmptyViewHolder()
        TYPE_ELEM_VIDEO_EMBED_HB -> VideoViewHolder(DetailVideoView(activity))
        TYPE_ELEM_WEBSITE_EMBED_HB -> createEmptyViewHolder()
        TYPE_ELEM_TEASER -> PlainViewHolder(DetailTeaserView(activity))
        // Plain and reference teasers share one view class. They differ only in the flag passed to
        // setData when binding.
        TYPE_ELEM_ARTICLE_REFERENCE_TEASER -> PlainViewHolder(DetailTeaserView(activity))
        TYPE_ELEM_IMAGE_GALLERY -> PlainViewHolder(DetailImageGalleryView(activity))
        TYPE_ELEM_NATIVE_AUDIO -> PlainViewHolder(DetailAudioView(activity))
        TYPE_ELEM_AD -> PlainViewHolder(HbAdView(activity, showDivider = false))
        TYPE_ELEM_DOWNLOAD -> PlainViewHolder(DetailDownloadView(activity))
        TYPE_ELEM_GALLERY -> GalleryViewHolder(TeaserNin1CardView(activity))
        else -> {
            // Unknown types, including -1 and 999, log an error and get an empty View.
            // bindArticleElementView leaves that view untouched because no branch matches.
            Timber.e("createArticleElementViewHolder -> Unknown viewType: $viewType")
            PlainViewHolder(View(activity))
        }
    }

    /**
     * The frame is cleared and refilled on every bind, so a recycled frame never shows the
     * previous row's web view.
     */
    private fun createEmptyViewHolder() = FrameViewHolder(
        FrameLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    )

    /**
     * Element types lie between 101 and 210 and non-element types between 1 and 4, all below 1000.
     * Adding 1000 therefore marks the paywall row without colliding with any base type. Each
     * external variant is its HB variant plus 100: 208 and 108, 210 and 110.
     */
    companion object {
        // --- Element ViewTypes ---

        private const val TYPE_ELEM_TEXT = 101
        private const val TYPE_ELEM_TEXT_TABLE = 102
        private const val TYPE_ELEM_NUMBER_OF_THE_DAY = 103
        private const val TYPE_ELEM_QUOTE = 104
        private const val TYPE_ELEM_SHORT_TEXT_GALLERY = 105
        private const val TYPE_ELEM_IMAGE = 106
        private const val TYPE_ELEM_HTML_BOX = 107
        private const val TYPE_ELEM_VIDEO_EMBED_HB = 108
        private const val TYPE_ELEM_VIDEO_EMBED_EXTERNAL = 208
        private const val TYPE_ELEM_WEBSITE_EMBED_HB = 110

        private const val TYPE_ELEM_WEBSITE_EMBED_EXTERNAL = 210
        private const val TYPE_ELEM_TEASER = 111
        private const val TYPE_ELEM_ARTICLE_REFERENCE_TEASER = 112
        private const val TYPE_ELEM_IMAGE_GALLERY = 113
        private const val TYPE_ELEM_NATIVE_AUDIO = 114
        private const val TYPE_ELEM_AD = 115

        private const val TYPE_ELEM_DOWNLOAD = 116
        private const val TYPE_ELEM_GALLERY = 117

        // --- Non-Element ViewTypes ---

        private const val TYPE_HEADER = 1
        private const val TYPE_TOPICS = 2
        private const val TYPE_GIVEAWAY = 3
        private const val TYPE_REC = 4

    }

    /**
     * Base view holder.
     */
    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Article header ViewHolder.
     */
    class HeaderViewHolder(view: View) : BaseViewHolder(view)

    /**
     * Compose ViewHolder.
     */
    class ComposeViewHolder(view: HbComposeView) : BaseViewHolder(view)

    /**
     * Giveaway ViewHolder.
     */
    class GiveawayViewHolder(view: ArticleGiveawayView) : BaseViewHolder(view)

    /**
     * Recommendation ViewHolder.
     */
    class RecommendationViewHolder(view: TeaserNin1CardView) : BaseViewHolder(view)

    /**
     * View holder for article element views.
     */
    open class PlainViewHolder(view: View) : BaseViewHolder(view)

    /**
     * Video view holder.
     */
    class VideoViewHolder(videoView: DetailVideoView) : PlainViewHolder(videoView)

    /**
     * Text view holder.
     */
    class TextViewHolder(textView: DetailTextView) : PlainViewHolder(textView)

    /**
     * Frame view holder.
     */
    class FrameViewHolder(view: FrameLayout) : PlainViewHolder(view)

    /**
     * Gallery view holder.
     */
    class GalleryViewHolder(teaserView: TeaserNin1CardView) : PlainViewHolder(teaserView)

    /**
     * View holder for external content shown behind a consent view.
     */
    inner class ImageAdViewHolder(view: ExternalContentConsentView) : PlainViewHolder(view)

    /**
     * View holder for a paywall preview wrapping an element view.
     */
    inner class EmbedViewHolder(view: PayWalledView) : PlainViewHolder(view)

    /**
     * Compares list items of the article.
     */
    class ArticleDiffCallback : DiffUtil.ItemCallback<ArticleListItem>() {

        /**
         * Element items are identified by the hash code of their data map, with null data counted
         * as 0. Two elements with equal data, or both without data, therefore count as the same
         * item. The other item kinds match any item of the same class. The class check comes first
         * so the casts below hold.
         */
        override fun areItemsTheSame(oldItem: ArticleListItem, newItem: ArticleListItem): Boolean {
            if (oldItem.javaClass != newItem.javaClass) return false
            return when (oldItem) {
                is ArticleListItem.ArticleElementItem -> {
                    val newElementItem = newItem as ArticleListItem.ArticleElementItem
                    (oldItem.articleElement.data?.hashCode() ?: 0) == (newElementItem.articleElement.data?.hashCode() ?: 0)
                }

                is ArticleListItem.ArticleHeaderItem,
                is ArticleListItem.GiveawayItem,
                is ArticleListItem.RecommendationsItem,
                is ArticleListItem.TopicSliderItem -> true
            }
        }

        /**
         * Element contents are compared by equality of the whole ArticleElement. The header and
         * giveaway compare only the article cmsId, recommendations the ordered list of cmsIds, and
         * the topic slider the ordered list of topic ids. Changes elsewhere in those items do not
         * trigger a rebind.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: ArticleListItem, newItem: ArticleListItem): Boolean {
            if (oldItem.javaClass != newItem.javaClass) return false
            return when (oldItem) {
                is ArticleListItem.ArticleElementItem -> {
                    val newElementItem = newItem as ArticleListItem.ArticleElementItem
                    oldItem.articleElement == newElementItem.articleElement
                }

                is ArticleListItem.ArticleHeaderItem -> {
                    val newHeaderItem = newItem as ArticleListItem.ArticleHeaderItem
                    oldItem.article.cmsId == newHeaderItem.article.cmsId
                }

                is ArticleListItem.GiveawayItem -> {
                    val newGiveawayItem = newItem as ArticleListItem.GiveawayItem
                    oldItem.article.cmsId == newGiveawayItem.article.cmsId
                }

                is ArticleListItem.RecommendationsItem -> {
                    val newRecommendationsItem = newItem as ArticleListItem.RecommendationsItem
                    oldItem.recommendations.map { it.cmsId } ==
                        newRecommendationsItem.recommendations.map { it.cmsId }
                }

                is ArticleListItem.TopicSliderItem -> {
                    val newTopicSliderItem = newItem as ArticleListItem.TopicSliderItem
                    oldItem.sliderItems.map { it.id } == newTopicSliderItem.sliderItems.map { it.id }
                }
            }
        }
    }

    /**
     * Binds the header in this order: metering banner, kicker, title, lead text, authors, date,
     * source, text-to-speech button, lead media, then the visibility rules and the zoom click. The
     * binding object is recreated from the item view on every bind.
     */
    private fun bindHeaderViewHolder(holder: HeaderViewHolder, item: ArticleListItem.ArticleHeaderItem) {
        val binding = ArticleHeaderBinding.bind(holder.itemView)
        val articleType = item.article
        binding.bindHeaderBinding()
        // Only articles that are Content get an icon from contentViewModel. Other articles pass
        // null, and the kicker shows no icon.
        val contractedPaywallCount = (articleType as? Content)?.let { contentViewModel.getIconRes(it) }
        binding.articleSubtitle.setContent { composeKicker(articleType, contractedPaywallCount) }
        with(binding.articleTitle) { text = articleType.detail?.metaInfo?.article?.title.orEmpty() }
        with(binding.articlePreview) { text = articleType.detail?.metaInfo?.article?.leadText.orEmpty() }
        with(binding.authors) {
            // The authors callback yields name then id, and they are passed in swapped order so
            // the id lands in openArticleFromLink's url parameter. LinkMovementMethod makes the
            // resulting links clickable.
            text = articleType.buildAuthorsText(activity) { name, id -> openArticleFromLink(id, name) }
            movementMethod = LinkMovementMethod()
        }
        with(binding.articlePublishDate) {
            // A non-empty update date replaces the publish date with the formatted "updated"
            // string. Otherwise the raw publish date is shown.
            text = if (articleType.updateDate.isNotEmpty()) {
                activity.getString(R.string.article_detail_updated, articleType.updateDate)
            } else {
                articleType.publishDate
            }
        }
        // SourceValidator decides both the visibility and the text. The text is set only when one
        // is returned, so a null keeps whatever the view showed before.
        val (sourceVisibility, sourceText) = SourceValidator.validate(articleType.sources)
        binding.articleSource.visibility = sourceVisibility
        if (sourceText != null) {
            binding.articleSource.text = activity.getString(R.string.source_prefix_with_value, sourceText)
        }
        if (hasPayWalledContentAccess) showPayWallDialog(false, PaywallSource.TEXT_TO_SPEECH)
        binding.articleTextToSpeechButton.setContent { composeHeaderContent() }
        // Video layouts hide the image, authors and date, and skip the lead media entirely.
        if (articlesViewModel.resolveArticleLayout(articleType.docType) == DocType.VIDEO) {
            binding.articleImage.visibility = View.GONE
            binding.authors.visibility = View.GONE
            binding.articlePublishDate.visibility = View.GONE
        } else {
            binding.bindLeadMedia(articleType.detail?.metaInfo?.article?.leadMedia)
        }
        // Runs after bindLeadMedia, so an image error hides the container whatever bindLeadMedia
        // decided.
        if (item.showArticleImageError) binding.articleImageContainer.hide()
        // These checks only hide views when the related text is blank or missing, and show the
        // spacing above the authors when there are no authors and no author name.
        binding.applyTextVisibility(articleType)
        // The zoom uses the item's article rather than the adapter's.
        binding.articleImage.setOnClickListener { onImageZoomClicked(articleType, binding, it) }
    }

    /**
     * Sets the topics on the view model before composing. The content then follows the view
     * model's state flow, collected with lifecycle awareness. Without followed topics, only the
     * divider is drawn.
     */
    private fun bindTopicSliderViewHolder(holder: ComposeViewHolder, item: ArticleListItem.TopicSliderItem) =
        with(holder.itemView as HbComposeView) {
            topicsViewModel.setTopics(item.sliderItems)
            setContent {
                val state = unwrapTopicsState(topicsViewModel.stateFlow.collectAsStateWithLifecycle())
                Column(
                    modifier = Modifier.padding(horizontal = MaterialTheme.dimens.paddingMedium)
                ) {
                    Divider(
                        modifier = Modifier.padding(top = MaterialTheme.dimens.paddingSmall),
                        color = MaterialTheme.colors.divider
                    )
                    state.followedTopics?.let {
                        // The first callback opens the topic page. The second reports the topic
                        // through onTopicSelected.
                        TopicsSlider(
                            it,
                            Modifier.padding(top = MaterialTheme.dimens.paddingMedium),
                            { topic -> openTopicPage(topic) },
                            { topic -> onTopicSelected(topic) }
                        )
                    }
                }
            }
        }

    /**
     * The share click uses the giveaway item's article. The limit text and button state are
     * recomputed from preferences on every bind.
     */
    private fun bindGiveawayViewHolder(holder: GiveawayViewHolder, item: ArticleListItem.GiveawayItem) {
        val giveawayArticle = item.article
        with(holder.itemView as ArticleGiveawayView) {
            binding.button.setOnClickListener { shareGiveaway(giveawayArticle, this, it) }
            bindGiveawayLimit()
        }
    }

    private fun bindRecommendationsViewHolder(
        holder: RecommendationViewHolder,
        item: ArticleListItem.RecommendationsItem
    ) {
        // Fills the card with the recommended teasers, hides its last divider and sets the
        // recommendation headline. A click opens the tapped article.
        with(holder.itemView as TeaserNin1CardView) {
            setTeaserItems(activity, item.recommendations, true)
            onItemClickedListener = { openArticleFromType(it) }
            hideLastDivider = true
            binding.teaserNin1Headline.text = resources.getString(R.string.article_recommendation_title)
            if (preferencesDataSource.getTextSize() != TextSize2.STANDARD.ordinal) {
                UIHelper.searchTextViewsAndChangeSizes(
                    this
                )
            }
        }
    }

    /**
     * The casts in this function rely on getItemViewType: each branch's view was created by
     * createViewHolderForType for the same base type. The position is used to look up the item and
     * its type again, with the paywall offset removed.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(UnstableApi::class)
    private fun bindArticleElementView(view: View, position: Int) {
        val item = getItem(position) as ArticleListItem.ArticleElementItem
        val element = item.articleElement

        // Example: 1102 becomes 102, so the table branch runs on the view that the PayWalledView
        // wraps.
        when (getItemViewType(position).let { if (it > 1000) it - 1000 else it }) {
            TYPE_ELEM_VIDEO_EMBED_EXTERNAL -> {
                val consentView = view as ExternalContentConsentView
                // Without a URL, nothing is embedded. Otherwise the embedded video view is bound
                // through bindTeaserView by the callback passed to setEmbeddedView.
                if (item.url != null) {
                    consentView.setEmbeddedView(DetailVideoView(activity)) { videoView ->
                        bindTeaserView(element, videoView)
                    }
                }
            }

            TYPE_ELEM_WEBSITE_EMBED_EXTERNAL -> {
                val consentView = view as ExternalContentConsentView
                // If a detached cached web view exists for this URL, such as one preloaded after
                // consent, it is shown directly. Otherwise a new loading view is embedded, and
                // through loadWebViewUrl it loads the URL and replaces the cache entry.
                val url = item.url ?: return
                val cached = webViewCache[url.hashCode()]
                if (cached != null && cached.parent == null) {
                    consentView.showEmbeddedView(cached)
                    return
                }
                consentView.setEmbeddedView(HbWebLoadingIndicatorView(activity)) { loadingView ->
                    loadWebViewUrl(url, loadingView)
                }
            }

            TYPE_ELEM_TEXT -> {
                val textView = view as DetailTextView
                // Null text is set as empty. Links in the text are routed by kind to article,
                // topic page or web view navigation.
                textView.setText(item.content ?: "")
                textView.onArticleLinkClickListener = { openArticleFromCms(it) }
                textView.onTopicPageLinkClickListener = { openTopicFromText(it) }
                textView.onWebLinkClickListener = { openRouteFromText(it) }
            }

            TYPE_ELEM_TEXT_TABLE -> {
                val group = view as FrameLayout
                // The frame is cleared first so a recycled frame starts empty. A row without
                // content stays empty.
                group.removeAllViews()
                val html = item.content ?: return
                val cached = webViewCache[html.hashCode()]
                // A detached cached view, normally the one preloaded for this HTML, is added as
                // is, without reloading. If the cached view is still attached elsewhere, a fresh
                // view is created and is not stored in the cache.
                if (cached != null && cached.parent == null) {
                    group.addView(cached)
                    return
                }
                val loadingView = HbWebLoadingIndicatorView(activity)
                loadingView.webView.loadData(html, "text/html", "UTF-8")
                group.addView(loadingView)
            }

            TYPE_ELEM_NUMBER_OF_THE_DAY -> (view as NumberOfTheDayView).setData(element.data)

            TYPE_ELEM_QUOTE -> (view as QuoteView).setData(element.data)

            TYPE_ELEM_SHORT_TEXT_GALLERY -> (view as DetailShortTextGallery).bindElements(element.data)

            TYPE_ELEM_IMAGE -> {
                val composeView = view as HbComposeView
                // If the image data can't be parsed, the view keeps its earlier content. Otherwise
                // the composed image opens the zoom on click and gets the same three link routes
                // as text elements.
                val imageElement = articleViewModel.parseImageData(element.data, activity) ?: return
                composeView.setContent {
                    DetailImageForStyle(
                        imageElement,
                        onImageClick = { url, width, height ->
                            UIHelper.showImageZoom(activity, url, width, height)
                        },
                        onFirstTextClick = { openArticleFromCms(it) },
                        onSecondTextClick = { openTopicFromText(it) },
                        onThirdTextClick = { openRouteFromText(it) }
                    )
                }
            }

            TYPE_ELEM_HTML_BOX -> {
                val group = view as FrameLayout
                group.removeAllViews()
                // Through getOrCreateWebLoadingView, a detached cached view is reloaded and
                // reused; otherwise a new one is created and cached.
                item.html?.let { group.addView(getOrCreateWebLoadingView(it, true)) }
            }

            TYPE_ELEM_VIDEO_EMBED_HB -> {
                val videoView = view as DetailVideoView
                // Without a URL, the video view is not bound. The preview image listener widens
                // the image to full width, keeping its aspect ratio.
                if (item.url != null) {
                    videoView.onPreviewImageLoadedListener = { drawable, imageView ->
                        setFullWidthImage(drawable, imageView)
                    }
                    articleViewModel.parseVideoImageData(element.data)?.let { videoView.bindData(it) }
                }
            }

            TYPE_ELEM_WEBSITE_EMBED_HB -> {
                val group = view as FrameLayout
                group.removeAllViews()
                // Follows the same reuse rules as the HTML box, keyed by the URL.
                item.url?.let { group.addView(getOrCreateWebLoadingView(it)) }
            }

            TYPE_ELEM_TEASER -> {
                val teaserView = view as DetailTeaserView
                teaserView.setData(element.data)
                teaserView.onArticleItemClickListener = { openArticleFromCms(it) }
                teaserView.onWebItemClickListener = { title, url -> openRouteByIds(title, url) }
            }

            TYPE_ELEM_ARTICLE_REFERENCE_TEASER -> {
                val teaserView = view as DetailTeaserView
                // The extra true flag is the only difference from the plain teaser binding.
                teaserView.setData(element.data, true)
                teaserView.onArticleItemClickListener = { openArticleFromCms(it) }
                teaserView.onWebItemClickListener = { title, url -> openRouteByIds(title, url) }
            }

            TYPE_ELEM_IMAGE_GALLERY -> (view as DetailImageGalleryView).setData(element.data)

            // Every field is read from the element's data map. Missing text fields become empty
            // strings and a missing timestamp becomes 0. The cmsId comes from the article
            // currently held in articleViewModel's state, not from the element.
            TYPE_ELEM_NATIVE_AUDIO -> {
                val audioView = view as DetailAudioView
                val mp3Link = element.data?.get("mp3Link") as String? ?: ""
                val title = element.data?.get("title") as String? ?: ""
                val subtitle = element.data?.get("subtitle") as String? ?: ""
                val imageUrl = element.data?.get("imageUrl") as String? ?: ""
                val cmsId = (articleViewModel.state.value as ArticleState).article?.cmsId ?: ""
                var duration = 0
                // Duration is accepted only as a Double in seconds and is truncated before
                // conversion, so 90.7 becomes 90 seconds. A value stored as another number type
                // leaves duration at 0, while the timestamp accepts any Number.
                val durationSeconds = element.data?.get("duration") as? Double
                if (durationSeconds != null) {
                    duration = durationSeconds.toInt().secondsToMillis()
                }
                val episode = element.data?.get("episode") as String? ?: ""
                val timestamp = (element.data?.get("timestamp") as? Number)?.toLong() ?: 0L
                val name = element.data?.get("name") as String? ?: ""
                audioView.initAudioPlayer(mp3Link, title, subtitle, imageUrl, cmsId, duration, episode, timestamp, name)
            }

            TYPE_ELEM_AD -> {
                val adView = view as HbAdView
                // An ad is bound only when adMobHelper.showRessortAds() is true and the element
                // has data. A null result from createTeaserAdVO leaves the ad view unbound, and
                // tracking happens only after a successful bind.
                if (adMobHelper.showRessortAds() && element.data != null) {
                    val teaserAd = adMobHelper.createTeaserAdVO(element.data!!)
                    if (teaserAd != null) {
                        adView.bindAd(teaserAd)
                        AnalyticsFacade.trackTeaserAd(activity)
                    }
                }
            }

            TYPE_ELEM_DOWNLOAD -> (view as DetailDownloadView).fillView(activity, element.data)

            TYPE_ELEM_GALLERY -> {
                val teaserListView = view as TeaserNin1CardView
                val teasers = ArrayList<TeaserArticleVO>()
                // The data must hold an "elements" list of maps. Each map supplies cmsId,
                // subtitle, title and text as strings. imageUrl and contentClassification default
                // to empty, and relatedTopics may be absent.
                val elements = element.data?.get("elements") as ArrayList<Map<String, Any?>>
                for (map in elements) {
                    val cmsId = map["cmsId"] as String
                    val imageUrl = map["imageUrl"] as? String ?: ""
                    val subtitle = map["subtitle"] as String
                    val title = map["title"] as String
                    val text = map["text"] as String
                    val contentClassification = map["contentClassification"] as? String ?: ""
                    val relatedTopics = map["relatedTopics"] as? List<String>
                    // Each entry becomes an article teaser typed as DocType.ARTICLE. Fields the
                    // gallery does not provide are left empty, null or 0.
                    teasers.add(
                        TeaserArticleVO(
                            cmsId, DocType.ARTICLE.ordinal, "", "", "", ArrayList(), null, imageUrl, null,
                            "", "", "", subtitle, title, text, null, 0L, "", contentClassification, null,
                            relatedTopics
                        )
                    )
                }
                teaserListView.setTeaserItems(activity, teasers, true, true)
                // A missing gallery title is shown as empty.
                val galleryTitle = element.data?.get("title") as String?
                teaserListView.setTitle(galleryTitle ?: "")
                teaserListView.onItemClickedListener = { openArticleFromType(it) }
                teaserListView.hideLastDivider = true
            }
        }
    }

    @Composable
    private fun composeHeaderContent() {
        // The state is collected with lifecycle awareness, so the button reflects the latest
        // playback state while the lifecycle is active.
        val state = unwrapTtsState(textToSpeechViewModel.state.collectAsStateWithLifecycle())
        TextToSpeechButton(state = state, onClick = { onTtsButtonClicked() })
    }

    /**
     * The kicker text falls back to empty. The icon is the value computed from contentViewModel
     * and is null for articles that are not Content.
     */
    @Composable
    private fun composeKicker(article: ArticleType, contractedPaywallCount: Int?) =
        HbSubtitle(
            text = article.detail?.metaInfo?.article?.kicker.orEmpty(),
            iconRes = contractedPaywallCount,
            type = SubtitleType.ARTICLE
        )

    /**
     * The metering banner follows the metering state read from articleViewModel at bind time; that
     * state is cast to ArticleState.
     */
    private fun ArticleHeaderBinding.bindHeaderBinding() {
        when ((articleViewModel.state.value as ArticleState).meteringState) {
            MeteringState.NONE -> {
                meteringNotification.hide()
            }

            // While metering, a banner click opens the paywall dialog with the default source and
            // records the press under the metering label.
            MeteringState.METERING -> {
                meteringNotification.setContent(ArticleAdapterComposableSingletons.getMetering())
                meteringNotification.setOnClickListener {
                    showPayWallDialog(true, PaywallSource.DEFAULT)
                    AnalyticsFacade.trackButtonPress(activity, activity.getString(R.string.metering))
                }
                meteringNotification.show()
            }

            // At the limit, the banner only shows its content; this branch sets no click listener.
            MeteringState.METERING_LIMIT_REACHED -> {
                meteringNotification.setContent(ArticleAdapterComposableSingletons.getMeteringLimit())
                meteringNotification.show()
            }
        }
    }

    /**
     * Without lead media, the image container is hidden. With media, the description is composed,
     * and the container shows only for a non-empty 3:2 URL. That URL is then loaded twice: a
     * preview into articleImage by articleViewModel, and a full version into the high-resolution
     * view by Glide, faded in by ImageLoadListener.
     */
    private fun ArticleHeaderBinding.bindLeadMedia(media: ArticleLeadMedia?) {
        if (media == null) {
            articleImageContainer.hide()
            return
        }
        with(articleImageDescription) { setContent { composeLeadMedia(media) } }
        val url: String? = media.image?.image3x2Url
        val hasImage = !url.isNullOrEmpty()
        articleImageContainer.showIf(hasImage)
        if (hasImage) {
            articleViewModel.loadImage(articleImage, url, roundedCorners = false)
            loadLeadImage(this, media)
        }
    }

    @Composable
    private fun composeLeadMedia(media: ArticleLeadMedia) {
        // An HTML description takes precedence over plain text. The credit is formatted by
        // articleViewModel only when present.
        val description = media.descriptionHtml ?: media.descriptionText
        val credit = media.credit?.let { articleViewModel.getImageCredit(activity, it) }
        ImageSubtitle(
            description = description,
            credit = credit,
            onFirstTextClick = { openArticleFromCms(it) },
            onSecondTextClick = { openTopicFromText(it) },
            onThirdTextClick = { openRouteFromText(it) }
        )
    }

    private fun ArticleHeaderBinding.applyTextVisibility(article: ArticleType) {
        if (article.teaserText.isBlank()) articlePreview.visibility = View.GONE
        if (article.authors.isEmpty() && article.authorName.isNullOrBlank()) {
            authors.visibility = View.GONE
            authorsTopSpacing.visibility = View.VISIBLE
        }
        if (article.imageCredit.isNullOrBlank()) articleImageCredit.visibility = View.GONE
        if (article.imageSubtitle.isNullOrBlank()) articleImageDescription.visibility = View.GONE
    }

    /**
     * Glide is given the application context, so the request follows the application lifecycle
     * rather than the activity's. Disk cache ALL stores both the source and the transformed image,
     * and the placeholder shows until the load completes.
     */
    private fun loadLeadImage(binding: ArticleHeaderBinding, image: ArticleLeadMedia?) {
        Glide.with(activity.applicationContext)
            .load(image?.image?.image3x2Url)
            .placeholder(R.drawable.placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(ImageLoadListener(binding))
            .into(binding.articleImageHighResoultion)
    }

    /**
     * Fades in the high resolution image over the preview image once it is loaded.
     */
    private class ImageLoadListener(val binding: ArticleHeaderBinding) : RequestListener<Drawable> {

        /**
         * Cross-fades the images: the high-resolution image reaches full opacity in 500 ms while
         * the preview fades out over 1000 ms. Returning false lets Glide still place the image
         * into the target.
         */
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            binding.articleImageHighResoultion.animate()?.alpha(1f)?.setDuration(500)
            binding.articleImage.animate()?.alpha(0f)?.setDuration(1000)
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false leaves failure handling to Glide. The target is notified as usual,
            // and no fade runs.
            return false
        }
    }

    /**
     * Parses the element's video data and binds it to the embedded video view. Unparseable data
     * leaves the view unbound.
     */
    private fun bindTeaserView(element: ArticleElement, view: View) {
        val video = articleViewModel.parseVideoImageData(element.data) ?: return
        (view as DetailVideoView).bindData(video)
    }


    /**
     * Caches the loading view under the URL hash after starting the load. Later binds and preloads
     * for the same URL can then reuse it once it is detached.
     */
    private fun loadWebViewUrl(url: String, view: View) {
        val weView = view as HbWebLoadingIndicatorView
        weView.webView.loadUrl(url)
        webViewCache[url.hashCode()] = weView
    }

    /**
     * A null drawable leaves the image view as it is.
     */
    private fun setFullWidthImage(drawable: Drawable?, view: ImageView) {
        drawable?.let { view.setFullWidthKeepingAspectRatio(it) }
    }

    /**
     * Opens a web link without a title.
     */
    private fun openRouteFromText(url: String) =
        navigationViewModel.navigateToWebView(navController, "", url)

    /**
     * Opens a web link with the given title.
     */
    private fun openRouteByIds(title: String, url: String) =
        navigationViewModel.navigateToWebView(navController, title, url)

    /**
     * Opens a HB article given its CMS id.
     */
    private fun openArticleFromCms(cmsId: String) =
        navigationViewModel.navigateToArticle(navController, cmsId)

    /**
     * Opens a HB topic given its url id.
     */
    private fun openTopicFromText(urlId: String) =
        navigationViewModel.navigateToTopicName(navController, urlId)

    /**
     * Navigates to the page of a link in the authors line.
     */
    private fun openArticleFromLink(url: String, text: String) =
        navController.navigate(ArticleToAuthorDirections(authorName = text, authorId = url))

    /**
     * Opens a HB topic page.
     */
    private fun openTopicPage(topic: TopicVO) =
        navigationViewModel.navigateToTopic(navController, topic)

    /**
     * Opens a HB article given a HB article object.
     */
    private fun openArticleFromType(article: ArticleType) = openArticle(article)

    /**
     * Passes the article object along with its cmsId to navigation.
     */
    private fun openArticle(article: ArticleType) =
        navigationViewModel.navigateToArticle(navController, article.cmsId, article)

    /**
     * Shares the giveaway article by cmsId and title, then tracks the share using the button's
     * current label.
     */
    private fun shareGiveaway(article: ArticleType, showView: ArticleGiveawayView, view: View) {
        sharingViewModel.shareArticle(activity, article.cmsId, article.title)
        sharingViewModel.trackShareClick(activity, showView.binding.button.text.toString())
    }

    /**
     * remaining is the limit minus the number of stored giveaway cmsIds. With a limit of 5 and 5
     * stored ids, remaining is 0, the button is disabled and the text shows 5 and 0. More stored
     * ids than the limit show a negative remaining count.
     */
    private fun ArticleGiveawayView.bindGiveawayLimit() {
        val limit = preferencesDataSource.getArticleGiveawayLimit()
        val collected = preferencesDataSource.getGiveawayArticleCmsIds().size
        val remaining = limit - collected
        if (remaining < 1) {
            disableButton()
        }
        binding.limitText.text = activity.getString(
            R.string.article_giveaway_limit,
            limit,
            remaining
        )
    }
}
