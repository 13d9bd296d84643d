/*
 * ArticleViewModel keeps one ArticleState flow for the article screen, and all state changes go
 * through _state.update so writers running in separate coroutines don't overwrite each other's
 * fields. On construction it starts two long-lived collectors. One derives external-content
 * consent from consent changes; the other allows the web paywall once the paywall's web state
 * succeeds. loadData waits for premium offers and then loads the article, either from
 * ArticlesViewModel's back-stack cache or from the repository, and it caches articles fetched from
 * the network. Topics, recommendations, images and tracking are separate calls the screen makes,
 * and the parse helpers turn loose element data maps into image and video models.
 */
package app.article.state

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsFacade
import app.detail.DetailImageData
import app.detail.DetailVideoViewImageData
import app.repository.ContentRepository
import billing2.ErrorType
import com.prirador.live.R
import com.prirador.live.data.models.content.ImageVO
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.util.controller.ProductsController
import com.prirador.live.util.controller.PurchaseController
import com.prirador.live.util.helper.ConsentHelper
import com.prirador.live.util.helper.DeeplinkHelper
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.live.util.helper.toGrants
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.article.ArticleElement
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.model.news.NewsItemType
import com.prirador.shared.domain.model.topic.TopicPage
import com.prirador.shared.utils.NetworkHelper
import com.squareup.moshi.Moshi
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import util.articleUrl
import metering.MeteringState
import paywall.PaywallState
import paywall.PaywallViewModel
import timber.log.Timber
import topic.TopicPageMapper

/**
 * The injected dispatcher runs every coroutine launched here except the one in setTopics, which
 * uses viewModelScope's default dispatcher; recommendation fetching is moved to Dispatchers.IO.
 */
