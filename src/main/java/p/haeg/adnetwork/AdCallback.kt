package p.haeg.adnetwork

/** The kind of ad a network's ad data describes (its format and markup), as the SDK's extractors name it. */
enum class AdCallback {
    INTERSTITIAL_AD_JSON,
    INTERSTITIAL_VAST,
    REWARDED_AD_JSON,
    REWARDED_AD_JSON_2,
    REWARDED_AD_VAST,
    REWARDED_INTERSTITIAL_AD_HTML,
    NATIVE_AD,
    NATIVE_VAST,
    NATIVE_BANNER_AD,
    UNIFIED_NATIVE_AD,
    UNIFIED_NATIVE_AD_WITH_VIDEO
}
