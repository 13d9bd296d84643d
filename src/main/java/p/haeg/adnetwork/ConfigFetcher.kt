package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.pimp.PimpData
import com.mibefen.sdk.engine.AdSdk

/**
 * Fetches pimp configuration from the API in JSON format.
 * This is a lightweight wrapper around [BaseLtvRequest], tailored to the specific
 * configuration use case in the SDK.
 *
 * @param T The response type.
 */
class ConfigFetcher<T> : BaseLtvRequest<T>() {

    /**
     * Builds and returns the fully prepared [ApiRequest] for fetching configuration.
     *
     * @return A configured [ApiRequest] instance ready for execution.
     */
    override fun createRequest(): ApiRequest {
        // Built with no ad unit id and no AdSdk, so the request is tied to no single network; it
        // uses the json extension and carries the collected PimpData as storage.
        return ExtractorParams(null as String?, null as AdSdk?)
            .build(
                isPrepared = true,
                isTrustedUrl = false,
                fromDynamic = false,
                extension = "json",
                storageMap = PimpData.collect()
            )
    }

    /**
     * Returns the endpoint URL for fetching configuration data.
     *
     * @return A fully qualified URL string pointing to the config endpoint.
     */
    override fun getEndpointUrl(): String {
        // Return the pimp config URL
        return "https:${SdkComponents.getStorage().getString("apiUrl", "//gateway.example/api/")}" +
                SdkComponents.getStorage().getString("pimpEndpoint", "v1/sdkpimp")
    }
}
