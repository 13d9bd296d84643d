package p.haeg.adnetwork

import java.lang.ref.WeakReference

internal class NativeAdapterFactory : NetworkAdapterFactory {
    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener? {
        // dataExtractor and isNativeAd are read after the ad view has been attached.
        val yandexAdapterHelper = YandexAdNetworkWrapper(adNetworkParams)
        yandexAdapterHelper.attachAdView(WeakReference(adNetworkParams.ad))
        val banner = yandexAdapterHelper.dataExtractor
        adNetworkParams.metaDataExtractor = banner
        val isNative = yandexAdapterHelper.isNativeAd
        // Native ads get YandexBannerAdapter, and so do the others (MolocoBannerAdapter, named here first, is nowhere).
        return if (isNative) {
            YandexBannerAdapter(adNetworkParams)
        } else {
            YandexBannerAdapter(adNetworkParams)
        }
    }
}
