/*
 * Builds the banner adapter for a set of network params. If the params report ready, it picks a
 * native-ad handler, and otherwise a view handler using the GAM banner config. It stores that
 * handler on the params, attaches it and lets the handler's data type pick the adapter class.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class AdRendererFactory : NetworkAdapterFactory{
    override fun create(adNetworkParams : AdNetworkParams): AdNetworkListener {
        val adHandler = if (adNetworkParams.isReady()) {
           GamNativeAd(
               AdViewGetter.create(adNetworkParams),
               AdFormat.BANNER,
               NativeAdReflectionIds(
                   AdObjectType.GAM_NATIVE_JSON
               ))
        } else {
            val config = NetworkAdapterManager.getInstance().findConfig(AdSdk.GAM, AdFormat.BANNER) as AdNetworkConfig
            AdViewHandler(
                config,
                AdViewGetter.create(adNetworkParams),
                AdFormat.BANNER,
                AdObjectType.Y1
            )
        }
        adNetworkParams.setAd(adHandler)
        adHandler.onAdViewAttached(WeakReference(adNetworkParams.getAd()))

        // Only a JSON data type selects GamBannerAdapter2, and any other type gets the fallback
        // adapter.
        return when (adHandler.getDataType()) {
            AdDataType.JSON -> GamBannerAdapter2(adNetworkParams)
            else -> GamBannerFallbackAdapter(adNetworkParams)
        }
    }
}
