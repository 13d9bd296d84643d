/*
 * Backs a WebView screen: it keeps a WebViewState flow that simple setters and a background auth
 * refresh update, and shouldOverrideUrlLoading decides where each tapped or redirected link goes.
 * Link routing checks its rules in a fixed order. A link can go to the external browser, the
 * in-app browser, the article loader or the deep link helper, or the WebView can load it itself.
 * refreshAuth sets shouldReload when the stored basic auth changes, and clearState resets that
 * flag. Resize messages from embedded iframes set the widget height, and small helpers pick the
 * cache mode, page type and consent URL for a page.
 */
package app.webview

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsFacade
import app.article.state.ArticlesViewModel
import webview.LoadingState
import webview.WebViewState
import com.prirador.live.ui._common.HbWebViewActivity
import com.prirador.live.util.extensions.appendQueryParameter
import com.prirador.live.util.extensions.containsAnyOf
import util.containsSafe
import com.prirador.live.util.extensions.dpToPx
import util.getQueryParamSafe
import util.getStringSafe
import com.prirador.live.util.extensions.isHBDomainUrl
import com.prirador.live.util.extensions.isLiveBlogUrl
import util.parseUriOrNull
import com.prirador.live.util.helper.ConsentHelper
import util.DeepLink
import com.prirador.live.util.helper.DeeplinkHelper
import com.prirador.live.util.helper.EmailConfirmationViewModel
import util.EmbedHost
import com.prirador.live.util.helper.InternalLinkHelper
import util.LinkType
import com.prirador.live.util.helper.RepositoryHelper
import util.SettingsUrl
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.repository.MetaRepository
import com.prirador.shared.utils.extensions.openExternalBrowser
import logging.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlin.math.roundToInt
import org.json.JSONObject

