package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * The SDK's settings and its config, each built once with this object.
 */
object SdkComponents {
    val remoteSettings = RemoteSettings

    val configStore = SdkConfigStore()

    fun initialize(
        serviceCoroutineDispatcher: CoroutineDispatcher,
        callbackCoroutineDispatcher: CoroutineDispatcher,
        ahCallback: SyncCallback
    ) {
        ScopeProvider.scope.launch(serviceCoroutineDispatcher) {
            configStore.storeData(null)
        }.invokeOnCompletion {
            synchronizeConfigCoroutines(
                serviceCoroutineDispatcher,
                callbackCoroutineDispatcher,
                ahCallback,
                configStore,
            )
        }
    }
}
