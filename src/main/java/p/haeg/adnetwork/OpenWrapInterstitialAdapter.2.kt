package p.haeg.adnetwork

import android.app.Activity

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

class OpenWrapInterstitialAdapter(adNetworkParams: AdNetworkParams) : PlayerAdapterBase(
    adNetworkParams = adNetworkParams,
    details = OpenWrapAdapterFactory.createAdNetworkDetails(adNetworkParams),
    hasVastTag = false
) {

    /**
     * No ad info is built unless both arguments are present and the data extractor is a
     * MetaDataExtractor.
     */
    override fun createAdInfo(adRef: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adRef != null && mediatorExtraData != null) {
            val data = adNetworkParams.dataExtractor as? MetaDataExtractor<Any> ?: return
            val scarAdMetaData = featuresController?.featuresParams?.classNames
            adInfo = InterstitialAdInfo(
                adRef,
                scarAdMetaData,
                AdFormat.INTERSTITIAL,
                mediatorExtraData,
                data,
                eventBus,
            )
        }
    }

    override fun onAdDisplayed(adRef: Any?) = handleDisplayedAd(adRef)

    /**
     * The player-data-ready event is posted after the base handling and carries the activity,
     * which may be null.
     */
    override fun handleActivity(activity: Activity?) {
        super.handleActivity(activity)
        eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    /**
     * Attaches the ad and points the ad view at the extractor's ad data. A null extractor passes
     * null.
     */
    init {
        attachAd(adNetworkParams.ad, adNetworkParams.networkCallbacks, null)
        adView.setAdView(adNetworkParams.dataExtractor?.adData)
    }

    companion object OpenWrapAdapterFactory {
        fun createAdNetworkDetails(adNetworkParams: AdNetworkParams): FeaturesController {
            return FeaturesController(
                FeaturesParams(
                    adNetworkParams.adDetails,
                    adNetworkParams.adNetwork,
                    AdSdk.OPEN_WRAP_DFP,
                    ClosableProvider.create("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                    AdFormat.INTERSTITIAL,
                    AdSdkResolver.resolve(adNetworkParams),
                    adNetworkParams.networkCallbacks.clickLayerProvider,
                    createPlayerParams(adNetworkParams)
                )
            )
        }

        /**
         * The player parameters are fixed for OpenWrap interstitials: VAST content, an uncacheable
         * ad object and an ad-owned player config.
         */
        private fun createPlayerParams(adNetworkParams: AdNetworkParams) = PubMaticVideoPlayerAdapter(
            PlayerParams(
                AdSdk.OPEN_WRAP_DFP,
                AdFormat.INTERSTITIAL,
                AdDataType.VAST,
                adNetworkParams.adNetwork,
                AdObjectType.UNCACHEABLE,
                rk.n0_2.a,
                wk.m.a,
                null,
                PlayerConfigOwner.AD,
            )
        )
    }

}
