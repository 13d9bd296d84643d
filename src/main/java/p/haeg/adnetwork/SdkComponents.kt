package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import p.haeg.adapter.WebWrapperAdapter

/**
 * The SDK's settings and its config, each built once with this object.
 */
object SdkComponents {
    val remoteSettings = RemoteSettings

    val configStore = SdkConfigStore()

    /** The blocked-domains ("bl") config; it syncs after the SDK config. */
    @get:JvmName("getRemoteConfig")
    internal val remoteConfig = RemoteConfig()

    /** The CDN's wrapper script, run in the ad web views; it syncs after the SDK config. */
    val wrapperScript = WebWrapperAdapter()

    /** The SDK config's feature switches, events rate and sampling rates. */
    fun getFeatureFlags(): SdkConfigStore = configStore

    fun getEventRateConfig(): SdkConfigStore = configStore

    fun getSamplingRates(): SdkConfigStore = configStore

    fun initialize(
        serviceCoroutineDispatcher: CoroutineDispatcher,
        callbackCoroutineDispatcher: CoroutineDispatcher,
        ahCallback: SyncCallback
    ) {
        ScopeProvider.scope.launch(serviceCoroutineDispatcher) {
            configStore.storeData(null)
            remoteConfig.storeData(null)
            wrapperScript.storeData(null)
        }.invokeOnCompletion {
            synchronizeConfigCoroutines(
                serviceCoroutineDispatcher,
                callbackCoroutineDispatcher,
                ahCallback,
                configStore,
                remoteConfig,
                wrapperScript,
            )
        }
    }
}
