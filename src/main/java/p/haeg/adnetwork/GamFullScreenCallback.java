/*
 * Relays GMA full-screen events for an interstitial, first to the owning GamInterstitialAdapter's
 * handler or tracker and then to the publisher callback captured in owner.gamCallback. On dismiss,
 * an unverified ad is forwarded at once. A verified ad is closed only once, guarded by
 * owner.dismissHandled. It is cleared only after the listed closing events have been processed.
 * Clearing detaches this callback from the GMA ad and drops the ad from the wrapper, then posts
 * the publisher's dismiss and a preload.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;

import kotlin.Unit;
import p.haeg.adapter.AppUtils;

public class GamFullScreenCallback extends FullScreenContentCallback {

    public final GamInterstitialAdapter owner;

    public GamFullScreenCallback(GamInterstitialAdapter owner) {
        this.owner = owner;
    }

    /**
     * Reached only through the AppUtils.post in clearGamAd. With no captured publisher callback,
     * neither the dismiss nor the preload happens.
     */
    private void dismissCallbacks() {
        if (owner.gamCallback != null) {
            owner.gamCallback.onAdDismissedFullScreenContent();
            owner.onPreload();
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        if (owner.adNetworkHandler != null) {
            owner.adNetworkHandler.onAdClicked();
        }

        if (owner.gamCallback != null) {
            owner.gamCallback.onAdClicked();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // A non-null reason means the ad was not verified, so the adapter's close handling and
        // event sync are skipped and only the publisher is told.
        DirectMediationAdNotVerifyReason reason = VerificationManager.getNotVerifyReason();
        if (reason != null) {
            if (owner.gamCallback != null) {
                owner.gamCallback.onAdDismissedFullScreenContent();
                owner.onPreload();
            }
        } else {
            // Makes the close path run once per loaded ad; onAdLoadedEmpty and destroy set the
            // flag back to false.
            if (!owner.dismissHandled.get()) {
                owner.dismissHandled.set(true);
                if (owner.adNetworkHandler != null) {
                    owner.adNetworkHandler.onAdClosed();
                }
                // Clear the ad only after the pending closing events have been processed
                owner.eventRegistry.syncEventProcessing(
                        new AdEventType[]{
                                AdEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                                AdEventType.ON_FULLSCREEN_AD_EXCEEDED_CLICK_THRESHOLD,
                                AdEventType.ON_AD_BLOCKED,
                                AdEventType.ON_AD_CLOSED},
                        () -> clearGamAd()
                );
            }
        }
    }

    /**
     * Returns Unit because it is handed as a Kotlin function to syncEventProcessing.
     */
    private Unit clearGamAd() {
        AppUtils.post(this::dismissCallbacks);
        // Unsetting the callback stops further GMA events reaching this instance after the ad is
        // dropped from the wrapper.
        if (owner.adRef.get() != null && owner.adRef.get().getGamInterstitialAd() != null) {
            owner.adRef.get().getGamInterstitialAd().setFullScreenContentCallback(null);
        }
        if (owner.adRef.get() != null) {
            owner.adRef.get().setInterstitialAd(null);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        if (owner.gamCallback != null) {
            owner.gamCallback.onAdFailedToShowFullScreenContent(adError);
        }
        if (owner.adRef.get() != null && owner.adRef.get().getGamInterstitialAd() != null) {
            owner.adRef.get().getGamInterstitialAd().setFullScreenContentCallback(null);
        }
        if (owner.adRef.get() != null) {
            owner.adRef.get().setInterstitialAd(null);
        }
        // A failed show forwards the error to the publisher, clears the ad the same way as a
        // dismiss, then returns control to the adapter through onStartAd.
        owner.onStartAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        owner.tracker.onAdShown();
        if (owner.adNetworkHandler != null) {
            owner.adNetworkHandler.onAdDisplayed(owner.requestHandle.getAdObject());
        }
        if (owner.gamCallback != null) {
            owner.gamCallback.onAdShowedFullScreenContent();
            // onStopAd runs only when a publisher callback was captured.
            owner.onStopAd();
        }
    }

    @Override
    public void onAdImpression() {
        if (owner.gamCallback != null) {
            owner.gamCallback.onAdImpression();
        }
    }
}
