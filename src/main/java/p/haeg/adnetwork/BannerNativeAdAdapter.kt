/*
 * Turns a mediated banner session into the ad object that callers render. For the MAX SDK,
 * loadNativeAd first stores the session payload and reads md from the GAM banner config. When the
 * session is ready and the needed Google class is present, it asks ObjectFactory for a NativeAd
 * and, failing that, a custom-format native object. In every other case it returns the session's
 * raw ad, as it does for other SDKs.
 */
package p.haeg.adnetwork

import admob.CustomFormatNativeObject
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.nativead.NativeAd
import logging.LevelLogger

internal class BannerNativeAdAdapter(private val adNetworkParams: MediationAdSession) :
    AdLoaderBase() {

    /**
     * Logs through LevelLogger only when the factory built an object; a null result is passed on
     * without logging.
     */
    private fun tryCustomFormatAd(md: Int): CustomFormatNativeObject? {
        val customFormat = ObjectFactory.create(
            AdObjectType.ADMOB_BANNER_CUSTOM_FORMAT_NATIVE_OBJECT,
            CustomFormatNativeObject::class.java,
            adNetworkParams.ad,
            md
        )
        return if (customFormat != null) {
            LevelLogger.logNative()
            customFormat
        } else {
            null
        }
    }

    private fun getNativeAd(md: Int): NativeAd? = ObjectFactory.create(
        AdObjectType.ADMOB_BANNER_NATIVE_OBJECT,
        NativeAd::class.java,
        adNetworkParams.ad,
        md
    )

    override fun getNullResult(): Void? = null

    override fun getAdNetworkParams(): MediationAdSession = adNetworkParams


    override fun getAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.adSdk) {
            AdSdk.MAX -> loadNativeAd()
            else -> adNetworkParams.ad
        }
    }

    override fun createAdapter(): AdNetworkListener {
        return AdRendererFactory().create(adNetworkParams)
    }

    private fun loadNativeAd(): Any? {
        try {
            adNetworkParams.payload = MaxAdUtils.isNativeAd(adNetworkParams.ad)
            val gamConfig = findGamBannerConfig()
            // md falls back to 2 when there is no GAM banner config or it has no details, and both
            // factory calls receive this same value.
            val md = gamConfig?.details?.md ?: 2
            if (adNetworkParams.isReady && isClassAvailable("com.google.android.gms.ads.nativead.NativeAd")) {
                // Try to load a NativeAd first
                return getNativeAd(md) ?: tryCustomFormatAd(md)
            } else if (adNetworkParams.isReady && isClassAvailable("com.google.android.gms.ads.nativead.NativeCustomFormatAd")) {
                // If NativeAd is not available, try the custom format ad
                return tryCustomFormatAd(md)
            } else {
                // Fallback to a generic object
                return adNetworkParams.ad
            }
        } catch (ex: Exception) {
            // Any exception from setting the payload, looking up the config or the factory calls
            // is swallowed, and the raw ad is returned instead.
            return adNetworkParams.ad
        }
    }

    private fun findGamBannerConfig(): GamBannerConfig? {
        // Only a GamBannerConfig is accepted; any other registered type, or none, gives null, so
        // md falls back to its default.
        return when (val config = AdSdkRegistry.getInstance().getConfig(AdSdk.GAM, AdFormat.BANNER)) {
            is GamBannerConfig -> config
            else -> null
        }
    }

    private fun isClassAvailable(className: String): Boolean {
        return AppUtils.isClassAvailable(className)
    }
}
