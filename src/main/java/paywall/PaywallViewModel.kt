/*
 * Runs the paywall screen from one PaywallState flow and serves two paths: a native list of store
 * offers and a Piano Composer template shown in a preloaded WebView. getPremiumOffers joins the
 * backend paywall content with the store's offers and keeps at most two sorted offers, which the
 * UI shows and purchases through handleAction and subscribe. preloadWebView builds and configures
 * the WebView and waits for its page to finish, with a time limit. Composer template events come
 * back through a JavaScript bridge and are routed to the same purchase, registration and login
 * handling. createWebView reads the loaded offers at the moment it runs, so offers loaded earlier
 * decide the trial and special-offer flags sent to Composer.
 */
package paywall

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsFacade
import app.paywall.composer.ComposerLauncher
import app.paywall.composer.ComposerOfferType
import app.paywall.composer.PianoCustomVariables
import app.paywall.composer.EventParser
import app.paywall.composer.ParseResult
import app.paywall.composer.PaywallEvent
import auth.AuthorizationViewModel
import com.prirador.live.R
import com.prirador.live.ui._common.HbWebViewActivity
import com.prirador.live.util.controller.ProductsController
import com.prirador.live.util.controller.PurchaseController
import com.prirador.live.util.helper.PriceHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.repository.ComposerRepository
import com.prirador.shared.domain.repository.PaywallRepository
import config.OfferTypes
import util.ProductIds
import util.SettingsUrl
import util.toContentClassification
import app.content.ContentClassification
import io.piano.android.composer.Composer
import io.piano.android.composer.listeners.ExperienceExecuteListener
import io.piano.android.composer.listeners.MeterListener
import io.piano.android.composer.listeners.NonSiteListener
import io.piano.android.composer.listeners.ShowTemplateListener
import io.piano.android.composer.listeners.UserSegmentListener
import io.piano.android.composer.model.Event
import io.piano.android.composer.model.events.ExperienceExecute
import io.piano.android.composer.model.events.Meter
import io.piano.android.composer.model.events.ShowTemplate
import io.piano.android.composer.showtemplate.ShowTemplateController
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Every method changes state only through mutableState.update with copy, so each change replaces
 * just the fields it names and leaves the rest as they were.
 */
