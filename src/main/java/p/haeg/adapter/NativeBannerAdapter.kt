/*
 * Supplies the ad object for a banner served through this adapter, searching for a native ad
 * inside it only when mediation runs through MAX. For other mediation SDKs the stored ad is
 * returned as is. `resolveAd` unwraps the stored ad and reads a depth value from the GAM banner
 * config. It then asks `ObjectFactory` for a `NativeAd` or a custom-format native object,
 * depending on which classes are present at runtime.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd as CustomFormatNativeObject
import p.haeg.adnetwork.AdNetworkParams
import p.haeg.adnetwork.AdSdkRegistry
import p.haeg.adnetwork.ObjectFactory

class NativeBannerAdapter(
    private val adNetworkParams: AdNetworkParams,
) : AdNetworkAdapter() {

    override fun getAdContent(): Void? {
        return null
    }

    private fun findNativeAd(md: Int): NativeAd? {
        return ObjectFactory.create<NativeAd>(
            AdObjectType.ADMOB_BANNER_NATIVE_OBJECT,
            NativeAd::class.java,
            getParams().ad,
            md,
        )
    }

    private fun findSdkConfig(): AdNetworkConfig2? =
        AdSdkRegistry.getInstance().getConfig(AdSdk.GAM, AdFormat.BANNER) as? AdNetworkConfig2


    private fun findCustomNativeObject(md: Int): CustomFormatNativeObject? {
        return ObjectFactory.create<CustomFormatNativeObject>(
            AdObjectType.ADMOB_BANNER_CUSTOM_FORMAT_NATIVE_OBJECT,
            CustomFormatNativeObject::class.java,
            getParams().ad,
            md,
        )
    }

    fun resolveAd(): Any? {
        try {
            // The unwrapped ad is written back into the params, so the fallback returns and later
            // calls both see the unwrapped object.
            getParams().ad = AdObjectUnwrapper.Utils.unwrap(getParams().ad)
            val adConfig = findSdkConfig()
            // Defaults to 2 when no config is registered or it is not an `AdNetworkConfig2`.
            val md = adConfig?.genericObj?.md ?: 2

            if (getParams().isNativeLookupEnabled() && isClassAvailable("com.google.android.gms.ads.nativead.NativeAd")) {
                // If both lookups return null, the result is null rather than the stored ad.
                return findNativeAd(md) ?: findCustomNativeObject(md)
            } else if (getParams().isNativeLookupEnabled() && isClassAvailable("com.google.android.gms.ads.nativead.NativeCustomFormatAd")) {
                return findCustomNativeObject(md)
            }
        } catch (e: Exception) {
            // The stored ad here is already unwrapped if the failure came after unwrapping.
            return getParams().ad
        }

        return getParams().ad
    }

    override fun createDataProvider(): p.haeg.adapter.AdDataProvider<*> = AdNetworkAdapterFactory().create(getParams())


    override fun getAdObject(): Any? = when (getParams().mediationInfo.mediationSdk) {
        AdSdk.MAX -> resolveAd()
        else -> getParams().ad
    }

    override fun getParams(): AdNetworkParams {
        return adNetworkParams
    }

    private fun isClassAvailable(className: String): Boolean = AppUtils.isClassAvailable(className)
}
