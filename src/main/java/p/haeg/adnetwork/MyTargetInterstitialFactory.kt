/*
 * Builds the interstitial listener for a myTarget session. It creates MyTargetMetaData from the
 * registry's interstitial config, parses the session's ad through a weak reference, and stores the
 * metadata on the session. It then picks MyTargetInterstitialWrapper when the parsed markup is
 * JSON, and InterstitialAdapter otherwise.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class MyTargetInterstitialFactory : NetworkAdapterFactory {

    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener {
        val adFormat = AdFormat.INTERSTITIAL
        val adapterHolder = AdSdkRegistry.getInstance().getConfig(AdSdk.MYTARGET, adFormat)
        val metaData = MyTargetMetaData(
            adFormat,
            adapterHolder as? AdConfig
        )
        metaData.parseAdMarkup(WeakReference(adNetworkParams.ad))
        adNetworkParams.metaDataExtractor = metaData
        return if (metaData.isJsonType()) {
            MyTargetInterstitialWrapper(adNetworkParams)
        } else {
            InterstitialAdapter(adNetworkParams)
        }
    }

}
