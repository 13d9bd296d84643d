package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * The SDK's remote feature config as the features read it. The config server's answer (`SdkConfigStore`,
 * `RemoteConfig`) is not built here, so none has arrived: no remote time limit and none disabled.
 */
object AdSdkManager {
    /** Whether the remote config has arrived. */
    @Volatile
    private var initialized = false

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun current(): AdSdkManager = this

    @JvmStatic
    fun getConfig(): AdSdkManager = this

    /** The remote config's named section; none arrived, so it is empty. */
    fun getSection(name: String): JSONObject = JSONObject()

    /** Whether the remote config switches the LTV records on. */
    fun isLtvEnabled(): Boolean = false

    /** The advertisers whose ads the remote config filters out. */
    fun getFilteredAdvertiserIds(): Set<String?> = emptySet()

    /** The remote time limit of fullscreen ads, in seconds (0: none). */
    fun timeLimit(): Long = 0L

    /** Whether the remote config switches the time limit of [adFormat] off. */
    fun isTimeLimitDisabled(adFormat: AdFormat): Boolean = false

    /** Where the script run in the ad web views comes from. */
    fun getScriptProvider(): AdSdkManager = this

    /** The script run in the ad web views: the CDN's wrapper script, with its config filled in (none until fetched). */
    fun getScript(): String? = SdkComponents.wrapperScript.wrapperScript
}