class PaywallViewModel(
    private val trackingHelper: AnalyticsFacade,
    private val purchaseController: PurchaseController,
    private val productsController: ProductsController,
    private val paywallRepository: PaywallRepository,
    private val authorizationViewModel: AuthorizationViewModel,
    private val priceHelper: PriceHelper,
    private val preferencesDataSource: PreferencesDataSource,
    private val pianoComposerSdk: ComposerLauncher,
    private val composerRepository: ComposerRepository,
    private val coroutineDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val mutableState = MutableStateFlow(PaywallState())
    val state = mutableState.asStateFlow()
    /**
     * Set to true by initialize and never reset here; getPremiumOffers reads it to decide whether
     * an empty store result falls back to the default offers.
     */
    var paywallShown: Boolean = false

    /**
     * Read from preferences on every access, so a changed toggle shows up without recreating the
     * view model.
     */
    val isComposerEnabled: Boolean get() = preferencesDataSource.getComposerFeatureToggle()

    init {
        viewModelScope.launch(coroutineDispatcher) {
            // Copies only changes in login status into state; collectLatest keeps this running for
            // the view model's lifetime.
            authorizationViewModel.uiStateFlow.map { it.isLoggedIn }.distinctUntilChanged().collectLatest {
                mutableState.update { state -> state.copy(isUserLoggedIn = it) }
            }
        }
    }

    fun handleAction(mainActivity: ComponentActivity, action: PaywallAction) {
        when (action) {
            is PaywallAction.Subscribe -> {
                // The test variant is tracked only when the action carries an origin; the flag is
                // true only for a text-to-speech origin.
                action.trackingOrigin?.let {
                    trackingHelper.trackTestVariant(
                        mainActivity,
                        action.offer.getDisplayName(),
                        it == PaywallSource.TEXT_TO_SPEECH,
                        "",
                    )
                }
                // A logged-out user is not sent to billing; the registration flag is raised and
                // the chosen offer is kept in lastPurchaseFlowStartedWith.
                if (authorizationViewModel.isUserLoggedIn()) {
                    subscribe(mainActivity, action.offer)
                } else mutableState.update {
                    it.copy(
                        shouldShowRegistration = true,
                        lastPurchaseFlowStartedWith = action.offer,
                    )
                }
            }

            is PaywallAction.Login -> {
                trackingHelper.trackAudioPlayback(
                    mainActivity,
                    action.offer.getDisplayName(),
                    action.trackingOrigin == PaywallSource.TEXT_TO_SPEECH
                )
                authorizationViewModel.login(mainActivity)
            }

            // Uses whatever b2bOfferUrl is in state, which this class sets only after a successful
            // offer load; before that it is PaywallState's default.
            PaywallAction.B2BOffer -> openB2bOffer(mainActivity, state.value.b2bOfferUrl)
        }
    }

    /**
     * Clears only the registration flag.
     */
    fun resetState() = mutableState.update { it.copy(shouldShowRegistration = false) }

    /** Called when the paywall sheet's view is created: the paywall counts as shown and its offers load. */
    fun initialize() {
        // Set before loading, so this load can already use the fallback offers.
        paywallShown = true
        getPremiumOffers()
    }

    /**
     * Clears only the last billing result.
     */
    fun dismiss() = mutableState.update { it.copy(billingFlowResult = null) }

    /**
     * Resets the error and loading flags, then handles every emission of the paywall products; on
     * success it collects the store offers for PREMIUM, matches them to the premium product
     * content and publishes at most two. Every path that yields no offers ends in markLoadFailed.
     */
    fun getPremiumOffers(): Job = viewModelScope.launch(coroutineDispatcher) {
        mutableState.update { it.copy(isPaywallError = false, isPaywallLoading = true) }
        paywallRepository.getPaywallProducts("android")
            .collect { productsResult ->
                when (productsResult) {
                    is Resource.Error -> markLoadFailed()
                    is Resource.Success -> {
                        purchaseController.getAvailableOffers(ProductIds.PREMIUM).collect { offersResult ->
                            val offersToSort = offersResult.ifEmpty {
                                if (paywallShown) OfferTypes.entries.map { it.inAppOffer }
                                else emptyList()
                            }
                            val product =
                                productsResult.value.find { it.productId == ProductIds.PREMIUM.id }
                            if (product != null) {
                                // Each content entry is paired with the store offer whose offerId
                                // equals its actionOffer; entries without a match are dropped. For
                                // example, three entries with two matches yield two offers with
                                // formatted prices.
                                val sortedOffers = product.content.mapNotNull { content ->
                                    offersToSort.find { it.offerId == content.actionOffer }
                                        ?.let { offer ->
                                            PaywallOfferData.fromProductContent(
                                                content,
                                                offer.offerToken,
                                                priceHelper.formattedProductInfo(
                                                    content.productInfo,
                                                    offer.pricingPhases
                                                )
                                            )
                                        }
                                }
                                if (sortedOffers.isNotEmpty()) {
                                    // A null result from sortOffers counts as a failure; take(2)
                                    // keeps the first two of the sorted list.
                                    val result = PaywallOfferData.sortOffers(sortedOffers)
                                        ?.take(2)
                                    if (result != null) {
                                        // An empty b2bLink falls back to the B2B contact URL from
                                        // settings.
                                        val b2bOfferUrl =
                                            product.b2bLink.ifEmpty { SettingsUrl.B2B_CONTACT.url }
                                        mutableState.update {
                                            it.copy(
                                                offers = result,
                                                b2bOfferUrl = b2bOfferUrl,
                                                isPaywallError = false,
                                                isPaywallLoading = false,
                                            )
                                        }
                                        // Ends the handling of this emission only, skipping
                                        // markLoadFailed; later emissions are still collected.
                                        return@collect
                                    }
                                }
                            }
                            // Reached when the premium product is missing, no content entry
                            // matched an offer, or sorting returned null.
                            markLoadFailed()
                        }
                    }
                }
            }
    }

    /**
     * Leaves any offers from an earlier load in state.
     */
    private fun markLoadFailed() = mutableState.update {
        it.copy(
            isPaywallError = true,
            isPaywallLoading = false,
        )
    }

    fun setWebViewPaywall(isWebViewPaywall: Boolean) {
        mutableState.update { it.copy(isWebViewPaywall = isWebViewPaywall) }
    }

    fun setRunning(isRunning: Boolean) {
        mutableState.update { it.copy(isRegistrationRunning = isRunning) }
    }

    /**
     * Only a WebView held in the Success state is destroyed; the state returns to Idle so a later
     * preload can build a new one.
     */
    fun releaseWebView() {
        (mutableState.value.webState as? PaywallState.WebState.Success)?.webView?.destroy()
        mutableState.update { it.copy(webState = PaywallState.WebState.Idle, isWebViewPaywall = false) }
    }

    /**
     * Reports an analytics event only; it starts no purchase and changes no state.
     */
    fun openSubscriptionFlow(context: Context, origin: PaywallSource, isComposer: Boolean) {
        AnalyticsFacade.trackTextToSpeechPaywall(
            context = context,
            isTextToSpeech = origin == PaywallSource.TEXT_TO_SPEECH,
            isComposerPaywall = isComposer,
        )
    }

    /**
     * Returns the WebView right away; the continuation is resumed later by its WebViewClient when
     * the page finishes or fails. The offer flags use the offers in state at this moment: if they
     * include the INTRO offer id, trialPurchasePermission is true.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(
        context: Context,
        continuation: CancellableContinuation<WebView>,
        article: ArticleType,
        jwt: String?,
    ): WebView {
        val state = this.state.value
        val hasIntroOffer = state.offers.any { it.offerId == OfferTypes.INTRO.inAppOffer.offerId }
        val hasAdvantageOffer =
            state.offers.any { it.offerId == OfferTypes.ADVANTAGE.inAppOffer.offerId }
        val webView = WebView(context).apply {
            webViewClient = createWebViewClient(continuation)
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            // Every load fetches from the network instead of the WebView cache.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.setSupportZoom(false)
        }
        // The account id is the Composer token; a null or blank id also marks the user as a guest.
        val uid = preferencesDataSource.accountId
        pianoComposerSdk.setToken(uid)
        val customVars = PianoCustomVariables(
            isDarkMode = UIHelper.isDarkModeEnabled(context),
            isLoggedIn = authorizationViewModel.isUserLoggedIn(),
            trialPurchasePermission = hasIntroOffer,
            eligibleSpecialOffer = hasAdvantageOffer,
            pageUrl = "${SettingsUrl.WEBSITE.url}${article.cmsId}.html",
            creationDate = article.publishDate,
            articleId = article.cmsId,
            hasArticleId = true,
            // map article tier to Piano Composer state
            contentClassification = (article.toContentClassification()?.tierName()).orEmpty(),
            section = article.ressort,
            isSubscriber = productsController.userHasPaidSubscription(),
            guest = uid == null || uid.isBlank(),
            externalJwt = jwt,
        )
        // Only the ShowTemplate listener acts, by showing the template in this WebView; the other
        // four only log their events.
        val eventModules = listOf(
            ExperienceExecuteListener { logEventData(it) },
            MeterListener { logMeter(it) },
            ShowTemplateListener { handleShowTemplate(it, context, webView) },
            NonSiteListener { logModuleParams(it) },
            UserSegmentListener { logModuleEvent(it) },
        )
        // A failed Composer load is only logged; nothing here resumes the continuation, so the
        // wait in preloadWebView ends at its timeout.
        pianoComposerSdk.load(customVars, eventModules) { exception ->
            Timber.w(exception, "Piano Composer paywall preload failed")
        }
        return webView
    }

    /**
     * Maps each classification to the tier name sent to Composer; the when has no else branch, so
     * a new ContentClassification entry must be added here before the code compiles.
     */
    private fun ContentClassification.tierName(): String = when (this) {
        ContentClassification.FREE -> "free"
        ContentClassification.H_PLUS,
        ContentClassification.H_PLUS_BUSINESS,
        ContentClassification.PREMIUM,
        ContentClassification.PREMIUM_PLUS,
        -> "premium"

        ContentClassification.METERED -> "metered"
    }

    /**
     * Opens the B2B URL in the in-app web activity, titled with the B2B subscription string.
     */
    private fun openB2bOffer(mainActivity: Activity, b2bOfferUrl: String) {
        Intent(mainActivity, HbWebViewActivity::class.java).apply {
            putExtra(EXTRA_URL, b2bOfferUrl)
            putExtra(EXTRA_TITLE, mainActivity.getString(R.string.subscription_b2b))
        }.also(mainActivity::startActivity)
    }

    /**
     * Turns the WebView's callbacks into the single result of the continuation.
     */
    private fun createWebViewClient(continuation: CancellableContinuation<WebView>) =
        object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // onPageFinished can fire more than once, and a continuation may be resumed only
                // once, so the isActive check lets only the first call through.
                if (continuation.isActive && view != null) {
                    // The cancellation callback is empty, so a WebView whose resume comes after
                    // cancellation is not cleaned up here.
                    continuation.resume(view) { _, _, _ -> }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                // onReceivedError also fires for failed sub-resources, so any error that comes
                // before the page finishes fails the whole preload.
                if (continuation.isActive) {
                    val errorMessage = "WebView error: ${error?.errorCode} ${error?.description}"
                    continuation.resumeWithException(Exception(errorMessage))
                }
            }

            // Returning true stops every navigation, so links tapped inside the template do not
            // load in this WebView.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ) = true
        }

    /**
     * Skipped when PUR subscription is enabled or a preload is already loading; an Idle, Success,
     * Timeout or Error state lets a new preload start.
     */
    fun preloadWebView(context: Context, article: ArticleType) {
        if (
            !productsController.isPurSubscriptionEnabled && mutableState.value.webState !is PaywallState.WebState.Loading
        ) {
            Timber.d("Preloading webview for compose paywall")
            mutableState.update { it.copy(webState = PaywallState.WebState.Loading) }
            // Runs on viewModelScope's main dispatcher and not on coroutineDispatcher, because the
            // WebView has to be created on the main thread.
            viewModelScope.launch {
                try {
                    // The JWT is fetched before the timer starts, so its time does not count
                    // toward WEBVIEW_TIMEOUT.
                    val jwt = composerRepository.getJwt()
                    val webView = withTimeout(WEBVIEW_TIMEOUT) {
                        suspendCancellableCoroutine<WebView> { continuation ->
                            createWebView(context, continuation, article, jwt)
                        }
                    }
                    mutableState.update { it.copy(webState = PaywallState.WebState.Success(webView)) }
                } catch (exception: TimeoutCancellationException) {
                    Timber.d(exception)
                    mutableState.update { it.copy(webState = PaywallState.WebState.Timeout) }
                } catch (exception: Exception) {
                    mutableState.update {
                        it.copy(
                            webState = PaywallState.WebState.Error(
                                exception.message ?: "Unknown error"
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Finds the first displayed offer that matches the Composer offer, tracks the view and stores
     * the Composer tracking fields, then starts registration, billing or the error state depending
     * on login and on whether a match was found.
     */
    private fun onPurchaseEvent(context: Context, offerClick: PaywallEvent.CtaClick) {
        val tracking = offerClick.tracking
        val offerType = state.value.offers.firstOrNull { offer ->
            matchesOffer(offerClick.offer, offer)
        }
        trackingHelper.trackComposerView(context, tracking)
        mutableState.update {
            it.copy(
                composerMvTest = tracking.mvTest,
                composerCampaignId = tracking.campaignId,
                composerOfferId = tracking.offerId,
                composerSource = tracking.source,
                composerSalesorganisationId = tracking.salesorganisationId,
                composerButtonLabel = tracking.buttonLabel,
            )
        }
        if (authorizationViewModel.isUserLoggedIn().not()) {
            // offerType may be null here, and then null is stored as the last started offer.
            mutableState.update {
                it.copy(
                    shouldShowRegistration = true,
                    lastPurchaseFlowStartedWith = offerType,
                )
            }
        } else {
            if (offerType != null) {
                // The cast holds because this path is reached only through handleShowTemplate,
                // which returns early for any context that is not a FragmentActivity.
                subscribe(context as Activity, offerType)
            } else {
                // A logged-in user whose Composer offer matches no displayed offer gets the error
                // flag, and no purchase starts.
                mutableState.update { it.copy(isPaywallError = true) }
            }
        }
    }

    private fun handleComposerResult(context: Context, result: ParseResult) {
        // Handles the bridge callback in viewModelScope, so the result runs on the scope's
        // dispatcher rather than on the thread that called the bridge.
        viewModelScope.launch {
            dispatchResult(context, result)
        }
    }

    private fun onLoginEvent(context: Context, event: PaywallEvent.LoginClick) {
        trackingHelper.trackComposerAction(context, event.tracking)
        authorizationViewModel.login(context)
    }

    private fun dispatchResult(context: Context, result: ParseResult) = when (result) {
        is ParseResult.Success -> dispatchEvent(context, result.event)
        // Unknown offer ids and unknown event names start no purchase or login; each only makes a
        // tracking call.
        ParseResult.UnknownOfferId -> trackingHelper.trackSessionStart(context)
        ParseResult.UnknownEventName -> trackingHelper.trackLogin(context)
    }

    private fun dispatchEvent(context: Context, event: PaywallEvent) = when (event) {
        is PaywallEvent.CtaClick -> onPurchaseEvent(context, event)
        is PaywallEvent.LoginClick -> onLoginEvent(context, event)
    }

    private fun handleShowTemplate(
        event: Event<ShowTemplate>,
        context: Context,
        webView: WebView,
    ) {
        // Without a FragmentActivity, the template is not shown.
        val activity = context as? FragmentActivity ?: return
        val jsInterface = EventParser.createBridge { result -> handleComposerResult(context, result) }
        // The view factory returns the preloaded WebView, so the template is shown in the view
        // that was configured and loaded in advance.
        ShowTemplateController(event, Composer.getInstance().endpoint, jsInterface).show(activity) { _, _ -> webView }
    }

    private fun logEventData(event: Event<*>) {
        Timber.d((event.eventData as ExperienceExecute).toString())
    }

    private fun logMeter(event: Event<*>) {
        Timber.d((event.eventData as Meter).toString())
    }

    private fun logModuleParams(event: Event<*>) {
        Timber.d(event.eventModuleParams.toString())
    }

    private fun logModuleEvent(event: Event<*>) {
        Timber.d(event.eventModuleParams.toString())
    }

    /**
     * Clears the last result, marks billing as running and remembers the offer, then starts the
     * store flow with the offer's token.
     */
    private fun subscribe(
        context: Activity,
        offer: Offer
    ) = mutableState.update {
        it.copy(
            billingFlowResult = null,
            isBillingFlowRunning = true,
            lastPurchaseFlowStartedWith = offer,
        )
    }.run {
        viewModelScope.launch(coroutineDispatcher) {
            launch {
                // Each emitted billing result is stored and ends the running state.
                purchaseController.onBillingFlowResult.collect { billingFlowResult ->
                    mutableState.update {
                        it.copy(billingFlowResult = billingFlowResult, isBillingFlowRunning = false)
                    }
                }
            }
            purchaseController.launchPremiumSubscriptionFlow(context, offer.token)
        }
    }

    /**
     * Monthly matches an offer with an empty offerId or the INTRO offer id; Special matches only
     * the ADVANTAGE offer id. For example, with INTRO and ADVANTAGE shown, a Special click picks
     * ADVANTAGE.
     */
    private fun matchesOffer(offer: ComposerOfferType, paywallOffer: PaywallOfferData) =
        when (offer) {
            ComposerOfferType.Monthly -> paywallOffer.offerId.isEmpty() ||
                    paywallOffer.offerId == OfferTypes.INTRO.inAppOffer.offerId

            ComposerOfferType.Special -> paywallOffer.offerId == OfferTypes.ADVANTAGE.inAppOffer.offerId
        }

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_TITLE = "extra_title"
        /**
         * Limit, in milliseconds, on waiting for the preloaded page to finish: 3000 ms.
         */
        private const val WEBVIEW_TIMEOUT = 3000L
    }
}
