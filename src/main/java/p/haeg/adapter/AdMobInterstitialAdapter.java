/*
 * A deprecated adapter that follows a Google Mobile Ads interstitial loaded through the adapter's
 * own load callback. AdMobLoadListener stores the loaded ad and saves the publisher's full-screen
 * callback into fullScreenCallback. It then calls showAdInternal, which puts fullScreenListener on
 * the ad in that callback's place. The listener forwards each event to the saved callback and
 * detaches itself from the ad on dismiss or on a failed show. destroy hands the publisher's
 * callback back to the ad before the references are cleared.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import p.haeg.adnetwork.AppListenerAdHandler;
import p.haeg.adnetwork.MediationParams;
import p.haeg.adnetwork.MediatorExtraData;

@Deprecated
public class AdMobInterstitialAdapter extends AppListenerAdHandler<InterstitialAd> {
    /**
     * The publisher's load callback, taken from the params. AdMobLoadListener forwards load
     * results to it while it is non-null, and destroy clears it.
     */
    public InterstitialAdLoadCallback adLoadListener;
    public FullScreenContentCallback fullScreenCallback;

    /**
     * Field initializers run after super(params) and before the constructor body, so this exists
     * by the time loadAd is called. getAdData hands out this same instance.
     */
    public final InterstitialAdLoadCallback loadCallback = new AdMobLoadListener(this);
    // Forwards full-screen events to the publisher's callback while tracking the shown ad.
    public final FullScreenContentCallback fullScreenListener = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // restart runs before anything is forwarded, whether or not a publisher callback is
            // set.
            restart();
            if (AdMobInterstitialAdapter.this.fullScreenCallback != null) {
                AdMobInterstitialAdapter.this.fullScreenCallback.onAdDismissedFullScreenContent();
                AdMobInterstitialAdapter.this.onPreload();
            }

            // Detaching leaves the ad with no callback, so later events from it no longer reach
            // this adapter.
            if (adRef != null && adRef.get() != null) {
                adRef.get().setFullScreenContentCallback(null);
            }

        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            if (AdMobInterstitialAdapter.this.fullScreenCallback != null) {
                AdMobInterstitialAdapter.this.fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
            }

            if (adRef != null && adRef.get() != null) {
                adRef.get().setFullScreenContentCallback(null);
            }

        }

        @Override
        public void onAdImpression() {
            if (AdMobInterstitialAdapter.this.fullScreenCallback != null) {
                AdMobInterstitialAdapter.this.fullScreenCallback.onAdImpression();
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // The show is recorded with the tracker first. The network handler gets the ad only if
            // handleLoaded created a handler.
            tracker.onAdShown();

            if (adNetworkHandler != null && adRef.get() != null) {
                adNetworkHandler.onAdDisplayed(adRef.get());
            }

            if (AdMobInterstitialAdapter.this.fullScreenCallback != null) {
                AdMobInterstitialAdapter.this.fullScreenCallback.onAdShowedFullScreenContent();
                AdMobInterstitialAdapter.this.onStopAd();
            }

        }
    };


    public AdMobInterstitialAdapter(@NonNull MediationParams params) {
        super(params);
        // The listener in the params is cast to InterstitialAdLoadCallback, then loading starts at
        // once.
        adLoadListener = (InterstitialAdLoadCallback) params.getAdListener();
        loadAd();
    }

    @Override
    public void registerListeners() { }

    @Override
    public void showAdInternal() {
        // This needs a live ad and a network handler. When handleLoaded found no handler, the ad
        // keeps the publisher's own callback, and its events do not pass through the adapter.
        if (adRef != null && adRef.get() != null && adNetworkHandler != null) {
            adRef.get().setFullScreenContentCallback(fullScreenListener);
        }
    }

    @Override
    public void destroy() {
        // Passes the publisher's callback where showAdInternal passed fullScreenListener, under
        // the same condition, before references are dropped.
        if (adRef != null && adRef.get() != null && adNetworkHandler != null) {
            adRef.get().setFullScreenContentCallback(fullScreenCallback);
        }
        fullScreenCallback = null;
        super.destroy();
        adLoadListener = null;
    }

    @Override
    public void loadAdInternal() { }

    @Nullable
    @Override
    public Object getAdData() {
        return loadCallback;
    }

    @NonNull
    public MediatorExtraData createInfo(InterstitialAd loadedAd, String adUnitId, Object mediationAdapter) {
        // The unit id is read from loadedAd, so a null ad throws a NullPointerException here.
        return new MediatorExtraData(AdSdk.ADMOB, loadedAd, AdFormat.INTERSTITIAL, loadedAd.getAdUnitId());
    }
}
