/*
 * Adds the content page's own handling to the base load-state client: each finished load injects a
 * font-size style and, when a message handler exists, a same-origin message listener. HTTP auth
 * challenges from the app's domain get the stored Basic credentials, a 401 starts a login, and
 * zoom changes go into the view model state. Link clicks pass an ordered chain of checks, where
 * true means handled here and false lets the WebView load the link.
 */
package app.paywall2

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Base64
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import app.auth.AuthWebViewModel
import com.prirador.live.ui._common.HbWebViewActivity
import com.prirador.live.util.extensions.isHBDomainUrl
import com.prirador.live.util.helper.InternalLinkHelper
import com.prirador.shared.data.local.PreferencesDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.DeepLink
import model.LinkTarget
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class ContentWebViewClient(
    private val appContext: Context?,
    private val viewModel: AuthWebViewModel,
    private val messageHandler: JsBridge?,
) : BaseWebViewClient(appContext, viewModel), KoinComponent {

    private val preferences: PreferencesDataSource by inject()

    override fun onPageFinished(view: WebView?, url: String?) {
        if (view != null) {
            val textSize = preferences.textSize
            // Size 1 injects nothing; 0, 2 and 3 give 12, 16 and 18 px and any other value gives
            // 14 px, so a stored 2 sets 16px.
            if (textSize != 1) {
                val size = when (preferences.textSize) {
                    0 -> {
                        12
                    }
                    2 -> {
                        16
                    }
                    3 -> {
                        18
                    }
                    else -> {
                        14
                    }
                }
                // The style is appended again on every finished load and uses !important to
                // override the page's timeline rules.
                view.evaluateJavascript(
                    "javascript:(function() {" +
                        "var parent = document.head;" +
                        "var style = document.createElement('style');" +
                        "style.setAttribute('type', 'text/css');" +
                        "style.setAttribute('id', 'hb_app_injected');" +
                        "style.innerHTML = '.lb-timeline .header-bar { font-size:" + size + "px !important; } .lb-timeline .timeline-body { font-size:" + size + "px !important; }';" +
                        "parent.appendChild(style);})();"
                ) {}
            }

            // Messages from other origins are dropped; the rest go to a JavaScript object named
            // Android.
            messageHandler?.let {
                view.evaluateJavascript("""
            (function() {
                window.addEventListener('message', function(event) {
                    if (event.origin !== window.location.origin) {
                        return;
                    }
                    Android.onMessageReceived(event.data);
                });
            })();
        """.trimIndent()) {}
            }
        }
        // The base runs after the injections are requested, so the consent preload and the loaded
        // state still follow.
        super.onPageFinished(view, url)
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?, handler: HttpAuthHandler,
        host: String?, realm: String?
    ) {
        // Any other host, or a missing one, falls back to the default WebViewClient handling.
        if (host.isNullOrBlank() || !"https://$host/".isHBDomainUrl()) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
            return
        }
        // the stored value is a Basic auth header: base64 of "user:password"
        val decodedBytes = Base64.decode(preferences.webBasicAuth.replace("Basic ", ""), Base64.DEFAULT)
        val decodedStr = String(decodedBytes)
        // The user name is the text before the first colon and the password the text after the
        // first one, so "user:pw" gives "user" and "pw".
        val credentials = decodedStr.split(":", limit = 2)
        // With no colon in the decoded text, split gives one element, so the same string becomes
        // both user name and password.
        handler.proceed(credentials.first(), credentials.last())
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        Timber.e("onReceivedHttpError: $errorResponse for ${request?.url}")
        if (view != null && view.tag != "init" && errorResponse != null) {
            if (errorResponse.statusCode == 401) {
                // the tag makes sure the login is started only once for this WebView
                view.tag = "init"
                val packageName = view.context.packageName
                // An earlier login job is cancelled before a new one starts; the package name is
                // read here, before the coroutine moves to the default dispatcher.
                viewModel.loginJob?.cancel()
                viewModel.loginJob = viewModel.viewModelScope.launch(Dispatchers.Default) {
                    viewModel.login(packageName)
                }
            }
        }
        // The base handler still runs, so a 401 on the start URL also shows a content error.
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        super.onScaleChanged(view, oldScale, newScale)
        viewModel.stateFlow.update { it.copy(scroll = newScale) }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val linkUrl = request?.url.toString()
        // Only hierarchical URIs are queried, so an opaque link such as a mailto: one gives an
        // empty target instead of an exception.
        val hbAppTarget = request?.url?.takeIf { it.isHierarchical }?.getQueryParameter("hb_app_target").orEmpty()

        val deeplinkHelper = viewModel.deeplinkHelper
        // Throws on a null context and lets the later calls use it as non-null.
        appContext!!
        // The state flag, three fixed legal pages or hb_app_target=extern all force the external
        // browser.
        if (viewModel.stateStore.value.isOpenExternally || linkUrl == "https://dailypapergroup.example/agb/" ||
			linkUrl == "https://www.dailypaper.example/impressum" ||
			linkUrl == "https://www.dailypaper.example/datenschutzerklaerung/" || hbAppTarget == "extern") {
            // This url should always be opened by external browser
            AuthWebViewModel.openInExternalBrowser(appContext, request)
            return true
        }

        val whitelistLinkType = InternalLinkHelper.determineLinkType(linkUrl)
        if (whitelistLinkType == LinkTarget.IN_APP_BROWSER) {
            if (appContext is HbWebViewActivity) return false

            val hasGesture = request?.hasGesture() ?: false
            val isHBDomainUrl = request?.url?.toString()?.isHBDomainUrl() ?: false
            val authValue = request?.requestHeaders?.get("Authorization")

            // A navigation without a gesture to the app's domain and without an Authorization
            // header reopens in the app's HbWebView; anything else goes to the web link handler,
            // which needs an Activity.
            if (!hasGesture && isHBDomainUrl && authValue == null) {
                viewModel.viewModelScope.launch {
                    viewModel.showInHbWebView(view, linkUrl)
                }
            } else {
                (appContext as? Activity)?.let {
                    deeplinkHelper.openWebLink(it, linkUrl)
                }
            }
            return true
        }
        // tracking: links are swallowed.
        if (linkUrl.startsWith("tracking:")) return true

        if (view != null) {
            // A view that has no original URL yet loads the link normally.
            if (view.originalUrl.isNullOrBlank()) {
                return false
            }

            // Links that differ from the current URL and lack the text checked here are loaded by
            // the WebView itself.
            if (view.url != linkUrl && !linkUrl.contains("dailypaper")) return false
        }
        if (linkUrl.contains("youtu")) return true

        val isArticleInternalLink = InternalLinkHelper.isArticleLink(linkUrl)
        if (isArticleInternalLink) {
            // An id such as 3000000000 exceeds Int.MAX_VALUE, so the link is consumed without
            // opening an article.
            InternalLinkHelper.parseCmsId(linkUrl)?.let {
                // Check whether the value is an int and not a long
                try {
                    it.toInt()
                } catch (e: NumberFormatException) {
                    return true
                }
                viewModel.articleLinkHandler.setArticleLink(it)
            }
            return true
        }

        val hasToBeOpenedByExternalBrowser = InternalLinkHelper.shouldBeOpenedInExternalBrowser(linkUrl)
        if (hasToBeOpenedByExternalBrowser) {
            AuthWebViewModel.openInExternalBrowser(appContext, request)
            return true
        }

        val uri = request?.url
        // Recognised deep links open in the app; anything still left loads in the WebView.
        val deepLink = deeplinkHelper.getDeepLink(uri)
        if (deepLink != DeepLink.UNKNOWN) {
            deeplinkHelper.openDeepLink(appContext, uri ?: Uri.EMPTY)
            return true
        }

        return false
    }
}
