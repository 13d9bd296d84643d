package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk

/** The Unity Ads banner's ad unit (what UnityBannerAdapter builds for the banner it follows). */
class UnityBannerAdUnit(adView: Any?, mediatorExtraData: MediatorExtraData?, @Suppress("UNUSED_PARAMETER") config: BannerAdConfig?) :
    NetworkBannerAdUnit(adView, mediatorExtraData, AdSdk.UNITY)
