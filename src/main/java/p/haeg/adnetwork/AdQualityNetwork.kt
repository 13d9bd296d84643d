/*
 * Wraps the winning bid that the exchange protocol reports for this session's ad unit as a banner
 * ad. The bid is fetched once, when the object is built, and cached in winningBid. Both the
 * wrapper and the WebView come from that cached bid, and reset drops it.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.mibefen.sdk.adapter.AdQualityAdNetworkProperties
import com.mibefen.sdk.adapter.AdQualityAdNetworkProtocol
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

class AdQualityNetwork(
    private val params: MediationAdSession
) : AdLoaderBase() {

    override fun createAdWrapper(): AdNetworkListener? =
        winningBid?.let {
            // A bid whose content type is UNKNOWN yields no wrapper, the same as having no bid.
            if (it.contentType == AdDataType.UNKNOWN) return null
            AdQualityWrapper(it).wrap(getParams())
        }

    override fun getUnusedView(): Void? {
        return null
    }

    override fun getParams(): MediationAdSession {
        return params
    }

    override fun getWebView(): WebView? {
        return winningBid?.getWebViewRef()
    }

    override fun reset() {
        super.reset()
        // After reset, createAdWrapper and getWebView both return null until a new instance is
        // built.
        winningBid = null
    }

    /**
     * Initialised in declaration order during construction, after params is set. The !! throws
     * NullPointerException when the session has no ad unit id. Unit is sent in place of missing ad
     * data.
     */
    private var winningBid: AdQualityAdNetworkProperties? = (AdNetworkRegistry2
        .getProtocols()[AdSdk.VIBER_EXCHANGE] as AdQualityAdNetworkProtocol?)
        ?.getWinningBid(
            getParams().mediatorExtraData.getAdUnitId()!!,
            AdFormat.BANNER,
            getParams().mediatorExtraData.getAdData() ?: Unit
        )
}
