/*
 * Wraps a Fyber banner so the SDK learns of each display. bannerCallback, returned by getAdData,
 * relays every event to the publisher's BannerListener. On onShow it first builds extras with the
 * shown placement and a new BannerAdHolderWrapper over a MediationAdSession, then reports the
 * banner container as loaded. Loading, showing and listener registration are empty.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.fyber.banner.FyberBannerWrapper;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;

public class FyberBannerAdapter extends AppListenerAdHandler<FyberBannerWrapper> {

    /**
     * May be null, and every relay checks it. The cast throws if the params' listener is not a
     * BannerListener.
     */
    public final BannerListener sourceListener;
    public final BannerListener bannerCallback = new BannerListener() {
        @Override
        public void onShow(@NonNull String placementId, @NonNull ImpressionData impression) {
            // adNetworkHandler is replaced on every show, so each display gets its own session.
            // restart runs before it is built.
            restart();
            MediatorExtraData meta = createAdInfo(adRef.get(), null, null);
            // Overrides the wrapper's placement ID with the one actually shown.
            meta.setPlacementId(placementId);
            adNetworkHandler = new BannerAdHolderWrapper(new MediationAdSession(
                    tracker, meta, adRef.get(), eventRegistry, listener, bidding));
            if (adNetworkHandler != null) {
                adNetworkHandler.onAdLoaded(adRef.get().getContainer());
            }
            if (sourceListener != null) {
                // The publisher is told only after the SDK has registered the shown banner.
                sourceListener.onShow(placementId, impression);
            }
        }

        @Override
        public void onRequestStart(@NonNull String placementId, @NonNull String requestId) {
            if (sourceListener != null) {
                sourceListener.onRequestStart(placementId, requestId);
            }
        }

        @Override
        public void onError(@NonNull String requestId, BannerError error) {
            if (sourceListener != null) {
                sourceListener.onError(requestId, error);
            }
        }

        @Override
        public void onClick(@NonNull String placementId) {
            if (sourceListener != null) {
                sourceListener.onClick(placementId);
            }
        }

        @Override
        public void onLoad(@NonNull String placementId) {
            if (sourceListener != null) {
                sourceListener.onLoad(placementId);
            }
        }
    };

    public FyberBannerAdapter(@NonNull MediationParams param) {
        super(param);
        sourceListener = (BannerListener) param.getAdListener();
        loadAd();
    }

    @Override
    public void loadAdInternal() {
    }

    @Override
    public void showAdInternal() {
    }

    @NonNull
    public MediatorExtraData createAdInfo(FyberBannerWrapper adObject, String placement, Object extra) {
        // Placement and extra are ignored. The ID comes from the wrapper's current placement.
        return new MediatorExtraData(AdSdk.FYBER, adObject.getContainer(), AdFormat.BANNER, adObject.getPlacementId());
    }

    @Nullable
    @Override
    public Object getAdData() {
        return bannerCallback;
    }

    @Override
    public void registerListeners() {
    }
}
