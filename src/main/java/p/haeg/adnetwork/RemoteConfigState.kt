package p.haeg.adnetwork

import java.net.URLEncoder

/**
 * The blocked-domains ("bl") config's request for [RemoteConfig]: a GET of the SDK's API ("apiUrl", as the SDK
 * config's request reads it) at the "blEndpoint" setting, for the app [adIdentifier] names; its answer goes to the
 * callback as the base loader's response listener hands it on.
 */
class RemoteConfigState(
    val adIdentifier: String,
    adParams: RequestParams,
    adClass: Class<Any>,
    callback: AdLoadCallback<Any>?,
) : AbstractAdLoader<Any>(adParams, adClass, callback) {

    override fun buildRequest(): ApiRequest<Any> {
        val apiUrl = SdkComponents.remoteSettings.getString("apiUrl", "//gw.adconfig.example/api/")
        val url = (if (apiUrl.startsWith("//")) "https:" else "") + apiUrl +
            SdkComponents.remoteSettings.getString("blEndpoint", "bl") + "/android?key=" +
            URLEncoder.encode(adIdentifier, "utf-8")
        return ApiRequest(RequestType.GET, url, createResponseListener())
    }

    override fun getCachePolicy(): ((String) -> Any)? = null

    override fun isCacheable(): Boolean = true
}
