package p.haeg.adnetwork;

/** The native ad of each network the SDK takes a native ad from (NativeAdFormatResolver); NativeAdHandlerFactory builds its loader. */
public enum MediationAdType {
    GAM_NATIVEAD,
    ADMOB_NATIVEAD,
    MINTEGRAL_NATIVEAD,
    MAX_NATIVE_AD,
    APPDEAL_NATIVEAD,
    FACEBOOK_NATIVE_BANNER_AD,
    FACEBOOK_NATIVEAD,
    PREBID_NATIVE,
    INMOBI_NATIVE,
    ADMOST_NATIVE,
    PANGLE_NATIVE,
    MYTARGET_NATIVE,
    YANDEX_NATIVE,
    GRAVITE_NATIVE,
    XIAOMI_NATIVE,
    VUNGLE_NATIVE,
    VIBER_EXCHANGE_NATIVE,
    CUSTOM_NATIVE
}
