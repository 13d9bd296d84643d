package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class MyTargetInterstitialFactory : AdNetworkFactory {

    override fun createAdapter(adNetworkParams: AdNetworkParams): AdNetworkListener {
        val adFormat = AdFormat.INTERSTITIAL
        val adapterHolder = AdNetworkRegistry.getInstance().getAdNetworkConfig(AdSdk.MYTARGET, adFormat)
        val metaData = MyTargetMetaData(
            adFormat,
            adapterHolder as? InterstitialAdHolder
        )
        // Read the ad before setAd, because afterwards getAd returns the metadata.
        metaData.bindAdView(WeakReference(adNetworkParams.getAd()))
        adNetworkParams.setAd(metaData)
        // The wrapper is used for JSON-type ads and the plain adapter for all others.
        return if (metaData.isJsonType) {
            MyTargetInterstitialWrapper(adNetworkParams)
        } else {
            InterstitialAdapter(adNetworkParams)
        }
    }

}
