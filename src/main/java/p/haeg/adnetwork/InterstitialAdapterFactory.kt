package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import p.haeg.adapter.AdObjectType

class InterstitialAdapterFactory : NetworkAdapterFactory {

    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener {
        // HTML ads (a bidding payload, the session marked destroyed) take their creative ID from
        // the payload, and other ads take it from the ad object.
        val adData: MetaDataExtractor<Any> = if (adNetworkParams.destroyed) {
            HtmlInterstitialAdData(
                AdSdkResolver.resolveSdk(adNetworkParams)
            ).also { it.parseAdMarkup(WeakReference<Any>(adNetworkParams.payload)) }
        } else {
            AdDataExtractor<Any>(
                AdSdkResolver.resolveSdk(adNetworkParams),
                AdFormat.INTERSTITIAL,
                AdObjectType.INTERSTITIAL_AD,
                adNetworkParams.loader
            ).also { it.parseAdMarkup(WeakReference<Any>(adNetworkParams.ad)) }
        }
        // The extractor is set and started before the adapter is constructed, so the adapter
        // receives prepared data.
        return adNetworkParams.apply {
            metaDataExtractor = adData
            adData.start()
        }.run {
            AdMobInterstitialAdapter(this)
        }
    }
}
