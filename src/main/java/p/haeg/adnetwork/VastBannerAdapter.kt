package p.haeg.adnetwork

import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Banner adapter for VAST video served through OpenWrap. The presenter is built while the
 * superclass is constructed, before init runs.
 */
class VastBannerAdapter(adNetworkParams: AdNetworkParams) : AbstractAdNetworkParams(
    adNetworkParams,
    createAdPresenter(adNetworkParams), true
) {

    var playerAdapter: PubMaticVideoAdapter?
    override fun onAdViewAttached(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without both a view and extra data, no OpenWrap adapter is created.
        if (adView == null || mediatorExtraData == null) return
        // openWrapAdapter is set only when the params' view is a MetaDataExtractor.
        val extractor = getAdNetworkParams().getAdView() as? MetaDataExtractor
        extractor?.let {

            openWrapAdapter = OpenWrapAdAdapter(
                adView,
                getAdPresenter()?.getFeaturesParams()?.displayActivityClassNameList,
                AdFormat.BANNER,
                mediatorExtraData,
                it, getEventBus()
            )
        }
    }

    /**
     * Verification does not hold the ad back.
     */
    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun onAdLoaded(adNetworkView: Any) {
        super.onAdLoaded(adNetworkView)
        // The base handling runs first, then the view is posted as player data.
        getAdNetworkParams().getEventBus().post(AdEvent.ON_AD_PLAYER_DATA_READY, adNetworkView)
    }

    override fun releaseResources() {
        super.releaseResources()
        // Nulled after release so a repeated call skips it.
        playerAdapter?.release2()
        playerAdapter = null
    }

    companion object VastBannerFactory {
        /**
         * Presenter for an OpenWrap banner that also watches the listed full screen activity.
         */
        fun createAdPresenter(adNetworkParams: AdNetworkParams): FeaturesController {
            val params = FeaturesParams(
                adNetworkParams.getEventBus(),
                adNetworkParams.getAdUnitId(),
                AdSdk.OPEN_WRAP_DFP,
                // Full screen activity of the OpenWrap SDK
                cn.c.u("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                AdFormat.BANNER,
                AdSdkResolver.resolve(adNetworkParams), adNetworkParams.getMediatorExtraData().getAdNetworkName(), createPlayerConfig(adNetworkParams)
            )
            return FeaturesController(params)
        }

        fun createPlayerConfig(adNetworkParams: AdNetworkParams): PubMaticVideoPlayerAdapter {
            val params = PlayerParams(
                AdSdk.OPEN_WRAP_DFP, AdFormat.BANNER, AdDataType.VAST, adNetworkParams.getAdUnitId(),
                AdObjectType.UNCACHEABLE, rk.n0_2.a, wk.m.a,
                null, PlayerConfigOwner.AD
            )
            return PubMaticVideoPlayerAdapter(params)
        }
    }

    /**
     * Runs after the superclass constructor. It sets the provider, attaches the view, then creates
     * the player adapter.
     */
    init {
        setupAdProvider(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData(), null)

        adViewHandler.onViewAttached(adNetworkParams.getAdView()?.getAdView())

        playerAdapter = PubMaticVideoAdapter(
            getEventBus(), PlayerParams(
                AdSdk.OPEN_WRAP_DFP, AdFormat.BANNER, AdDataType.VAST, adNetworkParams.getAdUnitId(),
                AdObjectType.UNCACHEABLE
            )
        )
    }
}
