/*
 * Builds native ad data from a winning bid that the VIBER_EXCHANGE protocol returns for this ad.
 * The bid is looked up once at construction. If it is present and of known content type,
 * createAdapterPair wraps it with a JSON extractor and an ad unit. getAdObject exposes the bid's
 * WebView, and reset drops the bid so both then give empty results.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.mibefen.sdk.adapter.AdQualityAdNetworkProperties
import com.mibefen.sdk.adapter.AdQualityAdNetworkProtocol
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

class NativeAdNetworkAdapter(
    private val adNetworkParams: MediationAdSession,
) : AdLoaderBase(){
    override fun getAdNetworkParams(): MediationAdSession = adNetworkParams

    private var winningBid:   AdQualityAdNetworkProperties? = null

    init {
        // A null ad object is replaced by Unit before being passed to the bid lookup.
        var adObject = adNetworkParams.getMediatorExtraData().getAdObject() ?: Unit
        // The cast throws if the registry holds a different type under this key. An absent entry
        // leaves winningBid null, and the !! throws when the ad id is null.
        val protocol = AdNetworkProtocolRegistry.protocols[AdSdk.VIBER_EXCHANGE] as AdQualityAdNetworkProtocol?
        winningBid = protocol?.getWinningBid(
            adNetworkParams.getMediatorExtraData().getAdId()!!, AdFormat.NATIVE, adObject
        )
    }

    override fun createAdapterPair(): AdDataBundle {
        // Copied to a local so it can be smart-cast, since the property is a mutable var.
        val winningBid = winningBid
        return if (winningBid != null && winningBid.contentType != AdDataType.UNKNOWN) {
            AdDataBundle(
                NativeJsonExtractor(),
                ViberExchangeAdUnit(
                    adNetworkParams.getMediatorExtraData().sdk!!,
                    adNetworkParams.getMediatorExtraData().adObject,
                    winningBid,
                    SeatBidAd(winningBid)
                )
            )
        } else {
            AdDataBundle(null, null)
        }
    }

    override fun getAdObject(): WebView? {
        return winningBid?.webViewRef
    }

    override fun createListener(): Nothing? {
        return null
    }

    /**
     * After this, createAdapterPair returns AdDataBundle(null, null) and getAdObject returns null.
     */
    override fun reset() {
        super.reset()
        winningBid = null
    }
}
