/*
 * Builds the interstitial adapter for a Prebid bid under mediation. A PrebidBidHandler is set as
 * the session's ad, gets the Prebid object attached when one is found, and is then prepared. The
 * data type that prepare returns chooses the ad object types. The handler's isVideo flag chooses
 * between the video adapter and the MRAID handler.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import java.lang.ref.WeakReference

class PrebidInterstitialAdNetworkFactory : NetworkAdapterFactory {
    override fun createAdNetwork(adNetworkParams: AdNetworkParams): AdNetworkListener {
        val handler = PrebidBidHandler(adNetworkParams)
        // The handler is already on the params when they are passed to the Prebid object lookup
        // below.
        adNetworkParams.setAd(handler)
        val prebidObject = PrebidObjectProvider.getPrebidObjectFromParams(adNetworkParams)
        if (prebidObject != null) {
            handler.attach(WeakReference<Any>(prebidObject))
        }
        val adType = handler.prepare()
        val configParams = selectConfig(adNetworkParams, adType)
        // This flag is read after prepare() and is a separate value from adType, so the adapter
        // choice and the config choice come from different values.
        val isVideo = handler.isVideo
        return if (isVideo) {
            PrebidInterstitialVideoAdapter(adNetworkParams, configParams)
        } else {
            Logger2.log("PrebidMediationInterstitialMraidAdNetwork")
            PrebidInterstitialHandler(adNetworkParams, configParams)
        }
    }

    /**
     * Example: VAST under MAX gives the MAX VAST webview, dialog and ExoPlayer object types. Any
     * other data type, or an SDK other than MAX or AdMob, gives default params.
     */
    private fun selectConfig(adNetworkParams: AdNetworkParams, adType: AdDataType): PrebidMediationRefIdParams {
        return when (adType) {
            AdDataType.VAST -> getVastConfig(adNetworkParams)
            AdDataType.MRAID -> getMraidConfig(adNetworkParams)
            else -> PrebidMediationRefIdParams()
        }
    }

    private fun getVastConfig(adNetworkParams: AdNetworkParams): PrebidMediationRefIdParams {
        return when (adNetworkParams.getMediationParams().getMediationSdk()) {
            AdSdk.MAX ->
                PrebidMediationRefIdParams(AdObjectType.PREBID_MAX_INTERSTITIAL_VAST_WEBVIEW, AdObjectType.PREBID_MAX_INTERSTITIAL_VAST_DIALOG, AdObjectType.PREBID_MAX_INTERSTITIAL_VAST_EXOPLAYER)

            AdSdk.ADMOB ->
                PrebidMediationRefIdParams(AdObjectType.PREBID_ADMOB_INTERSTITIAL_VAST_WEBVIEW, AdObjectType.PREBID_ADMOB_INTERSTITIAL_VAST_DIALOG, AdObjectType.PREBID_ADMOB_INTERSTITIAL_VAST_EXOPLAYER)
            else -> PrebidMediationRefIdParams()
        }
    }

    private fun getMraidConfig(adNetworkParams: AdNetworkParams): PrebidMediationRefIdParams {
        return when (adNetworkParams.getMediationParams().getMediationSdk()) {
            AdSdk.MAX ->
                PrebidMediationRefIdParams(AdObjectType.PREBID_MAX_INTERSTITIAL_MRAID_WEBVIEW, AdObjectType.PREBID_MAX_INTERSTITIAL_MRAID_DIALOG)

            AdSdk.ADMOB ->
                PrebidMediationRefIdParams(AdObjectType.PREBID_ADMOB_INTERSTITIAL_MRAID_WEBVIEW, AdObjectType.PREBID_ADMOB_INTERSTITIAL_MRAID_DIALOG)
            else -> PrebidMediationRefIdParams()
        }
    }
}
