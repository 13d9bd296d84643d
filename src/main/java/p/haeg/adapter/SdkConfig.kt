package p.haeg.adapter

import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.adformat.AdFormat
import p.haeg.adnetwork.InitializationState
import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdData

/**
 * The SDK's view of how the app started it: its configuration, debug setting and initialization state; and the
 * dashboard's settings, kept in the SDK's preferences.
 */
object SdkConfig {

    @JvmStatic
    fun getConfiguration(): AHSdkConfiguration? = MibeFen.getConfiguration()

    @JvmStatic
    fun isDebugEnabled(): Boolean = MibeFen.getConfiguration()?.debugConfig?.isEnabled ?: false

    @JvmStatic
    fun getInitializationState(): InitializationState = when {
        MibeFen.isInitialized() -> InitializationState.InitializationSucceeded
        MibeFen.getConfiguration() != null -> InitializationState.InitializationFailed
        else -> InitializationState.NotInitialized
    }

    @JvmStatic
    fun getLaunchCount(): Int = SdkServices.preferences().getInt("launch_count", 0)

    @JvmStatic
    fun setLaunchCount(count: Int) = SdkServices.preferences().edit().putInt("launch_count", count).apply()

    @JvmStatic
    fun isBlockAll(): Boolean = SdkServices.preferences().getBoolean("block_all", false)

    @JvmStatic
    fun setBlockAll(enabled: Boolean) = SdkServices.preferences().edit().putBoolean("block_all", enabled).apply()

    @JvmStatic
    fun isReportAll(): Boolean = SdkServices.preferences().getBoolean("report_all", false)

    @JvmStatic
    fun setReportAll(enabled: Boolean) = SdkServices.preferences().edit().putBoolean("report_all", enabled).apply()

    /** Whether the time limit of this full-screen format is on. */
    @JvmStatic
    fun isFormatEnabled(format: AdFormat): Boolean =
        SdkServices.preferences().getBoolean("time_limit_" + format.name, false)

    @JvmStatic
    fun setFormatEnabled(format: AdFormat, enabled: Boolean) =
        SdkServices.preferences().edit().putBoolean("time_limit_" + format.name, enabled).apply()

    @JvmStatic
    fun timeLimitSettings(): TimeLimitSettings = TimeLimitSettings

    /** The click thresholds of fullscreen ads (none without the SDK's remote config). */
    @JvmStatic
    fun getClickThresholdConfig(): ClickThresholdData = clickThresholdData

    private val clickThresholdData = ClickThresholdData()

    /** The app's listener told when a rewarded ad shows, which the rewarded time limit calls. */
    @JvmStatic
    var rewardedAdDisplayListener: RewardedAdDisplayListener? = null

    /**
     * The time limits of interstitial and rewarded ads: on or off, and the seconds per ad network; the app's
     * configuration gives no per-network seconds, so an enabled limit is unlimited.
     */
    object TimeLimitSettings {
        fun isInterstitialEnabled(): Boolean = isFormatEnabled(AdFormat.INTERSTITIAL)

        fun isRewardedEnabled(): Boolean = isFormatEnabled(AdFormat.REWARDED)

        fun getInterstitialLimits(): Map<AdSdk, Int>? = null

        fun getRewardedLimits(): Map<AdSdk, Int>? = null

        fun isInterstitialUnlimited(): Boolean = getInterstitialLimits().isNullOrEmpty()

        fun isRewardedUnlimited(): Boolean = getRewardedLimits().isNullOrEmpty()
    }
}
