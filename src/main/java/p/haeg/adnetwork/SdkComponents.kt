package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Each config is built once with this object. The typed views are casts of the holder's config, so
 * a holder of another type throws on first access.
 */
object SdkComponents {
    val remoteConfigHolder = ConfigHolder(RemoteConfig())
    val remoteConfig = remoteConfigHolder.getConfig() as RemoteConfig

    val configStoreHolder = ConfigHolder(SdkConfigStore())
    val configStore = configStoreHolder.getConfig() as SdkConfigStore

    val podcastEpisodesBaseHolder = ConfigHolder(PodcastEpisodesBase())
    val podcastEpisodesBase = podcastEpisodesBaseHolder.getConfig() as PodcastEpisodesBase

    val auxiliaryConfigHolder = ConfigHolder(AuxiliaryConfig())
    val auxiliaryConfig = auxiliaryConfigHolder.getConfig() as AuxiliaryConfig

    val runtimeState = RuntimeState()

    fun initialize(
        serviceCoroutineDispatcher: CoroutineDispatcher,
        callbackCoroutineDispatcher: CoroutineDispatcher,
        ahCallback: SyncCallback
    ) {
        ScopeProvider.scope().launch(serviceCoroutineDispatcher) {
            configStore.storeConfig(null)
        }.invokeOnCompletion {
            continueInitialization(
                serviceCoroutineDispatcher,
                callbackCoroutineDispatcher,
                ahCallback,
                remoteConfig,
                configStore,
                runtimeState,
                podcastEpisodesBase,
                auxiliaryConfig,
            )
        }
    }
}
