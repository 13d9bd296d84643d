package com.prirador.live.ui._common

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.AppLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import webview.LoadingState
import app.webview.WebViewModel

/**
 * This is the base implementation of [WebView] from android's SDK. This implementation will make
 * easy to handle common behaviors that are not customizable via [WebViewClient] API.
 */
abstract class BaseWebView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    WebView(context, attrs, defStyle), KoinComponent {

    val viewModel: WebViewModel by inject()

    init {
        webViewClient = BaseWebViewClient(context, viewModel)
    }

    /**
     * Overrides the [WebView.loadUrl] method and adds a consent parameter
     * to the url before loading it.
     * @param url the url to load
     */
    override fun loadUrl(url: String) = super.loadUrl(viewModel.withConsentParam(url))

    /**
     * Implementation of [WebViewClient] that sets the loading state
     * to [LoadingState.Loading] when loading starts, to
     * [LoadingState.Finished] when it has finished and to
     * [LoadingState.Error] when an error occurs.
     * Furthermore, it passes the finished page's view to [WebViewModel.preloadConsent].
     * @param context [Context] to pass to [WebViewModel.onWebError] method
     * @param viewModel to set the loading state and url
     */
    open class BaseWebViewClient(
        private val context: Context,
        private val viewModel: WebViewModel
    ) : WebViewClient(), KoinComponent {

        /**
         * Sets the loading state to [LoadingState.Loading] when it starts.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            viewModel.setUrl(url)
            viewModel.setState(LoadingState.Loading)
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Preloads the consent for the page and sets the loading state to
         * [LoadingState.Finished] unless an error has been set.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            view?.apply { viewModel.preloadConsent(this) }
            if (viewModel.state.value.loadingState !is LoadingState.Error)
                viewModel.setState(LoadingState.Finished)
            super.onPageFinished(view, url)
        }

        /**
         * Sets the loading state to [LoadingState.Error] and
         * calls [WebViewModel.onWebError] when the failing request is the original url.
         */
        override fun onReceivedError(
            view: WebView, request: WebResourceRequest, error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            if (request.url.toString() == viewModel.state.value.originalUrl) {
                viewModel.setState(LoadingState.Error(error.errorCode))
                viewModel.onWebError(
                    context,
                    error.errorCode,
                    request.url.toString()
                )
            }
            AppLog.e("onReceivedError: ${error.errorCode} for ${request.url}")
        }

        /**
         * Sets the loading state to [LoadingState.Error] and
         * calls [WebViewModel.onWebError] when the failing request is the original url.
         */
        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            val url = request?.url.toString()
            if (url == viewModel.state.value.originalUrl) {
                viewModel.setState(LoadingState.Error(errorResponse?.statusCode))
                viewModel.onWebError(context, errorResponse?.statusCode, url)
            }
        }
    }
}
