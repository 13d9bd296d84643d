package p.haeg.adnetwork

class ExcludeImpsRequest(
    params: ExtractorParams,
    clazz: Class<Any>,
    callback: AdLoadCallback<Any>,
) : AbstractAdLoader<Any>(params, clazz, callback) {

    /**
     * One attempt only, with no typed response and no error parser, so the raw body goes to the
     * callback as is.
     */
    override fun shouldRetry(): Boolean = false
    override fun getResponseClass(): Class<Any>? = null
    override fun getErrorParser(): ((String?) -> Unit)? = null

    override fun buildRequest(): ApiRequest<Any> {
        val factory = SdkComponents.getConfigFactory()

        // apiUrl is scheme-relative, hence the "https:" prefix. The endpoint is appended directly,
        // so apiUrl must end with "/".
        val baseUrl = "https:${
            factory.getString("apiUrl", "//gw.adsdk.example/api/")
        }"

        val url = baseUrl + factory.getString("excludeImpsEndpoint", "v1/sdkexclude")

        return ApiRequest(HttpMethod.POST, url, params.getRequestBody(),

            object : ResponseListener<Any> {
                // Failures reach the callback with a null response.
                override fun onError(url: String, code: Int, message: String) {
                    getActiveCallback()?.onResult(
                        ResultStatus.FAILURE, "\nError Code: $code, message: $message", null
                    )
                }

                override fun onSuccess(
                    rawResponse: String, url: String, response: Any?
                ) {
                    getActiveCallback()?.onResult(ResultStatus.SUCCESS, rawResponse, response)
                }

            })
    }
}
