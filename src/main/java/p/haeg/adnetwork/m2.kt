/*
 * Banner loader for AdMob ads that tries to reach the underlying native ad, but only under MAX
 * mediation. loadNativeAd replaces the params' ad with the object MaxAdUtils returns. It then
 * searches that object for a NativeAd or a custom-format ad, using an md value from the AdMob
 * banner config that defaults to 2.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.nativead.NativeAd

internal class AdMobBannerAdapter(private val params: AdNetworkParams) : AdLoaderBase() {

    override fun createAdapter(): AdNetworkListener {
        return AdMobAdapterFactory().create(params)
    }

    private fun getNativeAd(md: Int ) : NativeAd? {
        return NativeObjectFinder.find(AdObjectType.ADMOB_BANNER_NATIVE_OBJECT,  NativeAd::class.java, params.getAd(), md)
    }

    private fun loadNativeAd(): Any? {
        try {
            params.setAd(MaxAdUtils.getAdObject(params.getAd()))
            val md = getBannerConfig()?.getGenericDetails()?.md ?: 2

            if (params.isNativeAdEnabled() && isClassAvailable("com.google.android.gms.ads.nativead.NativeAd")) {
                // When native search is enabled and NativeAd exists, a found NativeAd is returned;
                // otherwise the custom-format search runs and null is returned.
                return getNativeAd(md) ?: run {
                    loadNativeAdCustom(md)
                    return null
                }
            } else {
                // Reached when native search is off or NativeAd is missing; only the second case
                // can pass this check.
                if (params.isNativeAdEnabled() && isClassAvailable("com.google.android.gms.ads.nativead.NativeCustomFormatAd")) {
                    loadNativeAdCustom(md)
                    return null
                }
            }
        } catch (_: Exception) {
        }
        // An exception also falls through to here, and the ad returned may already be the replaced
        // object from the first step.
        return params.getAd()
    }

    private fun loadNativeAdCustom(md: Int) : i3.e? {
        // Returns null in every case; the find only decides whether qm.m0_2.r() is called.
        if (NativeObjectFinder.find(AdObjectType.ADMOB_BANNER_CUSTOM_FORMAT_NATIVE_OBJECT, i3.e::class.java, params.getAd(), md) == null) {
            return null
        }
        qm.m0_2.r()
        return null
    }

    override fun getParams(): AdNetworkParams {
        return this.params
    }

    override fun createNativeAdData() = null

    override fun getAdObject(): Any? {
        return when (params.getMediatorExtraData().getMediatorSdk()) {
            AdSdk.MAX -> loadNativeAd()
            else -> {
                params.getAd()
            }
        }
    }

    private fun getBannerConfig() : AdMobBannerConfig? {
        return AdSdkRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.BANNER) as? AdMobBannerConfig
    }

    private fun isClassAvailable(fullClassName: String) : Boolean {
        return AppUtils.isClassAvailable(fullClassName)
    }

}
