package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdResult
import com.mibefen.sdk.engine.AdStateResult

/** What a network's adapter hears of its ad: loaded, displayed, clicked, closed; and when to stop and let go. */
interface AdNetworkListener {
    val params: MediationAdSession?
        get() = null

    fun onAdLoaded(adNetworkView: Any?) {}

    fun onAdDisplayed(view: Any?) {}

    fun onAdClicked() {}

    fun onAdClosed() {}

    fun onResumed() {}

    fun onPaused() {}

    fun stopFeatures() {}

    fun release() {}

    fun destroy() {}

    /** The outcome of the ad's analysis; unknown until the adapter reports one. */
    fun getResult(): AdResult = AdResult(AdStateResult.UNKNOWN)
}
