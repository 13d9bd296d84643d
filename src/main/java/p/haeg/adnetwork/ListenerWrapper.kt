package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The Pangle interstitial adapter `PangleInterstitialHandler` makes for the ad its load listener heard (written from
 * that caller): the ad's features follow Pangle's interstitial activities. No Pangle interstitial config or extractor
 * is in the tree, so it builds no ad unit and reads no creative: the ad is analysed when it displays.
 */
class ListenerWrapper(params: MediationAdSession) : AdAdapter(
    params,
    FeaturesController(
        FeaturesParams(
            params.eventBus, params.scope, AdSdk.PANGLE, TikTokActivityNames.interstitialActivities,
            AdFormat.INTERSTITIAL, AdSdkResolver.resolveSdk(params), params.mediatorExtraData.adUnitId
        )
    ),
    false
) {
    override fun createAdUnit(adNetworkView: Any?, mediatorExtraData: MediatorExtraData?) {}
}
