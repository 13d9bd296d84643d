package p.haeg.adnetwork;

/** The banner of each network the SDK takes a banner view from; AdRequestValidator builds its adapter. */
public enum BannerType {
    ADCOLONY_BANNER,
    ADMOB_BANNER,
    ADMOST_BANNER,
    APPDEAL_BANNER,
    CUSTOM_BANNER,
    GRAVITE_BANNER,
    FACEBOOK_BANNER,
    FYBER_BANNER,
    GAM_BANNER,
    IRONSOURCE_BANNER,
    INMOBI_BANNER,
    MAX_BANNER,
    MINTEGRAL_BANNER,
    UNITY_BANNER,
    VUNGLE_BANNER,
    PREBID_BANNER,
    PANGLE_BANNER,
    MYTARGET_BANNER,
    YANDEX_BANNER,
    XIAOMI_BANNER,
    OPEN_WRAP_DFP_BANNER,
    MESON_BANNER
}
