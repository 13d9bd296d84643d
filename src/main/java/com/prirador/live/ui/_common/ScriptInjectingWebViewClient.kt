/*
 * Builds on the base client: after each page finishes, it injects a style element sized by the
 * stored text size and then the bridge script, if one is given, before the base sets the loading
 * state. It answers HTTP auth for the app's own host and its subdomains with stored Basic
 * credentials. On the first 401 for a view it asks the view model to refresh auth. Scale changes
 * and URL override decisions go to the view model.
 */
package com.prirador.live.ui._common

import android.content.Context
import android.util.Base64
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.prirador.shared.data.local.PreferencesDataSource
import logging.AppLog
import org.koin.core.component.inject
import settings.TextSize
import util.EmbedHost
import app.webview.WebViewModel

class ScriptInjectingWebViewClient(
    private val context: Context,
    private val viewModel: WebViewModel,
    private val jsInterface: HbWebView.JsBridge?
) : BaseWebView.BaseWebViewClient(context, viewModel) {

    /**
     * Resolved through Koin, since the base client is a KoinComponent.
     */
    private val preferences: PreferencesDataSource by inject()

    private fun buildFontSizeScript(): String {
        // Maps the stored ordinal to pixels; for example MEDIUM gives 16px. Any other ordinal
        // falls back to 14px, but injectScripts never builds the script for STANDARD.
        val fontSize = when (preferences.textSize) {
            TextSize.SMALL.ordinal -> 12
            TextSize.MEDIUM.ordinal -> 16
            TextSize.LARGE.ordinal -> 18
            else -> 14
        }
        // The function appends a new style element on each call, so a page that finishes more than
        // once gets more than one element with this id.
        return "javascript:(" +
                "function() {" +
                "var parent = document.head;" +
                "var style = document.createElement('style');" +
                "style.setAttribute('type', 'text/css');" +
                "style.setAttribute('id', 'hb_app_injected');" +
                "style.innerHTML = '" +
                ".lb-timeline .header-bar { font-size:${fontSize}px !important; } " +
                ".lb-timeline .timeline-body { font-size:${fontSize}px !important; }" +
                "';" +
                "parent.appendChild(style);" +
                "})();"
    }

    private fun WebView.injectScripts() {
        if (preferences.textSize != TextSize.STANDARD.ordinal) {
            // The callback gets "null" when the script returns nothing; any other result is logged
            // as an error.
            evaluateJavascript(buildFontSizeScript()) { result ->
                if (result != "null") {
                    AppLog.e("FontSize javascript injection result was: $result")
                }
            }
        }
        jsInterface?.let {
            evaluateJavascript(it.getInjectedScript()) { result ->
                if (result != "null") {
                    AppLog.e("MessageInterface javascript injection result was: $result")
                }
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Runs before super, so the scripts are sent before the base sets the Finished state.
        view?.injectScripts()
        super.onPageFinished(view, url)
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler,
        host: String?,
        realm: String?
    ) {
        // The stored credentials belong to the app's own site and its subdomains; other hosts get the
        // default handling.
        val ownHost = EmbedHost.PRIRADOR.value
        // A subdomain matches only after a dot: "a.<host>" gets the stored credentials, while a
        // host that merely ends with the same letters does not.
        if (host == null || (host != ownHost && !host.endsWith(".$ownHost"))) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
            return
        }
        // The stored value is a "Basic <base64 of user:password>" header value
        val httpAuth = Base64.decode(
            preferences.webBasicAuth.replace("Basic ", ""),
            0
        ).decodeToString()
        // Splits at the first colon, so the password may contain colons but the user name may not;
        // with no colon, both parts are the whole decoded string.
        handler.proceed(httpAuth.substringBefore(":"), httpAuth.substringAfter(":"))
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        AppLog.e("onReceivedHttpError: $errorResponse for ${request?.url}")
        // The "init" tag marks a view for which the auth refresh was already requested
        if (view != null && view.tag != "init" && errorResponse?.statusCode == 401) {
            // The tag is set before the refresh, so later 401s on the same view do not ask again;
            // nothing here clears it.
            view.tag = "init"
            viewModel.refreshAuth(view.context.packageName)
        }
        // Still calls the base, which sets the Error state when the failing URL is the original
        // one.
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        super.onScaleChanged(view, oldScale, newScale)
        viewModel.setScale(newScale)
    }

    /**
     * The view model decides alone; this client adds no rule of its own.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        viewModel.shouldOverrideUrlLoading(context, view, request)
}
