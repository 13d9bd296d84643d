/*
 * Installs a banner NativeAdData as the session's metadata extractor, holding the ad weakly. It
 * then picks VungleBannerNetwork or VungleBannerAdapter.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import p.haeg.adapter.VungleBannerAdapter

/*
 * Creates the banner adapter that fits the ad's data type.
 */
class VungleBannerAdapterFactory() : NetworkAdapterFactory {

    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener =
        NativeAdData(
            AdFormat.BANNER
        ).let { mAd ->
            adNetworkParams.metaDataExtractor = mAd
            // The weak reference lets the ad be garbage-collected while the extractor still holds
            // it.
            mAd.setAdReference(
                WeakReference<Any?>(
                    adNetworkParams.ad
                )
            )
            // JSON selects VungleBannerNetwork, and any other data type falls back to
            // VungleBannerAdapter.
            if (mAd.getDataType() == AdDataType.JSON) {
                VungleBannerNetwork(
                    adNetworkParams
                )
            } else {
                VungleBannerAdapter(
                    adNetworkParams
                )
            }
        }
}
