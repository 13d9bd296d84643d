/*
 * Base loader that puts a non-null callback on top of AdLoaderCore, logs diagnostics for failed
 * config fetches, and supplies a default ResponseListener that turns network replies into
 * AdLoadCallback results. The listener starts as the core's callback or a no-op, and setCallback
 * keeps both copies in step.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.MibeFen
import p.haeg.adapter.AdLogger
import p.haeg.adapter.AppUtils
import p.haeg.adapter.SdkServices

/**
 * A null extractorParams becomes RequestParams(false), so the core always receives request
 * parameters.
 */
abstract class AbstractAdLoader<T : Any>(
    extractorParams: RequestParams? = null,
    clazz: Class<T>? = null,
    listenerArg: AdLoadCallback<T>? = null
) : AdLoaderCore<T>(extractorParams ?: RequestParams(false), clazz, listenerArg) {

    // Falls back to a callback that ignores every result
    var listener: AdLoadCallback<T> = callback ?: AdLoadCallback<T> { _, _, _ -> }
        private set

    fun logConfigFailure(
        failureConfigName: String,
        configKeyExists: String,
        responseCode: Int,
        responseMessage: String?
    ) {
        // Logs only while failureCount is 0 or 1; later failures are silent.
        if (failureCount > 1) return

        // Logs whether configKeyExists is already stored as true, along with foreground state,
        // init state and the two stored timestamps, next to the server's code and message.
        AdLogger.warn(
            """
                ${failureConfigName} Failed, Already Have ${failureConfigName}? ${
                ConfigResolver.getInstance().getBoolean(configKeyExists, false)
            }
                Is Application Foreground? ${AppUtils.isProcessForeground(MibeFen.getContext(), MibeFen.getContext().packageName)}
                Is Init Done? ${MibeFen.isInitialized()}
                BL Timestamp: ${SdkServices.storage().getLong("bdTs")}
                SDK Timestamp: ${SdkServices.storage().getLong("config_ts")}
                with Code: $responseCode,
                message: $responseMessage
                """
        )
    }

    fun setCallback(value: AdLoadCallback<T>) {
        // Sets both fields so activeCallback and parentCallback agree; this is the only place in
        // this class that changes listener after construction.
        listener = value
        callback = value
    }

    val activeCallback: AdLoadCallback<T>
        get() = listener

    val parentCallback: AdLoadCallback<T>?
        get() = callback

    open fun createResponseListener(): ResponseListener<T> {
        return object : ResponseListener<T> {
            override fun onResponse(
                rawResponse: String,
                url: String,
                response: T?
            ) {
                // Reports through the nullable core callback rather than listener, so when no
                // callback is set the result is dropped.
                parentCallback?.onResult(ResultStatus.SUCCESS, rawResponse, response)
            }

            override fun onError(url: String?, error: Int, errorString: String?) {
                // The url, error code and error text are discarded; the callback only learns that
                // loading failed and should stop.
                parentCallback?.onResult(ResultStatus.FAILURE_AND_STOP, null, null)
            }
        }
    }
}
