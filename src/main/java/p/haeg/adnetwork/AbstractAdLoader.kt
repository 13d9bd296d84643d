package p.haeg.adnetwork

import com.mibefen.sdk.engine.MibeFen

abstract class AbstractAdLoader<T : Any>(
    extractorParams: ExtractorParams? = null,
    clazz: Class<T>? = null,
    listenerArg: AdLoadCallback<T>? = null
) : AdLoaderCore<T>(extractorParams ?: ExtractorParams(false), clazz, listenerArg) {

    // Falls back to a callback that ignores every result
    var listener: AdLoadCallback<T> = callback ?: AdLoadCallback<T> { _, _, _ -> }
        private set

    fun logConfigFailure(
        failureConfigName: String,
        configKeyExists: String,
        responseCode: Int,
        responseMessage: String?
    ) {
        // Reports only while failureCount is at most 1; later calls send nothing.
        if (failureCount > 1) return

        reportError(
            ErrorType.CONFIG_FAILED,
            """
                ${failureConfigName} Failed, Already Have ${failureConfigName}? ${
                ConfigResolver.getInstance().getConfig(configKeyExists, false)
            }
                Is Application Foreground? ${AppUtils.isProcessForeground(MibeFen.context, OnScreenDetector.instance())}
                Is Init Done? ${AdNetworkRegistry2.isInitDone()}
                BL Timestamp: ${StorageManager.blStorage().getConfigTimestamp("bdTs")}
                SDK Timestamp: ${StorageManager.sdkStorage().getConfigTimestamp("config_ts")}
                with Code: $responseCode,
                message: $responseMessage
                """,
            errorContext
        )
    }

    /**
     * Sets both fields so activeCallback and parentCallback return the same callback afterwards.
     */
    fun setCallback(value: AdLoadCallback<T>) {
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
                response: T
            ) {
                // Uses parentCallback, not the no-op listener, so a result is dropped when no
                // callback was given.
                parentCallback?.onResult(ResultStatus.SUCCESS, rawResponse, response)
            }

            override fun onFailure(url: String?, error: Int, errorString: String?) {
                // Every failure maps to FAILURE_AND_STOP with no raw response or body; url, code
                // and message are not forwarded.
                parentCallback?.onResult(ResultStatus.FAILURE_AND_STOP, null, null)
            }
        }
    }
}
