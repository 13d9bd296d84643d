/*
 * Wraps the session's ad in an interstitial NativeAdData that holds only a weak reference to the
 * original. It then puts that wrapper in the session's place. If the wrapper reports an available
 * ad, it returns a native interstitial adapter, otherwise a web one.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class AdNetworkFactory : NetworkAdapterFactory {
    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener {
        val nativeData = NativeAdData(AdFormat.INTERSTITIAL)
        nativeData.setAdReference(WeakReference(adNetworkParams.ad))
        adNetworkParams.ad = nativeData
        return if (nativeData.isAdAvailable()) {
            NativeInterstitialAdapter(adNetworkParams)
        } else {
            WebInterstitialAdapter(adNetworkParams)
        }
    }
}
