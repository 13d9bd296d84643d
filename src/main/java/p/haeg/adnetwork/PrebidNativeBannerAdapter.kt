/*
 * Adapts a Prebid native banner. Construction builds a banner FeaturesController whose player
 * muter targets VAST, and init then creates a PlayerAttacher and calls setupAd. createAdUnit wraps
 * the view together with the session's adView, which must be a PrebidAdData. onViewReady posts
 * ON_AD_PLAYER_DATA_READY only once per tracking cycle, and stopTracking releases the attacher and
 * re-arms that one-shot flag.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.util.concurrent.atomic.AtomicBoolean

class PrebidNativeBannerAdapter(adNetworkParams: MediationAdSession) : AbstractAdNetworkParams(
    adNetworkParams, FeaturesController(createFeaturesParams(adNetworkParams)), doTrackAdClosedExternally = false) {

    private val viewReported = AtomicBoolean(false)
    private var vastHelper: PlayerAttacher? = null
    override fun createAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // The cast throws ClassCastException if params.adView is not a PrebidAdData, and a null
        // adView also fails this non-null cast.
        adUnit = AdWrapper(
            adView,
            null,
            mediatorExtraData,
            AdFormat.BANNER,
            params.adView as PrebidAdData,
            eventBus
        )
    }
    /**
     * Always returns DO_NOT_WAIT, whatever the ad state.
     */
    fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    init {
        // This attacher and the muter built in createFeaturesParams use equal PlayerParams but are
        // separate instances.
        vastHelper = PlayerAttacher(
            eventBus = eventBus, playerParams = PlayerParams(
                adSdk = AdSdk.PREBID,
                adFormat = AdFormat.BANNER,
                adDataType = AdDataType.VAST,
                coroutineScope = adNetworkParams.scope,
                reflectionId = AdObjectType.UNCACHEABLE
            )
        )
        setupAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null, null)
    }
    fun onViewReady(adNetworkView: Any?) {
        // Only the first call after construction or after stopTracking posts the view; later calls
        // do nothing.
        if (!viewReported.get()) {
            viewReported.set(true)
            params.eventBus.post(
                AdEventType.ON_AD_PLAYER_DATA_READY,
                adNetworkView
            )
        }
    }

    override fun stopTracking() {
        super.stopTracking()
        vastHelper?.release()
        vastHelper = null
        // Resetting the flag lets onViewReady post again if the adapter is tracked anew.
        viewReported.set(false)
    }

    companion object {
        private fun createFeaturesParams(adNetworkParams: MediationAdSession): FeaturesParams {
            return FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                coroutineScope = adNetworkParams.scope,
                adSdk = AdSdk.PREBID,
                displayActivityClassNameList = emptyList(),
                presentationAdFormat = AdFormat.BANNER,
                mediationSdk = AdSdkResolver.resolveSdk(adNetworkParams),
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                playerMuter = MediaPlayerMuter(
                    playerParams = PlayerParams(
                        adSdk = AdSdk.PREBID,
                        adFormat = AdFormat.BANNER,
                        adDataType = AdDataType.VAST,
                        coroutineScope = adNetworkParams.scope,
                        reflectionId = AdObjectType.UNCACHEABLE
                    )
                )
            )
        }
    }
}
