/*
 * Mirrors a WebView's loading into AuthWebViewModel: a page start records its URL and marks the
 * content as loading, a finish marks it loaded, and errors for that recorded URL mark it as failed
 * and are tracked. The start URL is the shared state that ties these callbacks together, since
 * errors for any other request, such as a subresource, are only logged or ignored.
 */
package app.paywall2

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.auth.AuthWebViewModel
import app.webview.ContentError
import app.webview.ContentLoaded
import app.webview.ContentLoading
import kotlinx.coroutines.flow.update
import org.koin.core.component.KoinComponent
import timber.log.Timber

open class BaseWebViewClient(
    protected val context: Context?,
    protected val webViewViewModel: AuthWebViewModel,
) : WebViewClient(), KoinComponent {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Recorded before loading is marked so the error callbacks for this load can compare
        // against it.
        webViewViewModel.stateFlow.update { it.copy(startUrl = url) }
        webViewViewModel.updateContent(ContentLoading)
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (view != null) webViewViewModel.consentHelper.preloadConsentForWebView(view)
        // An error recorded during this load is kept instead of being replaced by the loaded
        // state.
        if (webViewViewModel.stateStore.value.content !is ContentError) {
            webViewViewModel.updateContent(ContentLoaded)
        }
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (request.url.toString() == webViewViewModel.stateStore.value.startUrl) {
            webViewViewModel.updateContent(ContentError(error.errorCode))
            webViewViewModel.trackErrorEvent(context, request.url.toString(), error.errorCode)
        }
        Timber.e("onReceivedError: ${error.errorCode} for ${request.url}")
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        val url = request?.url.toString()
        if (url == webViewViewModel.stateStore.value.startUrl) {
            // statusCode is null when no response object was given.
            webViewViewModel.updateContent(ContentError(errorResponse?.statusCode))
            webViewViewModel.trackErrorEvent(context, url, errorResponse?.statusCode)
        }
    }
}