class ArticleViewModel(
    private val consentHelper: ConsentHelper,
    private val contentRepository: ContentRepository,
    private val articlesViewModel: ArticlesViewModel,
    private val networkHelper: NetworkHelper,
    private val deepLinkHelper: DeeplinkHelper,
    private val topicsMapper: TopicPageMapper,
    private val imageLoadingHelper: ImageLoadingHelper,
    private val trackingHelper: AnalyticsFacade,
    private val paywallViewModel: PaywallViewModel,
    private val purchaseController: PurchaseController,
    private val productsController: ProductsController,
    private val emailConfirmationViewModel: EmailConfirmationViewModel,
    private val moshi: Moshi,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * The only writable copy of the screen state; observers get the read-only state view.
     */
    private val _state = MutableStateFlow(ArticleState())
    val state: StateFlow<ArticleState> = _state.asStateFlow()

    /**
     * Both jobs are kept so that a new request cancels the previous one of the same kind and
     * onCleared can cancel both.
     */
    private var loadDataJob: Job? = null
    private var loadArticleJob: Job? = null

    /**
     * Only openPaywall sets this, and nothing here resets it, so the paywall preload runs at most
     * once per ViewModel instance.
     */
    private var redirectedToPaywall = false

    /**
     * The collectors start before any load call, so consent and web-paywall flags may already be
     * set when the first article arrives.
     */
    init {
        setupExternalConsentChecking()
        setupWebPaywallChecking()
    }

    private fun setupExternalConsentChecking() {
        viewModelScope.launch(dispatcher) {
            // Null consent events and grants that toGrants can't convert are skipped. The grants
            // of all vendors are then merged, and the result is true if any entry for the
            // external-content purpose id is granted; for example, {v1:{p1=true,p2=false},
            // v2:{p2=true}} with purpose p2 gives true. Only changes reach the state. An error is
            // logged and ends this collector for the life of the ViewModel.
            consentHelper.consentChanged
                .filterNotNull()
                .mapNotNull { it.toGrants() }
                .map { flattenPurposeGrants(it) }
                .map { purposeGrants ->
                    purposeGrants.filter { (key, _) ->
                        key == consentHelper.externalContentPurposeId()
                    }
                }
                .map { filteredGrants ->
                    filteredGrants.any { (_, value) -> value }
                }
                .distinctUntilChanged()
                .catch { throwable ->
                    Timber.e("Error in textToSpeechState flow: $throwable")
                }
                .collectLatest { consentGranted ->
                    _state.update { it.copy(externalContentConsentGiven = consentGranted) }
                }
        }
    }

    private fun setupWebPaywallChecking() {
        viewModelScope.launch(dispatcher) {
            // This can only switch isWebPayWallAllowed on, never off, and a success is ignored
            // while the bottom paywall is visible at the moment it is emitted.
            paywallViewModel.state
                .map { it.webState }
                .distinctUntilChanged()
                .catch { throwable ->
                    Timber.e("Error in paywallState flow: $throwable")
                }
                .collectLatest { webState ->
                    if (webState is PaywallState.WebState.Success && !_state.value.isPayWallVisible) {
                        _state.update { it.copy(isWebPayWallAllowed = true) }
                    }
                }
        }
    }

    /**
     * Flattens every vendor's purpose map into one list and keeps duplicate keys, so the same
     * purpose id can appear once per vendor.
     */
    private fun flattenPurposeGrants(purposeGrants: Map<String, GDPRPurposeGrants>): List<Map.Entry<String, Boolean>> {
        return purposeGrants.flatMap { (_, purposeGrant) ->
            purposeGrant.purposeGrants.entries
        }
    }

    fun loadData(context: Context, articleId: String) {
        // Without an initialised billing client no article is loaded, and endOfArticleReached is
        // set to true, which stops both onArticleOpened and onArticleEndReached from tracking.
        if (!purchaseController.isBillingClientInitialized.value) {
            _state.update { it.copy(endOfArticleReached = true) }
            return
        }
        _state.update { it.copy(endOfArticleReached = false) }
        loadDataJob?.cancel()
        loadDataJob = viewModelScope.launch(dispatcher) {
            // The premium offers are awaited first so the paywall data exists before the article
            // state appears.
            paywallViewModel.getPremiumOffers().join()
            loadArticle(context, articleId).join()
        }
    }

    /**
     * Returns the launched job so loadData can join it, and also stores it so the next call can
     * cancel it.
     */
    fun loadArticle(context: Context, articleId: String): Job {
        loadArticleJob?.cancel()

        return viewModelScope.launch(dispatcher) {
            // Clearing the article before the lookup lets the screen show loading instead of the
            // previous article.
            _state.update { it.copy(article = null, isLoading = true, isError = false) }
            // A hit in the shared back-stack cache skips both the network check and the
            // repository.
            when (val cachedArticle = articlesViewModel.state.value.backStackCache[articleId]) {
                null -> {
                    if (!networkHelper.isNetworkAvailable(context)) {
                        setLoadFailed()
                        return@launch
                    }
                    // A non-numeric id such as "abc" becomes an empty id list, while "123" becomes
                    // [123].
                    val cmsIds = articleId.toIntOrNull()?.let { listOf(it) } ?: emptyList()
                    // Every emission updates the state. A success with no ArticleType among its
                    // items counts as a failure, just like an error.
                    contentRepository.getNewsItemsByCmsIds(cmsIds).collect { newsItem ->
                        when (newsItem) {
                            is Resource.Success -> {
                                newsItem.value.filterIsInstance<ArticleType>().firstOrNull()?.let {
                                    articlesViewModel.cacheArticle(it)
                                    applyArticleType(it)
                                } ?: run {
                                    setLoadFailed()
                                }
                            }
                            is Resource.Error -> {
                                setLoadFailed()
                            }
                        }
                    }
                }

                else -> {
                    applyArticleType(cachedArticle)
                }
            }
        }.also {
            loadArticleJob = it
        }
    }

    /**
     * Together with setLoadFailed this keeps the fields consistent once loading ends: either an
     * article is set or isError is true, and isLoading is false in both cases.
     */
    private fun applyArticleType(article: ArticleType) {
        _state.update { it.copy(article = article, isLoading = false, isError = false) }
    }

    private fun setLoadFailed() {
        _state.update { it.copy(article = null, isLoading = false, isError = true) }
    }

    fun loadRecommendations(activity: ComponentActivity, cmsId: String, contentType: String?) {
        // Each call starts its own collector, and earlier ones are not cancelled.
        viewModelScope.launch(dispatcher) {
            getRecommendations(activity, cmsId, contentType).collectLatest { recommendations ->
                _state.update { state -> state.copy(recommendations = recommendations) }
            }
        }
    }

    private fun getRecommendations(
        activity: ComponentActivity,
        cmsId: String,
        contentType: String?
    ): Flow<List<TeaserArticleVO>?> = channelFlow {
        // Turns the callback API into a flow that emits exactly one value per callback and then
        // closes; awaitClose keeps the producer suspended until a callback closes it.
        contentRepository.fetchRecommendationsForCmsId(cmsId, contentType,
            object : ContentRepository.RecommendationsCallback {
                override fun onRecommendationsLoaded(recommendations: List<NewsItemType>) {
                    val results = recommendations.filterIsInstance<TeaserArticleVO>()
                    trySend(results)
                    close()
                }

                // Completion without results notifies the email-confirmation ViewModel with the
                // activity, and the recommendations become null.
                override fun onComplete() {
                    emailConfirmationViewModel.receivedUnauthorized(activity)
                    trySend(null)
                    close()
                }

                // Closing with the error after sending null makes the catch below log again and
                // emit a second null, so the state ends with null recommendations.
                override fun onError(error: Throwable) {
                    Timber.e("Failed to load recommendations for cmsId: $cmsId. No view will be added to articleLayout.")
                    trySend(null)
                    close(error)
                }
            })

        awaitClose()
    }.flowOn(Dispatchers.IO)
        .catch {
            Timber.e("Failed to load recommendations for cmsId: $cmsId. No view will be added to articleLayout.")
            emit(null)
        }

    fun loadTopics(context: Context, cmsIds: List<String>) {
        // Resetting to null first lets the screen tell "still loading" (null) apart from an empty
        // list. Error results are ignored here, so topics stay null.
        _state.update { state -> state.copy(topics = null) }
        viewModelScope.launch(dispatcher) {
            contentRepository.getTopicPagesByCmsIds(cmsIds).collect { topics ->
                if (topics is Resource.Success) {
                    setTopics(context, topics.value)
                }
            }
        }
    }

    fun getTopicNames(article: ArticleType): List<String>? {
        // Related topics are used only as a fallback: if topics is null or empty and relatedTopics
        // has entries, those are returned; in every other case the result is null.
        return if (article.topics.isNullOrEmpty() && !article.relatedTopics.isNullOrEmpty()) {
            article.relatedTopics
        } else {
            null
        }
    }

    fun openArticleWebLink(activity: Activity, article: ArticleType) {
        // Does nothing when the article yields no URL.
        article.articleUrl()?.let { deepLinkHelper.openWebLink(activity, it) }
    }

    fun loadImage(imageView: ImageView, imageUrl: String, roundedCorners: Boolean) {
        // The flag drops to false for each new request and turns true only in the helper's
        // completion callback.
        _state.update { it.copy(isImageLoaded = false) }
        imageLoadingHelper.setImage(imageView, imageUrl, roundedCorners) {
            _state.update { it.copy(isImageLoaded = true) }
        }
    }

    fun setContentAccess(hasContentAccess: Boolean) {
        _state.update { it.copy(hasContentAccess = hasContentAccess) }
    }

    fun setContentRefreshAllowed(isContentRefreshAllowed: Boolean) {
        _state.update { it.copy(isContentRefreshAllowed = isContentRefreshAllowed) }
    }

    fun setBottomBarVisible(isVisible: Boolean) {
        // This visibility flag also blocks the web paywall collector from allowing the web
        // paywall.
        _state.update { it.copy(isPayWallVisible = isVisible) }
    }

    fun setMeteringState(articleMeteringState: MeteringState) {
        _state.update { it.copy(meteringState = articleMeteringState) }
    }

    fun setTopics(context: Context, topics: List<TopicPage>?) {
        viewModelScope.launch {
            // Every emission of the followed-topics list rebuilds the topic models from the same
            // topics argument.
            contentRepository.getFollowedTopicsFilterList().collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // The ids go into a set for quick membership checks while each topic is
                        // mapped.
                        val followedTopicIds = result.value.map { it.topicId }.toSet()

                        // Topics the mapper can't convert are dropped. On success a null topics
                        // argument becomes an empty list.
                        val topicVOs = topics?.mapNotNull { topic ->
                            topicsMapper.toTopicVO(topic, context)?.copy(
                                isFollowed = followedTopicIds.contains(topic.topicId)
                            )
                        }
                        _state.update { currentState ->
                            currentState.copy(topics = topicVOs ?: emptyList())
                        }
                    }

                    is Resource.Error -> {
                        // Without followed data the topics are mapped without follow flags, and a
                        // null topics argument stays null.
                        val topicVOs = topics?.mapNotNull { topic ->
                            topicsMapper.toTopicVO(topic, context)
                        }

                        when (result.error) {
                            ErrorType.INTERNAL_SERVER_ERROR,
                            ErrorType.BAD_REQUEST,
                            ErrorType.EMPTY,
                            ErrorType.UNKNOWN,
                            ErrorType.NO_INTERNET,
                            -> {
                                _state.update { currentState ->
                                    currentState.copy(topics = topicVOs)
                                }
                            }

                            // On UNAUTHORIZED the current topics stay as they are; the log line
                            // below still runs for every error.
                            ErrorType.UNAUTHORIZED -> {
                                // do nothing
                            }
                        }
                        Timber.e("Failed to fetch followed topics: ${result.error}")
                    }
                }
            }
        }
    }

    fun setLoaded() {
        // Forces the consent flag to true. A later distinct consent change from the collector
        // started in init can set it back.
        _state.update { state -> state.copy(externalContentConsentGiven = true) }
    }

    fun openPaywall(context: Context, article: ArticleType) {
        // All three checks must pass: no earlier redirect, subscriptions not enabled in the
        // products controller, and consent given according to the helper.
        if (!shouldShowPaywall()) return
        redirectedToPaywall = true
        paywallViewModel.preloadWebView(context, article)
    }

    private fun shouldShowPaywall(): Boolean {
        return !redirectedToPaywall &&
               !productsController.isPurSubscriptionEnabled() &&
               consentHelper.getPianoConsentGiven()
    }

    /**
     * HTML wins over plain text, and a value that isn't a String counts as missing.
     */
    fun getDescriptionText(data: Map<String, Any?>?): String? {
        if (data == null) return null
        val html = data["descriptionHtml"] as? String
        if (html != null) {
            return html
        }
        return data["descriptionText"] as? String
    }

    override fun onCleared() {
        loadDataJob?.cancel()
        loadArticleJob?.cancel()
        super.onCleared()
    }

    fun onArticleOpened(context: Context, article: ArticleType) {
        // If the end was already reached, including when loadData skipped loading because billing
        // was not initialised, opening the article is not tracked. The image-error flag is set
        // every time.
        if (!state.value.endOfArticleReached) {
            trackingHelper.trackArticleOpened(context, article)
        }
        _state.update { it.copy(showArticleImageError = true) }
    }

    // Tracks the read-to-the-end event once; loadData clears the flag for the next article.
    fun onArticleEndReached(context: Context, article: ArticleType) {
        if (state.value.endOfArticleReached) return
        _state.update { it.copy(endOfArticleReached = true) }
        // Uses the same tracking call as onArticleOpened.
        trackingHelper.trackArticleOpened(context, article)
    }

    fun getArticleElements(
        article: ArticleType,
        userHasContentAccess: Boolean
    ): List<ArticleElement> {
        // An article without detail, or whose detail has no elements, gives an empty list.
        val elements = article.detail?.elements ?: return emptyList()
        if (userHasContentAccess) return elements
        // Without access only the free elements plus the first paywalled one are shown
        val withoutPaywalled = elements.filterNot { it.isPaywalled() }
        val firstPaywalled = elements.firstOrNull { it.isPaywalled() }
        // The free elements keep their order and the first paywalled element is always appended
        // last; for example, [A free, B paid, C free, D paid] becomes [A, C, B].
        return if (firstPaywalled != null) withoutPaywalled + firstPaywalled else withoutPaywalled
    }

    fun parseImageData(data: Map<String, Any?>?, context: Context): DetailImageData? {
        if (data == null) return null
        // The image value is not wrapped in try here, unlike in parseVideoImageData, so a Moshi
        // conversion exception leaves this method.
        val imageVO = moshi.adapter(ImageVO::class.java).fromJsonValue(data["image"])
        val imageOrientation = ImageOrientation.from(imageVO?.orientation)
        val imageUrl: String? = when (imageOrientation) {
            ImageOrientation.ORIGINAL -> imageVO?.imageOriginalUrl
            ImageOrientation.HORIZONTAL -> imageVO?.image3x2Url
            ImageOrientation.VERTICAL -> imageVO?.image2x3Url
            ImageOrientation.SQUARE -> imageVO?.image1x1Url
        }
        // Returns null when the URL variant for the orientation is missing or empty, even if the
        // map holds description or credit.
        if (imageUrl.isNullOrEmpty()) return null
        val descriptionText = getDescriptionText(data)
        val imageCredit = getImageCreditFromData(context, data)
        // Screens larger than "large" or with a smallest width of 600dp count as tablets
        val configuration = context.resources?.configuration
        // Only screen size is checked and orientation is not read: either a layout size above
        // LARGE or a smallest width of at least 600dp.
        val isTabletLandscape = configuration != null &&
            ((configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE
                    || configuration.smallestScreenWidthDp >= 600)
        return DetailImageData(
            imageUrl = imageUrl,
            description = descriptionText,
            credit = imageCredit,
            isTablet = isTabletLandscape,
            orientation = imageOrientation
        )
    }

    /**
     * Always returns a model when data is not null. If the image fails to parse it is null, but
     * the subtitle and URL are still read.
     */
    fun parseVideoImageData(data: Map<String, Any?>?): DetailVideoViewImageData? {
        if (data == null) return null
        val imageVO = try {
            moshi.adapter(ImageVO::class.java).fromJsonValue(data["image"])
        } catch (e: Exception) {
            Timber.e("Failed to parse DetailVideoImageData: ${e.message}")
            null
        }
        return DetailVideoViewImageData(
            image = imageVO,
            subtitle = data["subtitle"] as? String,
            url = data["url"] as? String
        )
    }

    fun getImageCredit(context: Context, source: String): String {
        // Puts the source into the localized credit format string.
        return context.getString(R.string.article_detail_image_credit, source)
    }

    fun getImageCreditFromData(context: Context, data: Map<String, Any?>?): String? {
        // A missing or non-String credit gives null instead of a formatted empty credit.
        val source = data?.get("credit") as? String ?: return null
        return getImageCredit(context, source)
    }
}
