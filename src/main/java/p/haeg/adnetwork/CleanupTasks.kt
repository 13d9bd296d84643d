/*
 * Finds the WebView behind an Activity, View or ad object and emits it, running one search at a
 * time. extract starts a coroutine that searches the view hierarchy first and falls back to
 * reflection capped at two seconds. When the search ends, the success or failure handler clears
 * job and takes the pending request under the same lock extract uses. Each handler emits on the
 * callback dispatcher and then runs any pending request, but a failure with a pending request
 * emits no null. Failures are also reported as a missing WebView, and cancel drops both the job
 * and the pending request.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.view.View
import android.webkit.WebView
import com.mibefen.sdk.engine.adformat.AdDataType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class CleanupTasks {
    @Volatile
    var job: Job? = null
        private set

    // Request that arrived while an extraction was already running
    @Volatile
    private var pendingRequest: WebViewExtractorParams? = null

    /**
     * Builds a message such as "Can not extract WebView with MD[5] from Activity[...] ... and it
     * took 2004ms" and reports it with or without params.
     */
    private fun reportMissingWebView(
        from: Any,
        md: Int,
        adNetworkClass: Class<*>,
        functionName: String,
        duration: Long,
        params: ExtractorParams?
    ) {
        val type = if (from is Activity) "Activity" else "Ad object"
        val typeInfo = "$type[${from.javaClass.name}] [$from]"
        val result = buildString {
            append("Can not extract WebView with MD[$md] from $typeInfo ")
            append("for AdNetwork[${adNetworkClass.simpleName}] ")
            append("with AdDataType[${params?.adDataType}] ")
            append("in $functionName and it took ")
            append(duration)
            append("ms")
        }
        // With params, only a non-skipped MRAID ad is reported
        if (params == null || (!params.isSkipped && params.adDataType == AdDataType.MRAID)) {
            if (params != null) {
                report(ErrorType.WEBVIEW_MISSING, result, params)
            } else {
                report(ErrorType.WEBVIEW_MISSING, result)
            }
        }
    }


    /**
     * While a job exists, a call is only stored as pending, and a newer call overwrites an older
     * one, so only the latest is retried. job is cleared when an extraction ends, and a pending
     * call then runs.
     */
    fun extract(params: WebViewExtractorParams) {
        synchronized(this) {
            job?.let {
                pendingRequest = params
                return
            }
        }

        pendingRequest = null
        job = params.coroutineScope.launch(params.extractorDispatcher) {
            val startTime = System.currentTimeMillis()
            // Search the view hierarchy first, fall back to reflection
            val webView =
                if (params.webViewRef.get() is Activity) {
                    ViewWrapper.findWebView((params.webViewRef.get() as Activity).window.decorView.rootView)
                        ?: getWebViewWithReflectionAndTimeout(
                            params
                        )
                } else {
                    if (params.webViewRef.get() is View) ViewWrapper.findWebView(params.webViewRef.get() as? View)
                        ?: getWebViewWithReflectionAndTimeout(
                            params
                        ) else getWebViewWithReflectionAndTimeout(params)
                }

            // Runs before the handlers, with null when both searches failed.
            params.resultCallback?.invoke(webView)

            if (webView == null) {
                handleExtractionFailure(params, startTime)
            } else {
                handleExtractionSuccess(params, webView)
            }
        }
    }

    private suspend fun getWebViewWithReflectionAndTimeout(params: WebViewExtractorParams): WebView? {
        // Yields null after 2000 ms, so a slow reflection search counts as a failure.
        return withTimeoutOrNull(2000L) {
            createReflection(
                params.reflectionId,
                WebView::class.java,
                params.webViewRef.get(),
                params.maxDepth
            )
        }
    }

    private suspend fun handleExtractionSuccess(params: WebViewExtractorParams, webView: WebView) {
        val pending = synchronized(this) {
            job = null
            pendingRequest
        }
        withContext(params.callbackDispatcher) {
            params.jsWrapperFlow?.emit(webView)
        }
        // Runs only after the emit returns, so this result is emitted before the pending search
        // starts.
        pending?.let { extract(it) }
    }

    private suspend fun handleExtractionFailure(
        params: WebViewExtractorParams,
        startTime: Long
    ) {
        val pending = synchronized(this) {
            job = null
            pendingRequest
        }
        params.webViewRef.get()?.let {
            reportMissingWebView(
                it,
                params.maxDepth,
                params.adNetworkClass,
                params.functionName,
                System.currentTimeMillis() - startTime,
                params.params
            )
        }

        // The pending search takes over, and this failure emits nothing to the flow.
        pending?.let {
            extract(it)
            return
        }

        withContext(params.callbackDispatcher) {
            params.jsWrapperFlow?.emit(null)
        }
    }

    /**
     * A search that is already running still reaches its handler if it does not stop on
     * cancellation.
     */
    fun cancel() {
        job?.cancel()
        job = null
        pendingRequest = null
    }
}
