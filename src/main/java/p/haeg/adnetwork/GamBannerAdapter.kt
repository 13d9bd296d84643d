/*
 * Supplies a banner's view and ad object. It never returns a cached ad, and for GAM it searches
 * the ad for a FrameLayout instead of returning the ad itself.
 */
package p.haeg.adnetwork

import android.widget.FrameLayout
import com.mibefen.sdk.engine.AdSdk

class GamBannerAdapter(override val adNetworkParams: AdNetworkParams) : AdLoaderBase() {

    override fun createAdView(): GamAdView {
        return GamAdView(adNetworkParams)
    }

    override fun getCachedAd(): Nothing? {
        return null
    }

    override fun resolveAd(): Any? {
        val adSdk = adNetworkParams.mediatorExtraData.adSdk
        return when (adSdk) {
            AdSdk.GAM -> createFrameLayout()
            else -> adNetworkParams.ad
        }
    }

    private fun createFrameLayout(): Any? {
        val frameLayout = ObjectFactory.findInstance(FrameLayout::class.java, adNetworkParams.ad, 6)
        return frameLayout
    }
}
