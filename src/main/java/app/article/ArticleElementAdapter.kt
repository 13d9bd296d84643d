/*
 * Feeds an article screen's RecyclerView from a list of ArticleItem values: one header, a topic
 * slider, a giveaway block, recommendations, and one row per article element. getItemViewType
 * turns each item into an integer view type, onCreateViewHolder builds a view for that type, and
 * onBindViewHolder fills it, handing element rows to bindElement. Element types for external
 * content get NO_CONSENT added when their URL fails isHBDomainOrEmbedUrl, and the row at
 * highlightPosition gets 1000 added, which wraps its view in a PayWalledView. Web views for
 * tables, HTML boxes and embeds are kept in webViewCache under the hash of their URL or HTML, and
 * onCurrentListChanged fills that cache before those rows are bound.
 */
package app.article

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Range
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import resourcestate.TopicHost
import app.article.detail.ArticleDetailViewModel
import app.article.detail.ArticleLinkViewModel
import app.article.detail.ArticleState
import app.article.detail.ImageOrientation
import app.callbacks2.SubscriptionViewModel
import app.content.ArticleShareViewModel
import app.logging.AppLogger
import model.ContentKind
import app.navigation.NavigationViewModel
import app.news.ui.ArticleGiveawayView
import app.news.ui.TeaserNin1View
import app.paywall.AudioMode
import app.paywall.PayWalledView
import app.paywall2.GrantPaywallView
import app.topic2.MyNewsViewModel
import app.tts.TextToSpeechViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.common.util.DeviceProperties
import com.prirador.live.R
import com.prirador.live.data.models.content.ImageVO
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.databinding.ArticleHeaderBinding
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.ui._common.HbWebLoadingIndicatorView
import com.prirador.live.ui.article.ui.elements.DetailTextView
import com.prirador.live.util.extensions.hide
import com.prirador.live.util.extensions.isHBDomainOrEmbedUrl
import com.prirador.live.util.extensions.isLiveBlogUrl
import com.prirador.live.util.extensions.secondsToMillis
import com.prirador.live.util.extensions.show
import com.prirador.live.util.extensions.showIf
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.model.common.Content
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.detail.CallbackClickableSpan
import ui.detail.DetailAudioView
import ui.detail.DetailDownloadView
import ui.detail.DetailImageData
import ui.detail.DetailNumberOfTheDayView
import ui.detail.DetailQuoteView
import ui.detail.DetailShortTextGalleryView
import ui.detail.DetailTeaserView
import ui.detail.DetailVideoView
import ui.detail.ImageGalleryView
import ui.detail.ShortTextGalleryItem

/**
 * Holds the activity and the view models that the bind code calls into. The activity is the
 * context for every view built in code here; the header layout is inflated with the parent's
 * context instead. Lists passed to submitList are diffed by FeedItemDiffCallback.
 */
