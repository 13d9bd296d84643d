package p.haeg.adnetwork;

import p.haeg.adapter.AppLovinBannerAdapter;
import p.haeg.adapter.NativeBannerAdapter;

/**
 * Checks what a network's integration requires of a request and builds the adapter of the request's banner type. A
 * family's banner adapter joins with one case line in build.
 */
public final class AdRequestValidator {
    private AdRequestValidator() {
    }

    /** The network's own listener must come with the request; the message names it. */
    public static void validate(MediationParams params, String message) throws IntegrationException {
        if (params.getAdListener() == null) {
            throw new IntegrationException(message);
        }
    }

    /** Null for a banner type no adapter is built for. */
    public static TrackedAd build(MediationParams params) {
        switch (params.getBannerType()) {
            case GAM_BANNER:
                return new NativeBannerAdapter(new AdNetworkParams(params));
            case MAX_BANNER:
                return new AppLovinBannerAdapter(new AdNetworkParams(params));
            case FYBER_BANNER:
                return new FyberBannerAdapter(params);
            case FACEBOOK_BANNER:
                return new FacebookBannerAdapter(params);
            case IRONSOURCE_BANNER:
                return (TrackedAd) new IronSourceBannerAdapterFactory().createAdapter(new AdNetworkParams(params));
            case ADCOLONY_BANNER:
                return new AdColonyBannerAdapter(params);
            case ADMOB_BANNER:
                return new BannerAdapter(params);
            case YANDEX_BANNER:
                return new YandexBannerHandler(params);
            case INMOBI_BANNER:
                return new InMobiBannerAdapter(new AdNetworkParams(params));
            case MYTARGET_BANNER:
                return new MyTargetBannerHandler(params);
            case OPEN_WRAP_DFP_BANNER:
                return new OpenWrapDfpBannerHandler(params);
            case VUNGLE_BANNER:
                return (TrackedAd) new VungleBannerAdapterFactory().createAdapter(new AdNetworkParams(params));
            case PANGLE_BANNER:
                return new PangleBannerListenerHandler(params);
            case UNITY_BANNER:
                return new UnityBannerAdapter(new AdNetworkParams(params));
            case MESON_BANNER:
                return new MesonBannerAdapter(new AdNetworkParams(params));
            case PREBID_BANNER:
                return (TrackedAd) new PrebidAdapterFactory().createAdapter(new AdNetworkParams(params));
            default:
                return null;
        }
    }
}
