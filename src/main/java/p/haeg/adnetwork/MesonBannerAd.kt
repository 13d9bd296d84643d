package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk

/** The Meson banner's ad unit (what MesonBannerAdapter builds for the banner it follows). */
class MesonBannerAd(adView: Any?, mediatorExtraData: MediatorExtraData?, @Suppress("UNUSED_PARAMETER") config: BannerAdConfig?) :
    NetworkBannerAdUnit(adView, mediatorExtraData, AdSdk.MESON)
