package p.haeg.adnetwork

class ExcludeImpsRequest(
    params: ExtractorParams,
    clazz: Class<Any>?,
    callback: AdLoadCallback<Any>?,
) : AbstractAdLoader<Any>(params, clazz, callback) {

    /**
     * One attempt only, with no typed response and no error parser, so the raw body goes to the
     * callback as is.
     */
    override fun retryPolicy(): ((ErrorState) -> Boolean)? = null
    override fun getResponseClass(): Class<Any>? = null
    override fun getCachePolicy(): ((String) -> Any)? = null
    override fun isCacheable(): Boolean = false

    override fun buildRequest(): ApiRequest<Any> {
        val factory = SdkComponents.remoteSettings

        // A scheme-relative apiUrl gets the "https:" prefix (one with its own scheme, the local backend's plain
        // http, is taken as it stands). The endpoint is appended directly, so apiUrl must end with "/".
        val apiUrl = factory.getString("apiUrl", "//gw.adsdk.example/api/")
        val baseUrl = (if (apiUrl.startsWith("//")) "https:" else "") + apiUrl

        val url = baseUrl + factory.getString("excludeImpsEndpoint", "v1/sdkexclude")

        return ApiRequest(RequestType.POST, url, (params as ExtractorParams).getRequestBody(),

            object : ResponseListener<Any> {
                // Failures reach the callback with a null response.
                override fun onError(url: String?, code: Int, message: String?) {
                    activeCallback.onResult(
                        ResultStatus.FAILURE, "\nError Code: $code, message: $message", null
                    )
                }

                override fun onResponse(
                    rawResponse: String, url: String, response: Any?
                ) {
                    activeCallback.onResult(ResultStatus.SUCCESS, rawResponse, response)
                }

            })
    }
}
