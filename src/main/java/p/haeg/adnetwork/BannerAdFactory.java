/*
 * Turns a banner request into a tracked ad. The request's mediation SDK picks a BannerType, and a
 * few SDKs first have their listener checked through AdRequestValidator.validate. The chosen type
 * and the BANNER format are then written onto the same request before AdRequestValidator.build
 * creates the result. An SDK with no case, or a Fyber request whose container is not a
 * FyberBannerWrapper, throws an IntegrationException before anything is written to the request.
 */
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.fyber.banner.FyberBannerWrapper;

public class BannerAdFactory {
    @Nullable
    public static TrackedAd createBannerAd(MediationParams adRequestParams) throws IntegrationException {
        BannerType bannerType;
        switch (adRequestParams.getMediationSdk()) {
            case ADCOLONY:
                // ADCOLONY, FACEBOOK, FYBER and PANGLE are the only cases that call validate, each
                // with a message naming the listener that SDK's integration needs.
                AdRequestValidator.validate(adRequestParams, "AdColony Banner Ad Integration must have 'AdColonyAdViewListener' listener");
                bannerType = BannerType.ADCOLONY_BANNER;
                break;
            case ADMOB:
                bannerType = BannerType.ADMOB_BANNER;
                break;
            case ADMOST:
                bannerType = BannerType.ADMOST_BANNER;
                break;
            case APPODEAL:
                bannerType = BannerType.APPDEAL_BANNER;
                break;
            case CUSTOM:
                bannerType = BannerType.CUSTOM_BANNER;
                break;
            case GRAVITE:
                bannerType = BannerType.GRAVITE_BANNER;
                break;
            case FACEBOOK:
                AdRequestValidator.validate(adRequestParams, "Facebook Banner Ad Integration must have 'AdListener' listener");
                bannerType = BannerType.FACEBOOK_BANNER;
                break;
            case FYBER:
                AdRequestValidator.validate(adRequestParams, "Fyber Banner Ad Integration must have 'BannerListener' listener");
                // Fyber also needs its container to be a FyberBannerWrapper. Any other container,
                // or a null one since instanceof is false for null, throws here after validation.
                if (adRequestParams.getContainer() instanceof FyberBannerWrapper) {
                    bannerType = BannerType.FYBER_BANNER;
                    break;
                } else {
                    throw new IntegrationException("Fyber Banner Ad Integration must have 'FyberBannerWrapper' container View");
                }
            case GAM:
                bannerType = BannerType.GAM_BANNER;
                break;
            case IRONSOURCE:
                bannerType = BannerType.IRONSOURCE_BANNER;
                break;
            case INMOBI:
                bannerType = BannerType.INMOBI_BANNER;
                break;
            // MAX and APPLOVIN share one case, so requests from either come out as MAX_BANNER.
            case MAX:
            case APPLOVIN:
                bannerType = BannerType.MAX_BANNER;
                break;
            case MINTEGRAL:
                bannerType = BannerType.MINTEGRAL_BANNER;
                break;
            case UNITY:
                bannerType = BannerType.UNITY_BANNER;
                break;
            case VUNGLE:
                bannerType = BannerType.VUNGLE_BANNER;
                break;
            case PREBID:
                bannerType = BannerType.PREBID_BANNER;
                break;
            case PANGLE:
                AdRequestValidator.validate(adRequestParams, "Pangle Banner Ad Integration must have [PAGBannerAdLoadListener]");
                bannerType = BannerType.PANGLE_BANNER;
                break;
            case MYTARGET:
                bannerType = BannerType.MYTARGET_BANNER;
                break;
            case YANDEX:
                bannerType = BannerType.YANDEX_BANNER;
                break;
            case XIAOMI:
                bannerType = BannerType.XIAOMI_BANNER;
                break;
            case OPEN_WRAP_DFP:
                bannerType = BannerType.OPEN_WRAP_DFP_BANNER;
                break;
            case MESON:
                bannerType = BannerType.MESON_BANNER;
                break;
            // An SDK without a case, for example CHARTBOOST, throws with that SDK appended to the
            // message.
            default:
                throw new IntegrationException("Unexpected value: " + adRequestParams.getMediationSdk());
        }
        // The request object is changed in place, and both values are set before build, so build
        // sees them.
        adRequestParams.setBannerType(bannerType);
        adRequestParams.setAdFormat(AdFormat.BANNER);
        return AdRequestValidator.build(adRequestParams);
    }
}
