/*
 * Chooses an interstitial adapter for a mediated ad. The destroyed flag picks both the parser and
 * the object to parse. If a loader results, it is stored on the params and null is returned;
 * otherwise the parser is stored and its data type picks the adapter.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class InterstitialAdFactory : AdAdapterFactory {

    override fun create(adNetworkParams: AdNetworkParams): AdNetworkListener? {
        // A destroyed session is parsed from its stored payload with the interstitial parser; a
        // live one parses params.ad with the parser for its mediating SDK.
        val metaDataExtractor: MetaDataExtractor = if (adNetworkParams.isDestroyed()) {
            AdMarkupParser(AdFormat.INTERSTITIAL)
        } else {
            AdMarkupParser2(adNetworkParams.mediatorExtraData.adSdk)
        }
        val adObject = if (adNetworkParams.isDestroyed()) {
            WeakReference(adNetworkParams.getPayload())
        } else {
            WeakReference(adNetworkParams.ad)
        }
        metaDataExtractor.parseBidEvent(adObject)

        val loaderManager = metaDataExtractor.getLoader()
        if (loaderManager != null) {
            adNetworkParams.setLoader(loaderManager)
        } else {
            adNetworkParams.setAd(metaDataExtractor)

            when (metaDataExtractor.getDataType()) {
                AdDataType.VAST -> return UnityVastInterstitialAdapter(adNetworkParams)
                AdDataType.JSON -> return UnityInterstitialAdNetwork(adNetworkParams)
                AdDataType.MRAID, AdDataType.UNKNOWN -> return MraidAdNetwork(adNetworkParams)
                else -> qm.m0_2.p()
            }
        }
        // Null is returned whenever a loader was found, as well as after the other branch.
        return null
    }
}