@Suppress("HeavyNestedStatementsCheck")
class ArticleElementAdapter(
    val activity: FragmentActivity,
    val articleType: ArticleType,
    val navController: NavController,
    val highlightPosition: Int?,
    val textToSpeechEnabled: Boolean,
    val tracker: NavigationViewModel,
    val viewModel: ArticleDetailViewModel,
    val contentMapper: SubscriptionViewModel,
    val prefetcher: TextToSpeechViewModel,
    val featureFlags: ArticleLinkViewModel,
    val logger: ArticleShareViewModel,
    val meteringViewModel: MyNewsViewModel,
    val adMobHelper: AdMobHelper,
    val preferences: PreferencesDataSource,
    val ttsCallback: ArticleComposeLambda,
) : ListAdapter<ArticleItem, RecyclerView.ViewHolder>(FeedItemDiffCallback()) {

    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView. While it is null,
     * onCurrentListChanged skips resizing the item view cache.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Key is String.hashCode() of a URL, or of an HTML string for tables and HTML boxes. A cached
     * view is reused only while its parent is null, because a view already attached to one row
     * cannot be added to another.
     */
    val webViewCache = mutableMapOf<Int, HbWebLoadingIndicatorView>()

    companion object {
        // View-type ids. Values below 100 are the non-element rows and 101 and up are article
        // elements. Adding NO_CONSENT to an external-content type gives its consent-gated variant.
        // getItemViewType may add a further 1000 for the highlighted row, so a highlighted TABLE
        // reports 1102.
        object Type {
            const val HEADER = 1
            const val TOPIC = 2
            const val GIVEAWAY = 3
            const val RECOMMENDATIONS = 4

            const val TEXT = 101
            const val TABLE = 102
            const val VIDEOPREVIEW = 103
            const val QUOTE = 104
            const val SHORTTEXT_GALLERY = 105
            const val IMAGE = 106
            const val NATIVEHTML = 107
            const val REMOTE_BLOG_VIDEO = 108
            const val REMOTE_INSTAGRAM_EMBED = 110
            const val TEASER = 111
            const val EXTERNAL_TEASER = 112
            const val IMAGE_GALLERY = 113
            const val AUDIO = 114
            const val AD_MOB = 115
            const val DOWNLOAD = 116
            const val SHORTTEXT_GALLERY_WITH_IMAGE = 117
            /**
             * This is not a row type of its own. It is the offset that getItemViewType adds to
             * external-content types whose URL fails the domain check.
             */
            const val NO_CONSENT = 100
            const val REMOTE_IFRAME_VIDEO = 208 // NO_CONSENT + REMOTE_BLOG_VIDEO
            const val REMOTE_INSTAGRAM_POST = 210 // NO_CONSENT + REMOTE_INSTAGRAM_EMBED
        }
    }

    /**
     * The when on item has no else branch, and it is used as a returned expression. It compiles
     * only because these five cases cover every ArticleItem subtype, so adding a subtype requires
     * a new branch here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is ArticleHeaderItem -> Type.HEADER
            is TopicSliderItem -> Type.TOPIC
            is GiveawayItem -> Type.GIVEAWAY
            is RecommendationsItem -> Type.RECOMMENDATIONS
            is ArticleElementItem -> {
                // A null content counts as empty text, so a Text element without content becomes
                // TEXT, not TABLE.
                val html = item.content ?: ""
                // A null or unknown element type falls through to -1. createElementViewHolder logs
                // that value and builds an empty View for it.
                val elementType = item.articleElement.type ?: ""
                // Text whose HTML contains the substring "<table" is shown in a web view (TABLE)
                // instead of a DetailTextView. For example, "<p>a</p><table>" gives 102 and
                // "<p>a</p>" gives 101.
                val viewType = when (elementType) {
                    "Text" -> if (!html.contains("<table")) Type.TEXT else Type.TABLE
                    "NumberOfTheDay" -> Type.VIDEOPREVIEW
                    "Quote" -> Type.QUOTE
                    "ShorttextGallery" -> Type.SHORTTEXT_GALLERY
                    "Image" -> Type.IMAGE
                    "HTMLBox" -> Type.NATIVEHTML
                    "Video" -> {
                        // A Video element without a url gets -1. A url for which
                        // isHBDomainOrEmbedUrl is true gives REMOTE_BLOG_VIDEO (108). Any other
                        // url gives 108 + 100 = 208, the consent-gated REMOTE_IFRAME_VIDEO.
                        item.url?.let {
                            if (it.isHBDomainOrEmbedUrl())
                                Type.REMOTE_BLOG_VIDEO
                            else
                                Type.REMOTE_BLOG_VIDEO + Type.NO_CONSENT
                        } ?: -1
                    }

                    "ExternalWidget",
                    "WebView", -> {
                        // ExternalWidget and WebView elements follow the same rule as Video. No
                        // url gives -1, a passing url gives 110, and any other url gives 210
                        // (REMOTE_INSTAGRAM_POST).
                        item.url?.let {
                            if (it.isHBDomainOrEmbedUrl())
                                Type.REMOTE_INSTAGRAM_EMBED
                            else
                                Type.REMOTE_INSTAGRAM_EMBED + Type.NO_CONSENT
                        } ?: -1
                    }

                    "Teaser" -> Type.TEASER
                    "ArticleRef" -> Type.EXTERNAL_TEASER
                    "ImageGallery" -> Type.IMAGE_GALLERY
                    "NativeAudio" -> Type.AUDIO
                    "AdStandard" -> Type.AD_MOB
                    "Download" -> Type.DOWNLOAD
                    "TeasableGallery" -> Type.SHORTTEXT_GALLERY_WITH_IMAGE
                    else -> -1
                }
                // The highlighted row gets 1000 added, so onCreateViewHolder wraps it in a
                // PayWalledView; a Quote at highlightPosition reports 1104. A null
                // highlightPosition never matches. An unknown element at that position gives 999,
                // which is not above 1000, so it is built as an unknown type.
                return if (position == highlightPosition) viewType + 1000 else viewType
            }
        }
    }

    /**
     * Fills an element view that already exists for the row at position. Each cast of view must
     * match the view class that createElementViewHolder built for the same type, or a
     * ClassCastException follows. onBindViewHolder passes in the holder's own view, a
     * GrantPaywallView, or the content view inside a PayWalledView.
     */
    @OptIn(DelicateCoroutinesApi::class)
    @Suppress("UnsafeCast", "UNCHECKED_CAST")
    fun bindElement(view: View, position: Int) {
        // onBindViewHolder calls this only for ArticleElementItem rows. Any other item at position
        // would fail this cast.
        val item = getItem(position) as ArticleElementItem
        val element = item.articleElement
        // Strips the highlight offset, so 1104 binds as QUOTE (104). The PayWalledView wrapper
        // around such a row is handled in onBindViewHolder, not here.
        val viewType = getItemViewType(position).let { if (it > 1000) it - 1000 else it }
        val context = activity
        when (viewType) {
            Type.TEXT -> (view as DetailTextView).apply {
                text = item.content ?: ""
                // Each link kind gets its own ArticleLinkHandler, built on this adapter with a
                // distinct selector value for article, topic-page and web links.
                setOnArticleLinkClickListener(ArticleLinkHandler(this@ArticleElementAdapter, 11))
                setOnTopicPageLinkClickListener(ArticleLinkHandler(this@ArticleElementAdapter, 13))
                setOnWebLinkClickListener(ArticleLinkHandler(this@ArticleElementAdapter, 14))
            }

            Type.TABLE -> (view as FrameLayout).apply {
                // Row views are recycled, so children from an earlier item are removed before this
                // item's web view is added.
                removeAllViews()
                item.content?.let {
                    // Looks up the view that onCurrentListChanged prefetched under the HTML's
                    // hash. It is reused only if it is not attached to another row.
                    val webView = webViewCache[it.hashCode()]
                    if (webView != null && webView.parent == null) {
                        addView(webView)
                    } else {
                        // Otherwise a new view is built here and loaded directly from the HTML
                        // string as text/html in UTF-8.
                        val htmlWebView = HbWebLoadingIndicatorView(context)
                        htmlWebView.webView.loadData(it, "text/html", "UTF-8")
                        addView(htmlWebView)
                    }
                }
            }

            Type.QUOTE -> {
                val quoteView = view as DetailQuoteView
                // Without a data map, binding returns early and the quote texts are not touched.
                // Missing keys become empty strings.
                val data = element.data ?: return
                quoteView.binding.quoteText.text = data["detailText"] as String? ?: ""
                quoteView.binding.quoteAuthor.text = data["author"] as String? ?: ""
            }

            Type.VIDEOPREVIEW -> {
                val numberView = view as DetailNumberOfTheDayView
                val data = element.data ?: return
                // The as String? casts are checked. A value that is present but not a String
                // throws here instead of being shown.
                numberView.binding.number.text = data["number"] as String? ?: ""
                numberView.binding.subhead.text = data["subhead"] as String? ?: ""
                numberView.binding.detailText.text = data["detailText"] as String? ?: ""
            }

            Type.SHORTTEXT_GALLERY -> {
                val galleryView = view as DetailShortTextGalleryView
                val data = element.data ?: return
                galleryView.binding.galleryTitle.text = data["title"] as String? ?: ""
                // Cleared first because the recycled container may still hold the items of an
                // earlier gallery.
                galleryView.binding.galleryContainer.removeAllViews()
                // A missing elements key throws, because null cannot be cast to the non-null
                // ArrayList type. Every entry must be a map of string keys.
                for (entry in data["elements"] as ArrayList<Map<String, Any?>>) {
                    val container = galleryView.binding.galleryContainer
                    val galleryItem = ShortTextGalleryItem(galleryView.context)
                    val itemTitle = entry["title"] as String? ?: ""
                    val itemText = entry["text"] as String? ?: ""
                    val itemTextView = galleryItem.binding.itemText
                    galleryItem.binding.itemTitle.text = itemTitle
                    itemTextView.text = itemText
                    // Posting the request makes the item lay out again after the text view has
                    // measured its new text.
                    itemTextView.post { galleryItem.requestLayout() }
                    container.addView(galleryItem)
                }
            }

            Type.REMOTE_IFRAME_VIDEO -> {
                // The row is a GrantPaywallView. bindContent receives a new DetailVideoView and a
                // setup lambda that binds the parsed preview image to it, if one can be parsed.
                val grantView = view as GrantPaywallView
                if (item.url != null) {
                    grantView.bindContent(DetailVideoView(context)) { videoView ->
                        viewModel.parseVideoImage(element.data)?.let {
                            (videoView as DetailVideoView).bind(it)
                        }
                    }
                }
            }

            Type.NATIVEHTML -> (view as FrameLayout)
                .apply {
                    removeAllViews()
                    // Only a String stored under the html key is shown. Any other value leaves the
                    // frame empty.
                    when (val html = element.data?.get("html")) {
                        is String -> {
                            // The HTML itself is passed as url, so it also serves as the cache
                            // key, which matches the prefetch in onCurrentListChanged.
                            addView(getOrCreateWebView(url = html, loadAsData = true))
                        }

                        else -> kotlin.Unit
                    }
                }

            Type.REMOTE_INSTAGRAM_EMBED -> (view as FrameLayout).apply {
                removeAllViews()
                item.url?.let {
                    // getOrCreateWebView reloads and reuses a prefetched view when it is detached.
                    // Otherwise it builds, loads and caches a new one.
                    val webView = getOrCreateWebView(it, loadAsData = false)
                    addView(webView)
                }
            }

            Type.REMOTE_BLOG_VIDEO -> (view as DetailVideoView).apply {
                if (item.url != null) {
                    // Assigning an empty listener replaces any listener left on this recycled view
                    // by an earlier bind.
                    onPreviewImageLoadedListener = { _, _ -> }
                    // If no video image data can be parsed from the element, binding stops before
                    // bind is called.
                    val videoData = viewModel.parseVideoImage(element.data) ?: return
                    this.bind(videoData)
                }
            }

            Type.REMOTE_INSTAGRAM_POST -> {
                val grantView = view as GrantPaywallView
                // A consent-gated embed without a url is left unbound.
                val url = item.url ?: return
                val cachedWebView = webViewCache[url.hashCode()]
                // A detached cached view is handed over without a setup lambda, so it keeps the
                // page it already loaded.
                if (cachedWebView != null && cachedWebView.parent == null) {
                    grantView.bindContent(cachedWebView, null)
                } else {
                    // Otherwise a new view is created. Its setup lambda loads the url and stores
                    // the view in webViewCache.
                    grantView.bindContent(HbWebLoadingIndicatorView(context)) { webView ->
                        (webView as HbWebLoadingIndicatorView).webView.loadUrl(url)
                        // The view is cached inside the lambda, so it reaches webViewCache only
                        // once GrantPaywallView has run that lambda.
                        webViewCache[url.hashCode()] = webView
                    }
                }
            }

            Type.TEASER -> (view as DetailTeaserView).apply {
                // TEASER passes false to bindTeaserData and EXTERNAL_TEASER passes true. Both use
                // DetailTeaserView and differ only in this flag and their handler selectors.
                bindTeaserData(element.data, false)
                setOnArticleItemClickListener(ArticleLinkHandler(this@ArticleElementAdapter, 1))
                setOnWebItemClickListener(ArticleComposableLambda(this@ArticleElementAdapter, 0))
            }

            Type.EXTERNAL_TEASER -> (view as DetailTeaserView).apply {
                bindTeaserData(element.data, true)
                setOnArticleItemClickListener(ArticleLinkHandler(this@ArticleElementAdapter, 12))
                setOnWebItemClickListener(ArticleComposableLambda(this@ArticleElementAdapter, 4))
            }

            Type.IMAGE_GALLERY -> (view as ImageGalleryView)
                .bindItems(element.data)

            // Decodes data["image"] into an ImageVO with the view model's converter and picks the
            // URL for its orientation. Compose content is set only when a non-empty URL was found.
            Type.IMAGE -> (view as HbComposeView).apply {
                val data = element.data?.let { elementData ->
                    val imageVO =
                        viewModel.converter.adapter(ImageVO::class.java)
                            .fromJsonValue(elementData["image"]) as ImageVO?
                    val imageOrientation = imageVO?.orientation
                    // An orientation value that matches no ImageOrientation entry, null included,
                    // falls back to HORIZONTAL, which uses imageOriginalUrl.
                    val orientation = ImageOrientation.entries
                        .firstOrNull { it.value == imageOrientation }
                        ?: ImageOrientation.HORIZONTAL
                    val imageUrl = imageVO?.let {
                        when (orientation) {
                            ImageOrientation.HORIZONTAL -> imageVO.imageOriginalUrl
                            ImageOrientation.LANDSCAPE -> imageVO.image3x2Url
                            ImageOrientation.PORTRAIT -> imageVO.image2x3Url
                            ImageOrientation.SQUARE -> imageVO.image1x1Url
                        }
                    }
                    // A null ImageVO, or an empty URL for the chosen orientation, makes data null,
                    // so setContent below is not called.
                    if (imageUrl.isNullOrEmpty()) {
                        return@let null
                    }
                    DetailImageData(
                        url = imageUrl,
                        title = viewModel.getImageTitle(elementData),
                        credit = (elementData["credit"] as? String)?.let {
                            // The credit line is formatted through a string resource only when
                            // credit is a String. Otherwise credit is null.
                            context.getString(R.string.article_detail_image_credit, it)
                        },
                        isTablet = DeviceProperties.isTablet(context.resources),
                        imageOrientation = orientation,
                    )
                }
                if (data != null) {
                    setContent { ArticleDetailImage(imageData = data) }
                }
            }

            Type.AUDIO -> (view as DetailAudioView)
                .apply {
                    // Missing or null string fields become empty strings before they are passed to
                    // initAudioPlayer.
                    val url = element.data?.get("mp3Link") as String? ?: ""
                    val title = element.data?.get("title") as String? ?: ""
                    val description = element.data?.get("subtitle") as String? ?: ""
                    val imageUrl = element.data?.get("imageUrl") as String? ?: ""
                    // The content type comes from the current article state, not from the element
                    // data.
                    val contentType: String = viewModel.stateFlow.value.articleType?.cmsId ?: ""
                    // duration is used only when it is stored as a Double; for example, 90.0
                    // becomes the Int 90 before secondsToMillis. An Int value, or a missing one,
                    // gives 0.
                    val duration: Int = (element.data?.get("duration") as? Double)?.let {
                        it.toInt().secondsToMillis()
                    } ?: 0
                    val podcastId: String = element.data?.get("episode") as String? ?: ""
                    // timestamp accepts any Number and is converted with toLong. A missing value
                    // gives 0.
                    val pubDate: Long = (element.data?.get("timestamp") as? Number)?.toLong() ?: 0
                    val podcastName: String = element.data?.get("name") as String? ?: ""
                    initAudioPlayer(
                        url,
                        title,
                        description,
                        imageUrl,
                        contentType,
                        duration,
                        podcastId,
                        pubDate,
                        podcastName,
                    )
                }

            Type.AD_MOB -> (view as TopicHost).apply {
                // An ad is bound only when showRessortAds is true and data exists. If
                // createTeaserAdVO returns null, bindAd is skipped.
                if (adMobHelper.showRessortAds() && element.data != null) {
                    adMobHelper.createTeaserAdVO(element.data!!)?.let { teaserAdVO ->
                        bindAd(teaserAdVO)
                    }
                }
            }

            Type.DOWNLOAD -> {
                val downloadView = view as DetailDownloadView
                val data = element.data
                // The activity is assigned on every bind, before the completeness check below.
                downloadView.activity = context
                val headline = data?.get("headline") as String?
                val downloadUrl = data?.get("downloadUrl") as String?
                val cmsId = data?.get("cmsId") as String? ?: ""
                // headline and downloadUrl are both required. A missing cmsId defaults to an empty
                // string.
                if (data != null && headline != null && downloadUrl != null) {
                    // Visibility is set explicitly in both branches, because a recycled view may
                    // have been hidden by an earlier incomplete element.
                    downloadView.visibility = View.VISIBLE
                    downloadView.binding.downloadButton.setOnClickListener {
                        downloadView.startDownload(downloadUrl, cmsId)
                    }
                    // The file info coroutine runs in the activity's lifecycle scope, so it is
                    // cancelled when the activity is destroyed.
                    activity.lifecycleScope.launch {
                        downloadView.showFileInfo(context, downloadUrl, headline)
                    }
                    // Returning here means the GONE branch and the error log below run only for
                    // incomplete elements.
                    return
                }
                downloadView.visibility = View.GONE
                AppLogger.e("Found Download Element without \"downloadURL\" or title. View won't be shown. ")
            }

            Type.SHORTTEXT_GALLERY_WITH_IMAGE -> {
                (view as TeaserNin1View).apply {
                    val mappedArticles = ArrayList<TeaserArticleVO>()
                    // The casts here are non-null. A missing elements list, or a missing cmsId,
                    // subtitle, title or text in any entry, throws. imageUrl,
                    // contentClassification and relatedTopics are optional.
                    val elements = element.data?.get("elements") as ArrayList<Map<String, Any?>>
                    for (it in elements) {
                        // Builds one TeaserArticleVO per gallery entry using positional arguments.
                        // Every position not read from the entry gets a fixed value: 0, 0L, an
                        // empty string, an empty list or null.
                        mappedArticles.add(
                            TeaserArticleVO(
                                it["cmsId"] as String,
                                0,
                                "",
                                "",
                                "",
                                ArrayList(),
                                null,
                                it["imageUrl"] as? String ?: "",
                                null,
                                "",
                                "",
                                "",
                                it["subtitle"] as String,
                                it["title"] as String,
                                it["text"] as String,
                                null,
                                0L,
                                "",
                                it["contentClassification"] as? String ?: "",
                                null,
                                it["relatedTopics"] as? List<*>,
                            ),
                        )
                    }
                    // The teasers are bound as a horizontal list with the
                    // short-text-gallery-with-image mode turned on.
                    bindItems(
                        context = activity,
                        vos = mappedArticles,
                        isHorizontal = true,
                        isShortTextGalleryWithImage = true,
                    )
                    // The gallery title comes from the element data, and a missing title shows as
                    // empty.
                    setTitle((element.data?.get("title") as String?) ?: "")
                    // Item clicks go to an ArticleLinkHandler on this adapter with selector 0.
                    setOnItemClickedListener(ArticleLinkHandler(this@ArticleElementAdapter, 0))
                    setHideLastDivider(true)
                }
            }
        }
    }

    /**
     * Builds the holder for an element view type after the highlight offset has been removed. The
     * return type means AudioTeaserViewHolder and ImageTeaserViewHolder are TextArticleViewHolder
     * subclasses, so every element row reaches the TextArticleViewHolder branch of
     * onBindViewHolder. The view class built here must match the cast for the same type in
     * bindElement.
     */
    fun createElementViewHolder(viewType: Int): TextArticleViewHolder = when (viewType) {
        Type.VIDEOPREVIEW -> TextArticleViewHolder(DetailNumberOfTheDayView(context = activity))
        Type.QUOTE -> TextArticleViewHolder(DetailQuoteView(context = activity))
        Type.SHORTTEXT_GALLERY -> TextArticleViewHolder(DetailShortTextGalleryView(context = activity))
        // HTML boxes, embeds and tables share one empty frame. bindElement adds the web view to
        // it.
        Type.NATIVEHTML -> createPlaceholderHolder()
        Type.REMOTE_INSTAGRAM_EMBED -> createPlaceholderHolder()
        Type.TEASER -> TextArticleViewHolder(DetailTeaserView(context = activity))
        Type.EXTERNAL_TEASER -> TextArticleViewHolder(DetailTeaserView(context = activity))
        Type.IMAGE_GALLERY -> TextArticleViewHolder(ImageGalleryView(context = activity))
        Type.TABLE -> createPlaceholderHolder()
        Type.TEXT -> AudioTeaserViewHolder(DetailTextView(context = activity))
        Type.IMAGE -> TextArticleViewHolder(HbComposeView(context = activity))
        Type.AUDIO -> TextArticleViewHolder(DetailAudioView(context = activity))
        Type.AD_MOB -> TextArticleViewHolder(TopicHost(activity, false))
        Type.DOWNLOAD -> TextArticleViewHolder(DetailDownloadView(context = activity))
        Type.REMOTE_BLOG_VIDEO -> AudioTeaserViewHolder(DetailVideoView(context = activity))
        // Both consent-gated types use GrantPaywallView. onBindViewHolder recognises them through
        // ImageTeaserViewHolder and sets the consent overlay there.
        Type.REMOTE_IFRAME_VIDEO,
        Type.REMOTE_INSTAGRAM_POST, -> {
            ImageTeaserViewHolder(GrantPaywallView(context = activity))
        }

        Type.SHORTTEXT_GALLERY_WITH_IMAGE -> AudioTeaserViewHolder(TeaserNin1View(context = activity))
        else -> {
            // Unknown types, including -1 and 999 from getItemViewType, get an empty View.
            // bindElement has no branch for them, so nothing is bound.
            AppLogger.e("createArticleElementViewHolder -> Unknown viewType: $viewType")
            TextArticleViewHolder(View(activity))
        }
    }

    /**
     * A full-width, wrap-content FrameLayout that bindElement fills with a web view for TABLE,
     * NATIVEHTML and REMOTE_INSTAGRAM_EMBED.
     */
    fun createPlaceholderHolder(): AudioTeaserViewHolder =
        AudioTeaserViewHolder(
            FrameLayout(activity).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            },
        )

    /**
     * Returns the cached view for url when it is detached, after reloading it. Otherwise it builds
     * a new view, loads it and stores it under url's hash, replacing any earlier entry with that
     * key. With loadAsData true, url holds HTML markup, not an address.
     */
    fun getOrCreateWebView(url: String, loadAsData: Boolean): HbWebLoadingIndicatorView {
        val cachedWebView = webViewCache[url.hashCode()]
        // A cached view that is still attached to a row cannot be added to a second parent, so a
        // new view is built in that case.
        if (cachedWebView != null && cachedWebView.parent == null) {
            cachedWebView.webView.reload()
            return cachedWebView
        }
        val webView = HbWebLoadingIndicatorView(activity)
        webView.layoutParams =
            ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                val sideMargin = activity.resources.getDimension(R.dimen.default_gap).toInt()
                // Only the side margins are set, from default_gap. Top and bottom keep the values
                // the new params start with, which are zero.
                setMargins(sideMargin, topMargin, sideMargin, bottomMargin)
            }
        webView.webView.settings.apply {
            // Live blog URLs always load from the network. Any other page may be served from the
            // WebView cache before the network is tried.
            cacheMode = if (url.isLiveBlogUrl()) {
                WebSettings.LOAD_NO_CACHE
            } else {
                WebSettings.LOAD_CACHE_ELSE_NETWORK
            }
        }
        // loadData treats the string as the page content in UTF-8, while loadUrl fetches it as an
        // address.
        if (loadAsData) webView.webView.loadData(url, "text/html", "UTF-8") else webView.webView.loadUrl(url)
        // Caching the view lets later binds and onCurrentListChanged find it instead of loading
        // the page again.
        webViewCache[url.hashCode()] = webView
        return webView
    }

    /**
     * Works on a copy, because currentList cannot be changed in place. A position outside the list
     * is ignored, and submitList diffs the new list and then updates the rows.
     */
    fun removeItem(position: Int) {
        val list = currentList.toMutableList()
        if (position in list.indices) {
            list.removeAt(position)
            submitList(list)
        }
    }

    /**
     * Stores the RecyclerView so onCurrentListChanged can adjust its item view cache size.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    // region ViewHolders

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws for any holder that is not a BaseArticleViewHolder. The when below then
        // dispatches on the holder class that onCreateViewHolder chose from the view type.
        holder as BaseArticleViewHolder

        val item = getItem(position)
        val context = activity
        when (holder) {
            // HEADER
            is FooterViewHolder -> {
                // onCreateViewHolder creates a FooterViewHolder for HEADER rows, so the item here
                // is an ArticleHeaderItem.
                val headerItem = item as ArticleHeaderItem
                val headerBinding = ArticleHeaderBinding.bind(holder.itemView)
                val article = headerItem.article
                val meteringNotification = headerBinding.meteringNotification
                // The banner follows the metering state at bind time. A later state change shows
                // only after this row is bound again.
                when (viewModel.stateFlow.value.meteringState) {
                    ArticleState.MeteringState.Blocked -> {
                        meteringNotification.hide()
                    }

                    ArticleState.MeteringState.Free -> {
                        meteringNotification.setContent { MeteringFreeBanner() }
                        meteringNotification.setOnClickListener {
                            viewModel.onMeteringNotificationClicked()
                        }
                        meteringNotification.show()
                    }

                    ArticleState.MeteringState.Metered -> {
                        meteringNotification.setContent { MeteringMeteredBanner() }
                        meteringNotification.show()
                    }
                }

                // A cmsId is extracted only when the article is a Content. Otherwise it is null.
                val cmsId = (article as? Content)?.let {
                    contentMapper.extractCmsId(it)
                }
                headerBinding.articleSubtitle.setContent {
                    ArticleSubtitle(article = article, cmsId = cmsId)
                }

                val detail = article.detail
                val headline = detail?.metaInfo?.article?.title ?: ""
                headerBinding.articleTitle.text = headline
                val preview = detail?.metaInfo?.article?.leadText ?: ""
                headerBinding.articlePreview.text = preview
                // One click callback is shared by every author span built in the loop below.
                val authorSpannableBuilder = ArticleComposableLambda(this, 1)
                val spannableBuilder = SpannableStringBuilder()
                // Authors without a name are dropped before the separators are counted, so the
                // last named author gets no trailing comma.
                val cleanedAuthorTitles =
                    article.authors.filter { it.name != null }
                for ((index, bySeparatedAuthor) in cleanedAuthorTitles.withIndex()) {
                    spannableBuilder.append(bySeparatedAuthor.name)
                    val isLastAuthor =
                        index == cleanedAuthorTitles.size - 1
                    if (!isLastAuthor) {
                        spannableBuilder.append(", ")
                    }
                    // If the author has an id, make the name clickable
                    val authorId = bySeparatedAuthor.id
                    if (!authorId.isNullOrEmpty()) {
                        val authorName = bySeparatedAuthor.name
                        if (!authorName.isNullOrEmpty()) {
                            // Finds the span for the name just appended. For an author that is not
                            // last, the trailing ", " (2 chars) is excluded. For example, with
                            // "Ann, " the length is 5, so the span runs from 5 - 2 - 3 = 0 to 3.
                            val spannableTextLength = if (isLastAuthor) {
                                spannableBuilder.length
                            } else {
                                spannableBuilder.length - 2
                            }
                            val startIndex =
                                spannableTextLength - authorName.length
                            val endIndex = if (isLastAuthor) {
                                spannableBuilder.length
                            } else {
                                spannableBuilder.length - 2
                            }
                            val spannableRange =
                                Range(0, spannableBuilder.length)
                            val authorNameRange =
                                Range(startIndex, endIndex)
                            // Checks that the span bounds lie within the text before setSpan,
                            // which rejects indices outside the text.
                            if (spannableRange.contains(authorNameRange)) {
                                spannableBuilder.setSpan(
                                    CallbackClickableSpan(
                                        context = context,
                                        title = authorName,
                                        id = authorId,
                                        callback = authorSpannableBuilder,
                                    ),
                                    startIndex,
                                    endIndex,
                                    Spanned.SPAN_COMPOSING,
                                )
                            }
                        }
                    }
                }
                // The free-text author name is appended after the linked authors as plain text. A
                // comma goes before it only when some authors came first.
                article.authorName?.let { articleAuthorName ->
                    if (articleAuthorName.isNotEmpty()) {
                        if (spannableBuilder.isNotEmpty()) {
                            spannableBuilder.append(", ")
                        }
                        spannableBuilder.append(articleAuthorName)
                    }
                }
                headerBinding.authors.text = spannableBuilder
                // LinkMovementMethod lets the clickable author spans receive taps.
                headerBinding.authors.movementMethod = LinkMovementMethod()

                // A non-empty update date is shown through a formatted string. Otherwise the raw
                // publish date is shown.
                headerBinding.articlePublishDate.text =
                    if (article.updateDate.isNotEmpty()) {
                        context.getString(
                            R.string.article_detail_updated,
                            article.updateDate,
                        )
                    } else {
                        article.publishDate
                    }

                val sources = article.sources
                // The source line is hidden when sources are null or empty, or when they contain
                // one excluded source name. Otherwise it is shown with a prefix resource.
                val (visibility, sourceValue) = if (
                    sources.isNullOrEmpty() ||
                    sources.contains("Example Press")
                ) {
                    Pair(View.GONE, /* sourceValue = */ null)
                } else {
                    Pair(View.VISIBLE, sources)
                }
                headerBinding.articleSource.visibility = visibility

                sourceValue?.let {
                    headerBinding.articleSource.text = context.getString(R.string.source_prefix_with_value, it)
                }

                // With text-to-speech enabled, ttsCallback runs on every header bind with false
                // and AudioMode.TEXT_TO_SPEECH.
                if (textToSpeechEnabled) {
                    ttsCallback(false, AudioMode.TEXT_TO_SPEECH)
                }

                headerBinding.articleTextToSpeechButton.setContent {
                    TextToSpeechButton(viewModel = prefetcher)
                }

                // The doc type is mapped to a ContentKind. Video articles hide the image, authors
                // and publish date, and every other kind shows the lead media when there is one.
                when (featureFlags.newsItemMapper.fromViewType(article.docType)) {
                    ContentKind.VIDEO -> {
                        headerBinding.articleImage.visibility = View.GONE
                        headerBinding.authors.visibility = View.GONE
                        headerBinding.articlePublishDate.visibility = View.GONE
                    }

                    else -> {
                        val leadMedia = detail?.metaInfo?.article?.leadMedia
                        if (leadMedia == null) {
                            headerBinding.articleImageContainer.hide()
                        } else {
                            headerBinding.articleImageDescription.setContent {
                                ArticleImageDescription(leadMedia = leadMedia)
                            }

                            val image = leadMedia.image
                            val imageUrl = image?.image3x2Url
                            // The header image is shown only when the lead media has a non-empty
                            // image3x2Url.
                            val imagePlaceholderUnavailable = imageUrl.isNullOrEmpty()

                            headerBinding.articleImageContainer.showIf(!imagePlaceholderUnavailable)
                            if (!imagePlaceholderUnavailable) {
                                // The lead image is marked as not loaded before the load starts.
                                // The load callback then reports it through onLeadImageLoaded.
                                viewModel.mutableStateFlow.update { it.copy(isLeadImageLoaded = false) }
                                viewModel.imageLoadingHelper.setImage(
                                    headerBinding.articleImage,
                                    imageUrl,
                                    false,
                                    callback = { viewModel.onLeadImageLoaded() },
                                )
                                // The same 3:2 URL is also loaded through Glide into
                                // articleImageHighResoultion, with a placeholder, full disk
                                // caching and ImageFadeListener on the header binding.
                                val uniqueImageUrl = leadMedia.image?.image3x2Url
                                Glide
                                    .with(activity.applicationContext)
                                    .asDrawable()
                                    .load(uniqueImageUrl)
                                    .placeholder(R.drawable.placeholder)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .listener(ImageFadeListener(headerBinding))
                                    .into(headerBinding.articleImageHighResoultion)
                            }
                        }
                    }
                }
                // This runs after the lead-media branch, so an image error hides the image
                // container whatever that branch decided.
                if (headerItem.showArticleImageError) headerBinding.articleImageContainer.hide()

                // The preview line's visibility depends on teaserText, while its text is leadText,
                // set above.
                if (article.teaserText.isBlank()) {
                    headerBinding.articlePreview.visibility = View.GONE
                }

                // With no authors and no author name, the authors line is hidden and a spacer is
                // shown in its place.
                if (article.authors.isEmpty() && article.authorName.isNullOrBlank()) {
                    headerBinding.authors.visibility = View.GONE
                    headerBinding.authorsTopSpacing.visibility = View.VISIBLE
                }

                // A blank image credit hides the credit view.
                if (article.imageCredit.isNullOrBlank()) {
                    headerBinding.articleImageCredit.visibility = View.GONE
                }

                // A blank image subtitle hides the Compose image description set above.
                if (article.imageSubtitle.isNullOrBlank()) {
                    headerBinding.articleImageDescription.visibility = View.GONE
                }

                // Image click event
                headerBinding.articleImage.setOnClickListener {
                    // Opening the full image is delegated to contentMapper, which receives the
                    // header binding.
                    contentMapper.openImage(context, article = article, binding = headerBinding)
                }
            }

            is ErrorViewHolder -> {
                // onCreateViewHolder creates an ErrorViewHolder for TOPIC rows. The topics are
                // pushed into meteringViewModel's state, and the Compose list reads them from
                // there.
                val topicList = item as TopicSliderItem
                val followedTopicsView = holder.itemView as HbComposeView
                val topics = topicList.sliderItems
                meteringViewModel.state.update { it.copy(followedTopics = topics) }
                followedTopicsView.setContent {
                    ArticleTopicList(viewModel = meteringViewModel, navController = navController)
                }
            }

            is HeaderViewHolder -> {
                // onCreateViewHolder creates a HeaderViewHolder for GIVEAWAY rows.
                val giveawayItem = item as GiveawayItem
                val giveawayView = holder.itemView as ArticleGiveawayView
                val article = giveawayItem.article
                giveawayView.binding.giveawayButton.setOnClickListener {
                    contentMapper.openGiveawayForm(
                        view = giveawayView,
                        context = context,
                        article = article,
                    )
                }

                val articleGiveawayLimit = preferences.articleGiveawayLimit
                val completedForms = preferences.giveawayArticleCmsIds
                // Remaining forms are the limit minus the completed forms. For example, limit 3
                // with 3 completed gives 0, which is below 1, so the button is disabled and its
                // texts are greyed.
                val availableForms = articleGiveawayLimit - completedForms.size
                val isGiveawayButtonDisabled = availableForms < 1
                if (isGiveawayButtonDisabled) {
                    with(giveawayView.binding) {
                        giveawayButton.isEnabled = false
                        giveawayLimitInfo.setTextColor(ContextCompat.getColor(giveawayView.context, R.color.shade))
                        linkExternArrow.setTextColor(ContextCompat.getColor(giveawayView.context, R.color.shade))
                        linkExternLink.setTextColor(ContextCompat.getColor(giveawayView.context, R.color.shade))
                    }
                }
                // The info text shows both the limit and the remaining count, and the count can be
                // negative.
                val limitText = context.getString(R.string.article_giveaway_limit, articleGiveawayLimit, availableForms)
                giveawayView.binding.giveawayLimitInfo.text = limitText
            }

            is LoadingViewHolder -> {
                // onCreateViewHolder creates a LoadingViewHolder for RECOMMENDATIONS rows.
                val relatedArticlesItem = item as RecommendationsItem
                val teaserView = holder.itemView as TeaserNin1View
                teaserView.apply {
                    bindItems(
                        context = context,
                        vos = relatedArticlesItem.recommendations,
                    )
                    // Recommendation clicks go to an ArticleLinkHandler with selector 2.
                    setOnItemClickedListener(ArticleLinkHandler(this@ArticleElementAdapter, 2))
                    setHideLastDivider(true)
                }
                val teaserTextView = teaserView.binding.teaserTitle
                teaserTextView.text = teaserView.resources.getString(R.string.article_recommendation_title)
                if (preferences.textSize != 1) {
                    UIHelper.searchTextViewsAndChangeSizes(teaserView)
                }
            }

            // ELEMENTS
            is TextArticleViewHolder -> {
                // Element rows. The holder subclass decides whether a wrapper view sits around the
                // element view.
                item as ArticleElementItem
                // A VideoTeaserViewHolder is created for the highlighted row. Its itemView is a
                // PayWalledView that holds the element view as contentView.
                val hasOverlayImage = holder is VideoTeaserViewHolder
                holder.itemView.apply {
                    if (hasOverlayImage) {
                        (this as PayWalledView).also { view ->
                            (view.binding.absoluteViewAll as HbComposeView).setContent {
                                PayWallContent(view = view, viewModel = viewModel, activity = activity)
                            }
                            // bindElement receives the inner content view, not the PayWalledView,
                            // so its casts see the element view.
                            view.contentView?.let { bindElement(view = it, position) }
                        }
                    } else if (holder is ImageTeaserViewHolder) {
                        (this as GrantPaywallView).also { view ->
                            view.setOnGrantClickedListener(TextToSpeechAction(this@ArticleElementAdapter, 0))
                            // The GrantPaywallView itself goes to bindElement, whose consent-gated
                            // branches cast it back.
                            bindElement(view = view, position)
                            // The overlay follows the item's consent flag on every bind, so a
                            // recycled view shows the state of its current item.
                            if (item.externalContentConsentGiven) {
                                view.hideOverlay()
                            } else {
                                view.showOverlay()
                            }
                        }
                    } else {
                        bindElement(view = this, position)
                    }
                }
            }
        }
        // Any text size preference other than 1 triggers a pass over every text view of the holder
        // after binding.
        if (preferences.textSize != 1) {
            UIHelper.searchTextViewsAndChangeSizes(holder.itemView)
        }
    }

    /**
     * Chooses the holder class that onBindViewHolder dispatches on. HEADER is inflated from a
     * layout; the other non-element rows are built in code with the activity.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = activity
        return when (viewType) {
            Type.HEADER -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.article_header,
                    parent,
                    false,
                )
                FooterViewHolder(itemView = itemView)
            }

            Type.TOPIC -> ErrorViewHolder(view = HbComposeView(context))
            Type.GIVEAWAY -> HeaderViewHolder(view = ArticleGiveawayView(context))
            Type.RECOMMENDATIONS -> LoadingViewHolder(view = TeaserNin1View(context))
            else -> {
                // Highlighted types, which are above 1000, build the element view with the offset
                // removed and place it inside a PayWalledView as its contentView.
                if (viewType > 1000) {
                    VideoTeaserViewHolder(
                        view = PayWalledView(context).apply {
                            contentView = createElementViewHolder(viewType - 1000).itemView
                        },
                    )
                } else {
                    // Non-highlighted element types, unknown values included, go straight to
                    // createElementViewHolder.
                    createElementViewHolder(viewType)
                }
            }
        }
    }

    // endregion ViewHolders

    override fun onCurrentListChanged(
        previousList: MutableList<ArticleItem>,
        currentList: MutableList<ArticleItem>,
    ) {
        // Runs after each new list has been committed.
        super.onCurrentListChanged(previousList, currentList)

        // Keeps as many off-screen rows as there are items, with at least 10, so scrolled-off rows
        // stay bound instead of being rebound. For example, 25 items give 25 and 4 items give 10.
        recyclerView?.setItemViewCacheSize(maxOf(currentList.size, 10))

        // Prefetches a web view for each web-backed row that has no cache entry yet, so its page
        // starts loading before the row is shown.
        this.currentList.forEachIndexed { index, item ->
            val type = getItemViewType(index)

            when (type) {
                Type.REMOTE_INSTAGRAM_EMBED -> (item as ArticleElementItem).url?.let { url ->
                    val cachedWebView = webViewCache[url.hashCode()]
                    if (cachedWebView == null) getOrCreateWebView(url = url, loadAsData = false)
                }

                // Consent-gated embeds are prefetched only once consent has been given for that
                // item.
                Type.REMOTE_INSTAGRAM_POST -> (item as ArticleElementItem).also { webItem ->
                    if (webItem.externalContentConsentGiven) {
                        webItem.url?.let { url ->
                            val cachedWebView = webViewCache[url.hashCode()]
                            if (cachedWebView == null) getOrCreateWebView(url = url, loadAsData = false)
                        }
                    }
                }

                // Table HTML is stored under the HTML's hash, which is the same key the TABLE
                // branch of bindElement looks up.
                Type.TABLE -> (item as ArticleElementItem).content?.let { html ->
                    val cachedWebView = webViewCache[html.hashCode()]
                    if (cachedWebView == null) getOrCreateWebView(url = html, loadAsData = true)
                }

                // HTML boxes are prefetched only when data holds a String under the html key,
                // which matches the NATIVEHTML branch of bindElement.
                Type.NATIVEHTML -> {
                    val data = (item as ArticleElementItem).articleElement.data
                    (data?.get("html") as? String)?.let { html ->
                        val cachedWebView = webViewCache[html.hashCode()]
                        if (cachedWebView == null) getOrCreateWebView(url = html, loadAsData = true)
                    }
                }
            }
        }
    }

    override fun onDetachedFromRecyclerView(view: RecyclerView) {
        super.onDetachedFromRecyclerView(view)
        // Clears the reference set on attach, so onCurrentListChanged stops resizing a
        // RecyclerView the adapter no longer serves.
        this.recyclerView = null
    }
}
