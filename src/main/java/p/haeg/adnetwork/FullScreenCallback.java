/*
 * Relays Google full-screen content events for a GamRewardedAdapter to the publisher's own
 * callback and to the adapter's ad network handler. On show it installs a reward interceptor and
 * reports the display. On dismiss it forwards at once when verification gives a not-verify reason;
 * otherwise it reports the close once and waits for the event bus to finish the close-related
 * events before forwarding. Failure to show, and the event-bus close path, both clear the Google
 * ad's callback and the wrapper's rewarded ad.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import p.haeg.adapter.AppUtils;

public class FullScreenCallback extends FullScreenContentCallback {
    public final GamRewardedAdapter outer;

    public FullScreenCallback(GamRewardedAdapter outer) {
        this.outer = outer;
    }

    /**
     * Forwards only when the publisher set a callback, and only then asks the adapter to preload.
     */
    private void forwardDismissed() {
        if (outer.fullScreenCallback != null) {
            outer.fullScreenCallback.onAdDismissedFullScreenContent();
            outer.onPreload();
        }
    }

    /**
     * Runs after syncEventProcessing has handled the listed events; the forward is posted through
     * AppUtils.post rather than called inline, and the Google ad's callback and the wrapper's ad
     * are then cleared.
     */
    private Unit onCloseEventsProcessed() {
        AppUtils.post(() -> forwardDismissed());

        if (outer.adRef.get() != null && outer.adRef.get().getGamRewardedAd() != null) {
            outer.adRef.get().getGamRewardedAd().setFullScreenContentCallback(null);
        }

        if (outer.adRef.get() != null) {
            outer.adRef.get().setRewardedAd(null);
        }
        return Unit.INSTANCE;
    }

    public final void registerRewardListener() {
        // Reads adRef.get() without a null check, so callers must first confirm the wrapped ad is
        // present, as onAdShowedFullScreenContent does.
        outer.adLoader = GoogleRewardInterceptor.Companion.createInterceptor(
                new MediationRewardInterceptorParams<>(
                        new WeakReference<>(outer.adRef.get().getGamRewardedAd()),
                        outer.adNetworkHandler.getParams().getEventBus(),
                        outer.adNetworkHandler.getParams().getScope(),
                        outer.gamAdapter,
                        null
                )
        );
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        if (outer.adNetworkHandler != null) {
            outer.adNetworkHandler.onAdClicked();
        }
        if (outer.fullScreenCallback != null) {
            outer.fullScreenCallback.onAdClicked();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        DirectMediationAdNotVerifyReason notVerify = VerificationManager.getNotVerifyReason();

        if (notVerify != null) {
            if (outer.fullScreenCallback != null) {
                outer.fullScreenCallback.onAdDismissedFullScreenContent();
                outer.onPreload();
            }
        } else if (!outer.closeNotified.get()) {
            outer.closeNotified.set(true);
            if (outer.adNetworkHandler != null) {
                outer.adNetworkHandler.onAdClosed();
            }
            outer.eventRegistry.syncEventProcessing(
                    new AdEventType[]{
                            AdEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                            AdEventType.ON_FULLSCREEN_AD_EXCEEDED_CLICK_THRESHOLD,
                            AdEventType.ON_AD_BLOCKED,
                            AdEventType.ON_AD_CLOSED
                    },
                    () -> onCloseEventsProcessed()
            );
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
        if (outer.fullScreenCallback != null) {
            outer.fullScreenCallback.onAdFailedToShowFullScreenContent(error);
        }
        if (outer.adRef.get() != null) {
            if (outer.adRef.get().getGamRewardedAd() != null) {
                outer.adRef.get().getGamRewardedAd().setFullScreenContentCallback(null);
            }
            outer.adRef.get().setRewardedAd(null);
        }
        outer.onStartAd();
    }

    @Override
    public void onAdImpression() {
        if (outer.fullScreenCallback != null) {
            outer.fullScreenCallback.onAdImpression();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        outer.tracker.onAdShown();
        if (outer.adNetworkHandler != null && outer.adRef.get() != null) {
            registerRewardListener();
            outer.adNetworkHandler.onAdDisplayed(outer.adRef.get().getGamRewardedAd());
        }
        if (outer.fullScreenCallback != null) {
            outer.fullScreenCallback.onAdShowedFullScreenContent();
            outer.onStopAd();
        }
    }
}
