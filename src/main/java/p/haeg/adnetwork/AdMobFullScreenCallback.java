/*
 * Relays AdMob full-screen events from the interstitial to its AdMobInterstitialWrapper, and all
 * shared state lives in the wrapper. Shows, impressions and clicks go to the ad network handler
 * and to the publisher's callback that was captured at load. A dismissal is handled once per
 * loaded ad, guarded by dismissHandled. It hands the event registry the limit, click, blocked and
 * closed events, then clears the ad references. A failure to show also detaches this callback and
 * drops the interstitial, then calls onStartAd.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.Unit;
import p.haeg.adapter.AppUtils;

public class AdMobFullScreenCallback extends FullScreenContentCallback {
    public final AdMobInterstitialWrapper wrapper;

    public AdMobFullScreenCallback(AdMobInterstitialWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * Forwards the dismissal to the publisher and calls onPreload only when a publisher callback
     * exists.
     */
    private void onDismissed() {
        if (wrapper.fullScreenCallback != null) {
            wrapper.fullScreenCallback.onAdDismissedFullScreenContent();
            wrapper.onPreload();
        }
    }

    /**
     * Returns Unit so it can be passed as a Kotlin function to syncEventProcessing. The
     * publisher's dismissal is queued through AppUtils.post, while detaching this callback and
     * dropping the interstitial happen at once, so a dismissed ad is not shown again.
     */
    private Unit clearAdReferences() {
        AppUtils.post(this::onDismissed);
        if (wrapper.adRef.get() != null) {
            InterstitialAd interstitial = wrapper.adRef.get().getAdMobInterstitialAd();
            if (interstitial != null) {
                interstitial.setFullScreenContentCallback(null);
            }
        }
        if (wrapper.adRef.get() != null) {
            wrapper.adRef.get().setInterstitialAd(null);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // The tracker hears of every show, even when no handler or publisher callback exists.
        wrapper.tracker.onAdShown();

        // adNetworkHandler is set only in AdMobLoadCallback.onLoadSuccess when the ad was not
        // blocked, so blocked ads skip this.
        if (wrapper.adNetworkHandler != null && wrapper.requestHandle != null) {
            wrapper.adNetworkHandler.onAdDisplayed(wrapper.requestHandle.getAdObject());
        }
        // Notify external listener for ad showed
        if (wrapper.fullScreenCallback != null) {
            wrapper.fullScreenCallback.onAdShowedFullScreenContent();
            // onStopAd runs only when a publisher callback exists.
            wrapper.onStopAd();
        }

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Handles the dismissal only once
        if (wrapper.dismissHandled.get()) return;
        // onAdReady and destroy reset the flag. scheduleAdRefresh calls this method too, so a
        // blocked ad that the user also closes is handled only once.
        wrapper.dismissHandled.set(true);

        if (wrapper.adNetworkHandler != null) {
            wrapper.adNetworkHandler.onAdClosed();
        }

        wrapper.eventRegistry.syncEventProcessing(
                new AdEventType[]{
                        AdEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                        AdEventType.ON_FULLSCREEN_AD_EXCEEDED_CLICK_THRESHOLD,
                        AdEventType.ON_AD_BLOCKED,
                        AdEventType.ON_AD_CLOSED
                },
                this::clearAdReferences
        );
    }


    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
        // The publisher hears of the failure before the cleanup and onStartAd.
        if (wrapper.fullScreenCallback != null) {
            wrapper.fullScreenCallback.onAdFailedToShowFullScreenContent(error);
        }

        // Clean up ad objects
        if (wrapper.adRef.get() != null) {
            InterstitialAd interstitial = wrapper.adRef.get().getAdMobInterstitialAd();
            if (interstitial != null) {
                interstitial.setFullScreenContentCallback(null);
            }
        }
        if (wrapper.adRef.get() != null) {
            wrapper.adRef.get().setInterstitialAd(null);
        }
        wrapper.onStartAd();
    }

    @Override
    public void onAdImpression() {
        if (wrapper.fullScreenCallback != null) {
            wrapper.fullScreenCallback.onAdImpression();
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        if (wrapper.adNetworkHandler != null) {
            wrapper.adNetworkHandler.onAdClicked();
        }
        // Forward click to external listener
        if (wrapper.fullScreenCallback != null) {
            wrapper.fullScreenCallback.onAdClicked();
        }
    }
}
