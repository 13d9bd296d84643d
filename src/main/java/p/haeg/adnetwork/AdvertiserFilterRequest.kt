/*
 * Posts the advertising ID to a configurable endpoint and passes either the raw response string or
 * an error text to the active callback.
 */
package p.haeg.adnetwork

class AdvertiserFilterRequest(
    params: AdParams,
    clazz: Class<Any>?,
    callback: AdLoadCallback<Any>?,
) : AbstractAdLoader<Any>(params, clazz, callback) {

    override fun shouldCache(): Boolean = false

    override fun buildRequest(): ApiRequest<Any> {
        // The parts are joined with no separator, so a configured apiUrl must begin with // and
        // end with /, and the endpoint must have no leading slash.
        val url = "https:" +
                SdkComponents.configProvider.getString(
                    "apiUrl",
                    "//gw.example/api/"
                ) +
                SdkComponents.configProvider.getString(
                    "advFilterEndpoint",
                    "v1/config/filtered-advertisers"
                )
        val body = JsonPayload().put("key", AdIdProvider.getAdId())
        return ApiRequest(
            httpMethod = HttpMethod.POST,
            url = url,
            body = body,
            listener = object : ResponseListener<Any> {
                override fun onSuccess(
                    rawResponse: String,
                    url: String,
                    response: Any?,
                ) {
                    getActiveCallback()?.onResult(ResultStatus.SUCCESS, rawResponse, response)
                }

                override fun onFailure(url: String, code: Int, message: String?) {
                    // A null message appears as the text null; for example, code 500 gives a
                    // newline and then Error Code: 500, message: null.
                    getActiveCallback()?.onResult(
                        ResultStatus.FAILURE,
                        "\nError Code: $code, message: $message",
                        null
                    )
                }
            }
        )
    }

    override fun getResponseClass(): Class<Any>? = null
    /**
     * Maps the body to itself, so no parsing happens.
     */
    override fun getMapper(): (String) -> Any? = IdentityStringMapper
}
