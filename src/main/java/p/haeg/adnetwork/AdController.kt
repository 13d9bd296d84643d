package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The network's own way to end a fullscreen ad on its time limit (a network SDK that offers one closes its ad
 * itself); none of the networks in this app offers it, so the time limit closes the ad through [ForceCloseTimer].
 */
class AdController(
    private var eventBus: EventBus?,
    val adFormat: AdFormat,
    val mediation: AdSdk,
    val adNetwork: AdSdk
) {
    private var closer: ((Long) -> Unit)? = null

    fun canHandleTimeLimit(): Boolean = closer != null

    fun handleTimeLimit(timeout: Long) {
        eventBus?.post(AdEventType.BEFORE_AD_FORCE_CLOSED_TIME_LIMIT, timeout)
        closer?.invoke(timeout)
        eventBus?.post(AdEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, timeout)
    }

    fun release() {
        closer = null
        eventBus = null
    }

    /** An ad's CPM above the limit the SDK's config sets ([AdEventType.ON_HIGH_CPM_INCIDENT]), which its web-ad controller reports. */
    data class CpmIncident(val cpm: Double, val limit: Double)
}
