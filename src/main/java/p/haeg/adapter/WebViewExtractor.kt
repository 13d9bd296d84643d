/*
 * Finds a WebView for an ad object or activity and passes it to resultCallback and to
 * jsWrapperFlow. It first searches the view tree with WebViewFinder and falls back to
 * ObjectFactory under a 2-second timeout. Only one extraction job runs at a time: a request made
 * meanwhile is kept in pendingParams, where a newer one replaces it, and the success and failure
 * handlers start it once the current job ends. clear cancels the job and drops the queued request.
 */
package p.haeg.adapter

import android.app.Activity
import android.view.View
import android.webkit.WebView
import com.mibefen.sdk.engine.adformat.AdDataType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import p.haeg.adnetwork.AdParams
import p.haeg.adnetwork.ObjectFactory
import p.haeg.adnetwork.WebViewExtractorParams

class WebViewExtractor {

    @Volatile
    private var extractionJob: Job? = null

    @Volatile
    private var pendingParams: WebViewExtractorParams? = null

    fun extract(params: WebViewExtractorParams) {
        // The check and the queuing share one lock with the handlers' reset of extractionJob, so a
        // request either waits for the running job or starts a new one.
        synchronized(this) {
            if (extractionJob != null) {
                // The earlier pending request is dropped.
                pendingParams = params
                return
            }
        }

        pendingParams = null
        extractionJob = params.coroutineScope.launch(params.extractorDispatcher) {
            val startTime = System.currentTimeMillis()
            // Activity searches from the root of its decor view, a View from itself, and any other
            // object goes straight to ObjectFactory.
            val webView: WebView? = when {
                params.from.get() is Activity -> {
                    val activity = params.from.get() as Activity
                    WebViewFinder.find(activity.window.decorView.rootView)
                        ?: getWebViewWithReflectionAndTimeout(params)
                }
                params.from.get() is View -> {
                    WebViewFinder.find(params.from.get() as? View)
                        ?: getWebViewWithReflectionAndTimeout(params)
                }
                else -> {
                    getWebViewWithReflectionAndTimeout(params)
                }
            }
            // The callback gets the result even when it is null, before either handler runs.
            params.resultCallback?.invoke(webView)
            if (webView == null) {
                handleExtractionFailure(params, startTime)
            } else {
                handleExtractionSuccess(params, webView)
            }
        }
    }

    private suspend fun getWebViewWithReflectionAndTimeout(params: WebViewExtractorParams): WebView? {
        // After 2000 ms the result is null and is handled like a WebView that was not found.
        return withTimeoutOrNull(2000) {
            ObjectFactory.create(
                params.reflectionId,
                WebView::class.java,
                params.from.get(),
                params.md
            )
        }
    }

    private suspend fun handleExtractionFailure(params: WebViewExtractorParams, startTime: Long) {
        // Clearing the job and reading the queued request under the lock lets a pending extract
        // call start right away instead of being queued behind a finished job.
        val pending = synchronized(this) {
            extractionJob = null
            pendingParams
        }
        // The miss is reported only while from still returns an object; duration covers both the
        // tree search and the fallback.
        val adObject = params.from.get()
        if (adObject != null) {
            val duration = System.currentTimeMillis() - startTime
            reportMissingWebView(
                from = adObject,
                md = params.md,
                adNetworkClass = params.adNetworkClass,
                functionName = params.functionName,
                duration = duration,
                params = params.params
            )
        }

        // A request queued while this extraction was running is started instead of notifying the listener
        // The pending request is started in place of notifying the listener with null.
        if (pending != null) {
            extract(pending)
        } else {
            withContext(params.callbackDispatcher) {
                params.jsWrapperFlow?.attachWebView(null)
            }
        }
    }

    private suspend fun handleExtractionSuccess(params: WebViewExtractorParams, webView: WebView) {
        val pending = synchronized(this) {
            extractionJob = null
            pendingParams
        }
        // On success the listener is notified on callbackDispatcher before any queued request
        // starts.
        withContext(params.callbackDispatcher) {
            params.jsWrapperFlow?.attachWebView(webView)
        }
        pending?.let { extract(it) }
    }

    fun reportMissingWebView(
        from: Any,
        md: Int,
        adNetworkClass: Class<*>,
        functionName: String,
        duration: Long,
        params: AdParams?
    ) {
        // For example, an Activity of class A with md 3 gives "Activity[A] [...]" inside a message
        // ending with the function name and elapsed milliseconds.
        val fromType = if (from is Activity) "Activity" else "Ad object"
        val location = "$fromType[${from.javaClass.name}] [$from]"

        val message = "Can not extract WebView with MD[$md] from $location for AdNetwork[${
            adNetworkClass.simpleName
        }] with AdDataType[${params?.adDataType}] in $functionName and it took ${duration}ms"

        // The warning is logged when params is null, or when the ad data type is MRAID and
        // ignoreMissingWebView is false; every other case stays silent.
        if (params == null) {
            AdLogger.warn(message)
        } else if (!params.ignoreMissingWebView && params.adDataType == AdDataType.MRAID) {
            AdLogger.warn(message)
        }
    }

    fun clear() {
        // After this reset, the next extract call starts a new job instead of being queued.
        extractionJob?.cancel()
        extractionJob = null
        pendingParams = null
    }

}
