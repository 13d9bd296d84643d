package p.haeg.adnetwork

import app.signature.resolveSdk
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lifecycle tracking is off for this adapter.
 */
class PrebidNativeBannerAdapter(adNetworkParams: MediationAdSession) : AbstractAdNetworkParams(
    adNetworkParams, FeaturesController(createFeaturesParams(adNetworkParams)), withLifecycleTracking = false) {

    private val viewReported = AtomicBoolean(false)
    private var vastHelper: PlayerAttacher? = null
    override fun createNativeBannerPlayer(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // params.adView must be a PrebidAdData, because this hard cast throws otherwise.
        adInstance = MediatorAdData(
            ad = AdViewWrapper(adView),
            targetAdSdk = null,
            adDataProvider = params.adView as PrebidAdData,
            mediatorExtraData = mediatorExtraData,
            category = AdCallback.NATIVE_BANNER_AD,
            eventDispatcher = eventDispatcher
        )
    }
    override fun getVerificationStatus(): VerificationStatus {
        // Verification does not wait for a result.
        return VerificationStatus.DO_NOT_WAIT
    }

    init {
        // Property initializers and init blocks run in source order, so viewReported and
        // vastHelper exist before this runs.
        vastHelper = PlayerAttacher(
            eventDispatcher = eventDispatcher, playerParams = PlayerParams(
                adSdk = AdSdk.PREBID,
                adFormat = AdFormat.BANNER,
                adDataType = AdDataType.VAST,
                scope = adNetworkParams.scope,
                adObjectType = AdObjectType.UNCACHEABLE
            )
        )
        setupPlayer(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null)
    }
    override fun onViewReady(adNetworkView: Any?) {
        // Once the flag is set, later ready callbacks post nothing.
        if (!viewReported.get()) {
            viewReported.set(true)
            params.eventBus.post(
                AdEventType.ON_AD_PLAYER_DATA_READY,
                adNetworkView
            )
        }
    }

    override fun reset() {
        super.reset()
        // The helper is built only in init, so after a reset no VAST helper exists for this
        // instance.
        vastHelper?.release()
        vastHelper = null
        // Clearing the flag lets the next ready view be reported again.
        viewReported.set(false)
    }

    companion object {
        private fun createFeaturesParams(adNetworkParams: MediationAdSession): FeaturesParams {
            return FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                coroutineScope = adNetworkParams.scope,
                outerAdSdk = AdSdk.PREBID,
                componentsToMix = emptyList(),
                adFormat = AdFormat.BANNER,
                targetAdSdk = adNetworkParams.resolveSdk(),
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                onShowActionParams = AdRequestWrapper(
                    playerParams = PlayerParams(
                        adSdk = AdSdk.PREBID,
                        adFormat = AdFormat.BANNER,
                        adDataType = AdDataType.VAST,
                        scope = adNetworkParams.scope,
                        adObjectType = AdObjectType.UNCACHEABLE
                    )
                )
            )
        }
    }
}
