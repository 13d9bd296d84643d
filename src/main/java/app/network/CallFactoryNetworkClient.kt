/*
 * Runs a FetchRequest on an OkHttpClient without blocking: it suspends until the enqueued call's
 * callback resumes it with a Response, then returns whatever the given ResponseCheck makes of that
 * response.
 */
package app.network

import callback.ContinuationCallback
import fetch.FetchRequest
import app.fetch.ResponseCheck
import fetch.toFetchResponse
import fetch.toOkHttpRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Response

@JvmInline
value class CallFactoryNetworkClient(
    private val callFactory: OkHttpClient,
) {
    suspend fun execute(
        request: FetchRequest,
        check: ResponseCheck,
    ): Any? {
        val call = callFactory.newCall(request.toOkHttpRequest())
        val response =
            suspendCancellableCoroutine<Response> { continuation ->
                val callback = ContinuationCallback(call, continuation, 2)
                call.enqueue(callback)
                // The same callback object is also registered as the cancellation handler, so
                // cancelling the coroutine reaches it as well as the call's outcome.
                continuation.invokeOnCancellation(callback)
            }
        // use closes the Response once the check returns or throws, so the check has to read the
        // body inside this block.
        return response.use { check.invoke(it.toFetchResponse()) }
    }
}
