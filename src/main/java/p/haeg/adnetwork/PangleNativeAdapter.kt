/*
 * Supplies the Pangle native ad object and the data bundle built from it. createAdObject rebuilds
 * a PAGNativeAd through the object factory when the mediator is AdMob, GAM or MAX, and otherwise
 * uses the session's ad as it is. createParams reads the current ad object. It marks the ad
 * NATIVE_VAST when its media type is video and NATIVE_AD otherwise, then bundles a
 * PagNativeAdDataExtractor with a PangleBannerAdapter for the native format.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData

internal class PangleNativeAdapter(private val adNetworkParams: MediationAdSession) :
    AdLoaderBase() {

    override fun createParams(): AdDataBundle {
        val pangleAd = getAdObject() as? PAGNativeAd
        // Stays NATIVE_AD when the native ad data or its media type is null.
        var adType = AdCallback.NATIVE_AD
        pangleAd?.let {
            val nativeAdData = it.nativeAdData
            if (nativeAdData?.mediaType == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo) {
                adType = AdCallback.NATIVE_VAST
            }
            val adapter = PangleBannerAdapter(
                getParams().mediatorExtraData,
                adType,
                AdFormat.NATIVE,
                PagNativeAdInfoProvider(it),
                null,
                getParams().eventBus
            )
            return AdDataBundle(
                PagNativeAdDataExtractor(),
                adapter
            )
        }
        // Reached when the ad object is not a PAGNativeAd, so both parts of the bundle are null.
        return AdDataBundle(null, null)
    }

    override fun createAdObject(): Any? {
        return when (getParams().mediatorExtraData.getMediatorSdk()) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> {
                loadPangleNativeAd()
            }
            else -> {
                getParams().ad
            }
        }
    }


    override fun getParams(): MediationAdSession {
        return adNetworkParams
    }

    override fun createAdapter(): AdNetworkListener? = null
    private fun loadPangleNativeAd(): Any? {
        // Without the PAGNativeAd class on the classpath, mediated ads give a null object.
        return if (ClassAvailability.isClassAvailable("com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd")) {
            val adNetworkConfig =
                AdSdkRegistry.getInstance().getConfig(AdSdk.PANGLE, AdFormat.NATIVE) as PangleAdConfig
            ObjectFactory.create(
                AdObjectType.PANGLE_NATIVE_OBJECT,
                PAGNativeAd::class.java,
                getParams().ad,
                3
            )
        } else {
            null
        }
    }

}
