package com.mibefen.sdk.engine;

/** The ad SDKs (mediations and ad networks) the ad-quality SDK knows, each with its id, name and display name. */
public enum AdSdk {
    NONE(0, "none", "None"),
    ADMOB(1, "admob", "AdMob"),
    GAM(2, "gam", "GAM"),
    MAX(3, "max", "MAX"),
    LEVELPLAY(4, "levelplay", "LevelPlay"),
    IRONSOURCE(5, "ironsource", "ironSource"),
    APPLOVIN(6, "applovin", "AppLovin"),
    UNITY(7, "unity", "Unity"),
    FACEBOOK(8, "facebook", "Facebook"),
    INMOBI(9, "inmobi", "InMobi"),
    ADCOLONY(10, "adcolony", "AdColony"),
    VUNGLE(11, "vungle", "Vungle"),
    FYBER(12, "fyber", "Fyber"),
    CHARTBOOST(13, "chartboost", "Chartboost"),
    MINTEGRAL(14, "mintegral", "Mintegral"),
    PANGLE(15, "pangle", "Pangle"),
    BIGO_ADS(16, "bigo_ads", "Bigo Ads"),
    MYTARGET(17, "mytarget", "myTarget"),
    YANDEX(18, "yandex", "Yandex"),
    MOLOCO(19, "moloco", "Moloco"),
    BID_MACHINE(20, "bid_machine", "BidMachine"),
    PREBID(21, "prebid", "Prebid"),
    OPEN_WRAP_DFP(22, "open_wrap_dfp", "OpenWrap DFP"),
    AMAZON(23, "amazon", "Amazon"),
    NIMBUS(24, "nimbus", "Nimbus"),
    ADMOST(25, "admost", "AdMost"),
    GRAVITE(26, "gravite", "Gravite"),
    MESON(27, "meson", "Meson"),
    VIBER_EXCHANGE(28, "viber_exchange", "Viber Exchange"),
    XMEDIATOR(29, "xmediator", "XMediator"),
    APPODEAL(30, "appodeal", "Appodeal"),
    CUSTOM(31, "custom", "Custom"),
    XIAOMI(32, "xiaomi", "Xiaomi");

    private final int id;
    private final String name;
    private final String displayName;

    AdSdk(int id, String name, String displayName) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Whether the host app added this network itself; the SDK's own networks, all of these, are not. */
    public boolean isCustomAdNetwork() {
        return false;
    }

    /** The SDK with the given id; NONE for an unknown or absent id. */
    public static AdSdk valueFrom(Integer id) {
        if (id != null) {
            for (AdSdk sdk : values()) {
                if (sdk.id == id) {
                    return sdk;
                }
            }
        }
        return NONE;
    }
}