@Suppress("UnknownNullness")
class WebViewModel(
    private val trackingHelper: AnalyticsFacade,
    private val consentHelper: ConsentHelper,
    private val repositoryHelper: RepositoryHelper,
    private val articlesViewModel: ArticlesViewModel,
    private val deeplinkHelper: DeeplinkHelper,
    private val emailConfirmationViewModel: EmailConfirmationViewModel,
    private val metaRepository: MetaRepository,
    private val preferencesDataSource: PreferencesDataSource
) : ViewModel() {

    /**
     * Every setter copies the current state with one field changed through update, so concurrent
     * changes to different fields are kept.
     */
    private val mutableState = MutableStateFlow(WebViewState())
    val state: StateFlow<WebViewState> = mutableState.asStateFlow()
    /**
     * Kept so that a newer refreshAuth call cancels the older refresh before starting its own.
     */
    private var refreshJob: Job? = null

    fun preloadConsent(webView: WebView) {
        consentHelper.preloadConsentForWebView(webView)
    }

    fun refreshAuth(url: String) {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            // Read before the fetch so it can be compared with the value afterwards. An unchanged
            // credential gives shouldReload = false.
            val initialBasicAuth = preferencesDataSource.webBasicAuth
            // Only the first emission of the flow is used, and results other than Success and
            // Error are ignored.
            metaRepository.getOwnfigSecrets(url).first().let { result ->
                if (result is Resource.Success) {
                    val updatedBasicAuth = preferencesDataSource.webBasicAuth
                    mutableState.update { it.copy(shouldReload = initialBasicAuth != updatedBasicAuth) }
                } else if (result is Resource.Error) {
                    AppLog.e("Failed to refresh web auth via ownfig")
                }
            }
        }
    }

    fun setInAppMessage(isInAppMessage: Boolean) {
        mutableState.update { it.copy(isInAppMessage = isInAppMessage) }
    }

    fun setTrackingAllowed(isAllowed: Boolean) {
        mutableState.update { it.copy(isInterceptViewPagerScrollAllowed = isAllowed) }
    }

    fun setState(newState: LoadingState) {
        mutableState.update { it.copy(loadingState = newState) }
    }

    fun setUrl(url: String?) {
        mutableState.update { it.copy(originalUrl = url) }
    }

    fun setScale(scale: Float) {
        mutableState.update { it.copy(currentScale = scale) }
    }

    @Suppress("DEPRECATION")
    fun shouldOverrideUrlLoading(
        context: Context,
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // With a null request this is the literal string "null", because toString is called on a
        // null Uri.
        val url = request?.url.toString()
        // getQueryParameter throws on opaque URIs such as mailto:, so only hierarchical URIs are
        // read. A missing parameter becomes an empty string.
        val targetLocation = request?.url?.takeIf { it.isHierarchical }?.getQueryParameter("hb_app_target").orEmpty()

        // While an in-app message is shown, every link leaves the app. The legal settings pages
        // and links tagged hb_app_target=extern leave it too.
        if (state.value.isInAppMessage || isSettingsLink(url) || targetLocation == "extern") {
            openInExternalBrowser(context, request)
            return true
        }

        if (isInAppBrowserLink(url)) {
            // Inside the in-app browser activity itself, returning false lets this WebView load
            // the link directly.
            if (context is HbWebViewActivity) return false
            // Non-gesture loads of HB-domain pages without an Authorization header are retried
            // with the gateway basic auth header. That header comes from a suspend call, so the
            // original load is cancelled now and reloaded from a coroutine.
            if (needsBasicAuth(request)) {
                viewModelScope.launch {
                    view?.loadUrl(url, getBasicAuthHeader())
                }
                return true
            }
            (context as? Activity)?.let { activity ->
                deeplinkHelper.openWebLink(activity, url)
                return true
            }
            return true
        }

        // URLs with the tracking: scheme are swallowed so the WebView never tries to load them.
        if (url.startsWith("tracking:")) {
            return true
        }

        // && binds before ||. The WebView handles the load if no page has loaded yet, or if it is
        // a non-prirador URL other than the current one.
        if (view != null &&
            (view.originalUrl.isNullOrBlank() || view.url != url && !url.containsSafe("prirador"))
        ) {
            return false
        }

        // Reached with a null view, or once a page has loaded, for prirador URLs or the current
        // URL. Anything containing youtu is blocked here.
        if (url.containsSafe("youtu")) {
            return true
        }

        // Article links never load in the WebView. A numeric CMS id such as "12345" goes to the
        // article loader, while a missing or non-numeric id such as "abc" only blocks the load.
        if (isArticleLink(url)) {
            extractCmsId(url)?.let { cmsId ->
                try {
                    cmsId.toInt()
                } catch (e: NumberFormatException) {
                    // If there's really no valid CMS ID, just return true to prevent default handling
                    return true
                }
                articlesViewModel.loadArticle(cmsId)
            }
            return true
        }

        // The external-browser rules from InternalLinkHelper apply only after all the internal
        // cases above.
        if (shouldBeOpenedInExternalBrowser(url)) {
            openInExternalBrowser(context, request)
            return true
        }

        // Whatever is left is consumed only when it maps to a known deep link; otherwise false
        // lets the WebView load it.
        return tryOpenDeepLink(context, request?.url)
    }

    fun onWebError(context: Context, errorCode: Int?, url: String) {
        trackingHelper.trackWebError(context, errorCode, url)
    }

    /**
     * Adds the CONSENT_PARAM query key with the value true through the appendQueryParameter string
     * extension.
     */
    fun withConsentParam(url: String): String =
        url.appendQueryParameter(CONSENT_PARAM, "true")

    /**
     * Handles iframe resize messages.
     * Only positive heights (in dp) are applied to the widget height.
     */
    fun handleResize(json: JSONObject) {
        // Messages with any other action are ignored. The height arrives as a string, so "0",
        // negative or non-numeric values leave the state unchanged.
        if (json.getStringSafe(ACTION_KEY) == ACTION_RESIZE) {
            json.getStringSafe(HEIGHT_KEY)?.toDoubleOrNull()?.takeIf { it > 0 }?.let { px ->
                mutableState.update { 
                    // The height is rounded before conversion: 12.6 becomes 13, and dpToPx then
                    // turns it into the pixel height stored in the state.
                    it.copy(externalWidgetHeightPx = px.roundToInt().dpToPx().toInt()) 
                }
            }
        }
    }

    // 2 = live blog page, 1 = regular page
    fun getPageType(url: String): Int =
        if (url.isLiveBlogUrl()) 2 else 1

    // Live blogs bypass the WebView cache so updates always show; other pages use cached content.
    fun getCacheMode(url: String): Int =
        if (url.isLiveBlogUrl()) WebSettings.LOAD_NO_CACHE else WebSettings.LOAD_CACHE_ELSE_NETWORK

    /**
     * True only for the embed host when its url query parameter parses to a host containing x.com,
     * twitter.com or instagram.com. Unparsable input or a missing parameter gives false.
     */
    fun isEmbedSocialUrl(url: String): Boolean = url.parseUriOrNull()?.let { uri ->
        if (uri.host != EmbedHost.PRIRADOR_EMBED.value) return false
        uri.getQueryParamSafe("url")?.parseUriOrNull()?.host?.let { host ->
            host.containsAnyOf(listOf("x.com", "twitter.com", "instagram.com"))
        } == true
    } == true

    /**
     * hasGesture false means the user did not start the navigation with a tap, as with a redirect.
     * A null request fails the first check and gives false.
     */
    private fun needsBasicAuth(request: WebResourceRequest?): Boolean =
        request?.hasGesture() == false &&
                request.url?.toString()?.isHBDomainUrl() == true &&
                request.requestHeaders?.get("Authorization") == null

    /**
     * Builds the header map passed to WebView.loadUrl, using the basic auth value from the gateway
     * headers.
     */
    private suspend fun getBasicAuthHeader() =
        hashMapOf("Authorization" to repositoryHelper.getGatewayHeaders().basicAuth)

    private fun isArticleLink(url: String) = InternalLinkHelper.isArticleLink(url)

    private fun isInAppBrowserLink(url: String) =
        InternalLinkHelper.determineLinkType(url) == LinkType.IN_APP_BROWSER

    private fun tryOpenDeepLink(context: Context, uri: Uri?): Boolean =
        if (deeplinkHelper.getDeepLink(uri) != DeepLink.UNKNOWN) {
            // A null uri is passed on as Uri.EMPTY.
            deeplinkHelper.openDeepLink(context, uri ?: Uri.EMPTY)
            true
        } else false

    private fun extractCmsId(url: String): String? = InternalLinkHelper.parseCmsId(url)

    private fun shouldBeOpenedInExternalBrowser(url: String) =
        InternalLinkHelper.shouldBeOpenedInExternalBrowser(url)

    private fun isSettingsLink(url: String) = url == SettingsUrl.SETTINGS_AGB.value ||
            url == SettingsUrl.SETTINGS_IMPRINT.value ||
            url == SettingsUrl.SETTINGS_PRIVACY.value

    /**
     * Any exception from opening the browser is logged and turned into false.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun openInExternalBrowser(context: Context, request: WebResourceRequest?): Boolean =
        try {
            openExternalBrowser(context, request?.url.toString())
            true
        } catch (noBrowserFound: Exception) {
            AppLog.e("Couldn't open url in external browser. Won't do anything: $noBrowserFound")
            false
        }

    fun clearState() {
        // Resets only shouldReload after refreshAuth has set it; every other field keeps its
        // value.
        mutableState.update { it.copy(shouldReload = false) }
    }

    companion object {
        /**
         * Query key that withConsentParam adds.
         */
        private const val CONSENT_PARAM = "_sp_pass_consent"
        /**
         * Keys and the action value that handleResize reads from iframe resize JSON.
         */
        private const val ACTION_KEY = "action"
        private const val ACTION_RESIZE = "resizeIframe"
        private const val HEIGHT_KEY = "height"
    }

}
