/*
 * Forwards Facebook Audience Network banner callbacks to the publisher's listener. When the
 * tracked AdView finishes loading, it creates a loader through AdInfoProvider and obtains the
 * adapter that tracks the ad. Clicks, errors and impressions pass straight through to the
 * publisher.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

public class FacebookBannerAdapter extends AppListenerAdHandler<AdView> {


    public final AdListener adListenerImpl = new AdListener() {

        public void onAdClicked(Ad ad) {
            if (clientListener != null) {
                clientListener.onAdClicked(ad);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Loads for any ad other than the AdView in adRef are ignored completely, and the
            // publisher is not told of them.
            if (ad != null && ad.equals(adRef.get())) {
                // Any previous loader is released before the new one replaces it in requestHandle.
                releaseLoader();
                AdLoaderBase adRequest = requestHandle = AdInfoProvider.INSTANCE.createLoader(
                        createAdRequest(adRef.get(), createAdContainer(adRef.get(), null, null),
                                "FacebookBanner")
                );
                // When the load is skipped, the session does not hear about it.
                if (notifyNotLoaded(adRequest, AdFormat.BANNER)) {
                    if (clientListener != null) {
                        clientListener.onAdLoaded(ad);
                    }
                    return;
                }

                // The adapter receives the loader's ad object, not the Facebook Ad passed to this
                // callback.
                adNetworkHandler = adRequest.getOrCreateAdapter();

                if (adNetworkHandler != null) {
                    adNetworkHandler.onAdLoaded(adRequest.getAdObject());
                }

                if (clientListener != null) {
                    clientListener.onAdLoaded(ad);
                }

            }
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            if (clientListener != null) {
                clientListener.onError(ad, adError);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            if (clientListener != null) {
                clientListener.onLoggingImpression(ad);
            }
        }

    };

    public final AdListener clientListener;

    public FacebookBannerAdapter(@NonNull MediationParams params) {
        super(params);

        // A listener of another type makes this cast throw ClassCastException.
        clientListener = (AdListener) params.getAdListener();

        loadAd();

    }

    @Override
    public void loadAdInternal() {

    }

    @Override
    public void showAdInternal() {

    }

    @Nullable
    @Override
    public Object getAdData() {
        return adListenerImpl;
    }

    @NonNull
    public MediatorExtraData createAdContainer(AdView adView, String adUnitId, Object type) {
        // The placement id fills the ad unit id slot; the adUnitId and type arguments are unused.
        return new MediatorExtraData(
                AdSdk.FACEBOOK,
                adView,
                AdFormat.BANNER,
                adView.getPlacementId()
        );
    }

    @Override
    public void registerListeners() {

    }
}
