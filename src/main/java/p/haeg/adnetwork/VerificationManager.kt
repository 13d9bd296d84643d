package p.haeg.adnetwork

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.adformat.AdFormat
import p.haeg.adapter.SdkConfig

/**
 * Whether the SDK can verify an ad now and what its features may do: the reason it cannot verify (from its
 * initialization state), the time-limit switches, and the bus of the app's foreground events.
 */
object VerificationManager {
    @JvmStatic
    fun getNotVerifyReason(): DirectMediationAdNotVerifyReason? = when (SdkConfig.getInitializationState()) {
        InitializationState.InitializationSucceeded -> null
        InitializationState.Initializing -> DirectMediationAdNotVerifyReason.NOT_ANALYZED_INITIALIZATION_IN_PROGRESS
        else -> DirectMediationAdNotVerifyReason.NOT_ANALYZED_SDK_NOT_INITIALIZED
    }

    /** Whether the host started the SDK with its debug config on: each ad response followed is logged. */
    fun isLoggingEnabled(): Boolean = MibeFen.getConfiguration()?.debugConfig?.isEnabled == true

    /** The SDK's config, as its API gave it. */
    fun getConfig(): SdkConfigStore = SdkComponents.configStore

    fun isStrictMode(): Boolean = SdkComponents.configStore.isStrictMode()

    /** Whether the SDK cannot verify ads now (not started, or still starting). */
    fun isDisabled(): Boolean = getNotVerifyReason() != null

    @JvmStatic
    fun getTimeLimitConfig(): TimeLimitConfig = TimeLimitConfig

    /** The app's foreground events (activity changed / stopped), made on first use. */
    @JvmStatic
    @Synchronized
    fun getEventDispatcher(): EventBus = AdNetworkProtocolRegistry.foregroundEventBus
        ?: EventBus(ScopeProvider.createDefaultScope()).also { AdNetworkProtocolRegistry.foregroundEventBus = it }

    /** The time limit of fullscreen ads is on for a format when the SDK's settings switch it on. */
    object TimeLimitConfig {
        fun isEnabled(adFormat: AdFormat, adSdk: AdSdk): Boolean = when (adFormat) {
            AdFormat.INTERSTITIAL -> SdkConfig.timeLimitSettings().isInterstitialEnabled()
            AdFormat.REWARDED -> SdkConfig.timeLimitSettings().isRewardedEnabled()
            else -> false
        }
    }
}
