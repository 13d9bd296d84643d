/*
 * Chooses the native MediationAdType from the mediation SDK and, for GAM, AdMob, Facebook and
 * Prebid, from the runtime type of the ad object. It then writes that type and AdFormat.NATIVE
 * into params and builds the loader through NativeAdHandlerFactory. An SDK without a case throws
 * IntegrationException before params are changed.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.adformat.AdFormat;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdFormatResolver {

    @Nullable
    public static AdLoaderBase resolveNativeAd(@NonNull MediationParams params) throws IntegrationException {
        MediationAdType format;
        switch (params.getMediationSdk()) {
            case GAM:
                // The Google Mobile Ads NativeAd, the same type checked for AdMob and Prebid.
                if (params.getAdObject() instanceof NativeAd) {
                    format = MediationAdType.GAM_NATIVEAD;
                } else {
                    format = null;
                    params.getAdObject();
                }
                break;
            case ADMOB:
                if (params.getAdObject() instanceof NativeAd) {
                    format = MediationAdType.ADMOB_NATIVEAD;
                } else {
                    format = null;
                    params.getAdObject();
                }
                break;
            case MINTEGRAL:
                format = MediationAdType.MINTEGRAL_NATIVEAD;
                break;
            case MAX:
            // MAX and AppLovin share one native type.
            case APPLOVIN:
                format = MediationAdType.MAX_NATIVE_AD;
                break;
            case APPODEAL:
                format = MediationAdType.APPDEAL_NATIVEAD;
                break;
            case FACEBOOK:
                // A NativeBannerAd is tested first; any object that is neither Facebook type gives
                // null.
                if (params.getAdObject() instanceof NativeBannerAd) {
                    format = MediationAdType.FACEBOOK_NATIVE_BANNER_AD;
                } else if (params.getAdObject() instanceof com.facebook.ads.NativeAd) {
                    format = MediationAdType.FACEBOOK_NATIVEAD;
                } else {
                    format = null;
                }
                break;
            case PREBID:
                // Example: a GMS NativeAd from Prebid becomes GAM_NATIVEAD; any other object,
                // including null (instanceof is false), becomes PREBID_NATIVE.
                format = params.getAdObject() instanceof NativeAd ? MediationAdType.GAM_NATIVEAD : MediationAdType.PREBID_NATIVE;
                break;
            case INMOBI:
                format = MediationAdType.INMOBI_NATIVE;
                break;
            case ADMOST:
                format = MediationAdType.ADMOST_NATIVE;
                break;
            case PANGLE:
                format = MediationAdType.PANGLE_NATIVE;
                break;
            case MYTARGET:
                format = MediationAdType.MYTARGET_NATIVE;
                break;
            case YANDEX:
                format = MediationAdType.YANDEX_NATIVE;
                break;
            case GRAVITE:
                format = MediationAdType.GRAVITE_NATIVE;
                break;
            case XIAOMI:
                format = MediationAdType.XIAOMI_NATIVE;
                break;
            case VUNGLE:
                format = MediationAdType.VUNGLE_NATIVE;
                break;
            case VIBER_EXCHANGE:
                format = MediationAdType.VIBER_EXCHANGE_NATIVE;
                break;
            case CUSTOM:
                format = MediationAdType.CUSTOM_NATIVE;
                break;
            default:
                // The message names the SDK, for example "Do not support: " followed by the SDK
                // name and " NativeAd format".
                throw new IntegrationException("Do not support: " + params.getMediationSdk() + " NativeAd format");
        }

        // Both values are set before create, so the factory sees the chosen type and format.
        params.setMediationAdType(format);
        params.setAdFormat(AdFormat.NATIVE);

        return NativeAdHandlerFactory.create(params);
    }

}
