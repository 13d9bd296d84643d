/*
 * Wraps an ad-network adapter that is created only when an ad activity is displayed. At
 * construction, if params are present, it registers an activity-display callback with its
 * AdViewTracker for the ad format and activity class names, and it creates an AdEventTracker on
 * the params' event bus. Each matching display goes to onAdActivityDisplayed, which builds a fresh
 * adapter through the factory and passes it the activity. Lifecycle, click and close calls are
 * forwarded to whichever adapter is current. release drops the tracker state, the adapter and
 * every reference, so later queries fall back to defaults.
 */
package p.haeg.adnetwork

import android.app.Activity
import p.haeg.adnetwork.Logger2
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdResult
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.adformat.AdFormat

internal class AdNetworkWrapper(
    adNetworkTypeChooser: NetworkAdapterFactory?,
    adNetworkParams: AdNetworkParams?,
    displayActivityClassNameList: List<String>?
) : AdNetworkListener {

    /**
     * Null until onAdActivityDisplayed builds one. Every forwarding method uses ?. so a call made
     * before that point does nothing.
     */
    private var adapter: AdNetworkListener? = null
    private var typeChooser: NetworkAdapterFactory? = null
    private var adNetworkParams: AdNetworkParams? = null
    private var displayActivityClassNames: List<String>? = null
    private val viewTracker: AdViewTracker = AdViewTracker()
    private var adViewHolder: AdEventTracker? = null

    init {
        this.typeChooser = adNetworkTypeChooser
        this.adNetworkParams = adNetworkParams
        this.displayActivityClassNames = displayActivityClassNameList

        // Without params, no display callback is registered. The adapter then never gets created
        // and the wrapper only answers with defaults.
        adNetworkParams?.let { networkParams ->
            val adFormat = networkParams.mediatorExtraData.adFormat
            registerActivityCallback(adFormat, this.displayActivityClassNames, ::onAdActivityDisplayed)

            adViewHolder = AdEventTracker(networkParams.eventBus).apply { create { } }
        }
    }

    /**
     * Once typeChooser and adNetworkParams are nulled, a later display callback leaves adapter
     * null. After this, getSdk returns NONE and getResult returns UNKNOWN.
     */
    override fun release() {
        clearViewTracker()
        adViewHolder?.releaseResources()
        adViewHolder = null
        adapter?.release()
        adapter = null
        typeChooser = null
        adNetworkParams = null
        displayActivityClassNames = null
    }

    override fun onResumed() {
        adapter?.onResumed()
    }

    override fun getResult(): AdResult {
        // Returns UNKNOWN both before the first display and after release.
        return adapter?.getResult() ?: AdResult(AdStateResult.UNKNOWN)
    }

    override fun getSdk(): AdSdk {
        return adNetworkParams?.mediatorExtraData?.adSdk ?: AdSdk.NONE
    }

    override fun onPaused() {
        adapter?.onPaused()
    }

    override fun onStarted() {

        adapter?.onStarted()
    }

    internal fun clearViewTracker() {
        viewTracker.clear()
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun getAdNetworkParams(): AdNetworkParams? {
        return adNetworkParams ?: run {
            Logger2.w("AdNetworkParams is null. It may have been released.")
            null
        }
    }

    override fun onAdClicked() {
        adapter?.onAdClicked()
    }

    override fun onAdClosed() {
        adapter?.onAdClosed()
    }

    /**
     * Not forwarded to the adapter. It posts ON_AD_LOADED on the bus, then reports to the events
     * bridge with reason AD_VALIDATED_ON_DISPLAY together with the session's SDK, format and unit
     * id.
     */
    override fun onAdLoaded(adNetworkView: Any?) {
        adNetworkParams?.eventBus?.post(
            AdEventType.ON_AD_LOADED,
            adNetworkView
        )
        adNetworkParams?.let { params ->
            params.eventsBridge?.onAdNotVerified(
                params.mediatorExtraData.mediationSdk,
                params.mediatorExtraData.adFormat,
                params.mediatorExtraData.adSdk,
                params.mediatorExtraData.adUnitId,
                DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                params.publisherListener
            )
        }
    }

    override fun onStop() {
        adapter?.onStop()
    }

    fun trackView(adNetworkView: Any?) {
        viewTracker.track(adNetworkView)
    }

    override fun onAdViewReady(view: Any?) {
        trackView(view)
    }

    /**
     * The previous adapter is released before it is replaced, so only the newest one stays
     * referenced. The activity is given to the new adapter both as the loaded ad and as its ready
     * view.
     */
    fun onAdActivityDisplayed(activity: Activity) {
        adapter?.release()
        adapter = adNetworkParams?.let { networkParams ->
            typeChooser?.create(networkParams)
        }?.also {
            it.onAdLoaded(activity)
            it.onAdViewReady(activity)
        }
    }

    private fun registerActivityCallback(
        adFormat: AdFormat,
        displayActivityClassNameList: List<String>?,
        onAdActivityDisplayed: (Activity) -> Unit
    ) {
        viewTracker.register(adFormat, displayActivityClassNameList, onAdActivityDisplayed)
    }
}
