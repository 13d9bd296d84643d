/*
 * Wraps AdColony banner callbacks so the ad can be tracked and the publisher's own listener still
 * hears every event. The forwarding listener is what getAdData hands out. When a request is
 * filled, it stores the ad view on the wrapper in adRef and restarts. It then builds a
 * MediationAdSession around a MediatorExtraData made from that wrapper and wraps the session in a
 * BannerAdHolderWrapper as adNetworkHandler. The handler receives onAdLoaded before the publisher
 * does, and onClosed stops the handler's features before forwarding.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.adcolony.banner.AdColonyBannerWrapper;

public class AdColonyBannerAdapter extends AppListenerAdHandler<AdColonyBannerWrapper> {

    public final AdColonyAdViewListener adListenerImpl = new AdColonyAdViewListener() {

        @Override
        public void onClicked(AdColonyAdView ad) {
            super.onClicked(ad);
            if (clientListener != null) {
                clientListener.onClicked(ad);
            }
        }

        @Override
        public void onClosed(AdColonyAdView ad) {
            super.onClosed(ad);
            if (adNetworkHandler != null) {
                // Features stop before the publisher hears of the close; with no handler yet, only
                // the forward happens.
                adNetworkHandler.stopFeatures();
            }
            if (clientListener != null) {
                clientListener.onClosed(ad);
            }
        }

        @Override
        public void onLeftApplication(AdColonyAdView ad) {
            super.onLeftApplication(ad);
            if (clientListener != null) {
                clientListener.onLeftApplication(ad);
            }
        }

        @Override
        public void onOpened(AdColonyAdView ad) {
            super.onOpened(ad);
            if (clientListener != null) {
                clientListener.onOpened(ad);
            }
        }

        @Override
        public void onRequestFilled(AdColonyAdView ad) {

            // adRef must hold a wrapper here, and the ad view must be set on it first, since
            // createAdContainer reads the zone id from that view.
            adRef.get().setAdColonyAdView(ad);
            restart();
            MediationAdSession adRequest = new MediationAdSession(
                    tracker,
                    createAdContainer(adRef.get(), null, null),
                    ad,
                    eventRegistry,
                    listener,
                    bidding
            );

            adRequest.setAdContainer(adRef.get().getContainer());

            adNetworkHandler = new BannerAdHolderWrapper(adRequest);

            if (adNetworkHandler != null) {
                adNetworkHandler.onAdLoaded(ad);
            }

            if (clientListener != null) {
                clientListener.onRequestFilled(ad);
            }

        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            super.onRequestNotFilled(zone);
            if (clientListener != null) {
                clientListener.onRequestNotFilled(zone);
            }
        }

    };

    /**
     * May be null when no listener was passed; every callback checks it before forwarding.
     */
    public final AdColonyAdViewListener clientListener;

    public AdColonyBannerAdapter(@NonNull MediationParams params) {
        super(params);

        // A listener of any other type makes this cast throw ClassCastException.
        clientListener = (AdColonyAdViewListener) params.getAdListener();

        // clientListener is assigned before loading starts.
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
    public MediatorExtraData createAdContainer(AdColonyBannerWrapper adView, String adUnitId, Object type) {
        // The zone id fills the ad unit id slot; the adUnitId and type arguments are unused.
        return new MediatorExtraData(
                AdSdk.ADCOLONY,
                adView.getContainer(),
                AdFormat.BANNER,
                adView.getAdColonyAdView().getZoneId()
        );
    }

    @Override
    public void registerListeners() {

    }
}
