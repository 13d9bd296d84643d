package p.haeg.adnetwork

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.my.target.nativeads.NativeAd

/**
 * Builds the loader of a native ad by the native type NativeAdFormatResolver gave it, as AdRequestValidator.build does
 * for a banner type: the handed ad in a NATIVE session and the network's native factory; a network's native ad joins
 * with one case line. A type with none (or no type: the ad is not the network's native ad) has no loader, and the ad
 * is reported as not supported.
 */
object NativeAdHandlerFactory {
    @JvmStatic
    fun create(params: MediationParams): AdLoaderBase? = when (params.mediationAdType) {
        MediationAdType.FACEBOOK_NATIVEAD, MediationAdType.FACEBOOK_NATIVE_BANNER_AD ->
            HandedAdLoader(MediationAdSession(params), NativeAdNetworkFactory())
        // A Pangle native ad is analysed by its handler; an object that is no PAGNativeAd has none (as PangleNativeAdapter).
        MediationAdType.PANGLE_NATIVE -> if (params.adObject is PAGNativeAd)
            HandedAdLoader(MediationAdSession(params), NetworkAdapterFactory { PangleNativeAdAdapter(it.mediationInfo) }) else null
        // A Google NativeAd (the resolver types no other) is read by AdMob's native handler, as AdMob's, GAM's or Prebid's.
        MediationAdType.ADMOB_NATIVEAD, MediationAdType.GAM_NATIVEAD -> HandedAdLoader(MediationAdSession(params),
            NetworkAdapterFactory { AdMobNativeAdapter(it.mediationInfo, NativeAdReflectionIds(AdObjectType.GAM_NATIVE_JSON)) })
        // A myTarget native ad is analysed by its handler, whose loader (MyTargetNativeAdNetwork) reads it; no other object.
        MediationAdType.MYTARGET_NATIVE -> if (params.adObject is NativeAd)
            HandedAdLoader(MediationAdSession(params), NetworkAdapterFactory { MyTargetNativeAdapter(it.mediationInfo) }) else null
        // A Vungle native ad is read by its handler on Vungle's native loader; another Vungle ad has none.
        MediationAdType.VUNGLE_NATIVE -> if (params.adObject is com.vungle.ads.NativeAd)
            HandedAdLoader(MediationAdSession(params), NetworkAdapterFactory { VungleNativeAdapter(it.mediationInfo) }) else null
        // An InMobi native ad is read by its handler on InMobi's native loader; another InMobi ad has none.
        MediationAdType.INMOBI_NATIVE -> if (params.adObject is com.inmobi.ads.InMobiNative)
            HandedAdLoader(MediationAdSession(params), NetworkAdapterFactory { InMobiNativeHandler(it.mediationInfo) }) else null
        // A Viber Exchange native ad (its winning bid's properties) is read by its handler; another object has none.
        MediationAdType.VIBER_EXCHANGE_NATIVE -> if (params.adObject is com.mibefen.sdk.adapter.AdQualityAdNetworkProperties)
            HandedAdLoader(MediationAdSession(params), NetworkAdapterFactory { AdQualityAdapter(it.mediationInfo) }) else null
        else -> null
    }
}
