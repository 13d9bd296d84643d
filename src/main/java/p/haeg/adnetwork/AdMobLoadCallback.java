package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.Unit;

/**
 * Stands in for the publisher's load callback, verifying loaded ads before passing them on.
 */
public class AdMobLoadCallback extends InterstitialAdLoadCallback {
    public final AdMobInterstitialWrapper wrapper;

    public AdMobLoadCallback(AdMobInterstitialWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdLoaded(@NonNull final InterstitialAd ad) {
        onAdReady(ad);
    }

    public final void prepareLoadTask(InterstitialAd data) {
        // The task wraps the ad's current paid event listener and a setter that installs a
        // replacement on the same ad.
        PaidEventListener pendingTask = new PaidEventListener(data::getOnPaidEventListener,
                listener -> attachAdListener(data, listener),
                wrapper.scope, wrapper.eventRegistry, null);
        wrapper.pendingTask = pendingTask;
    }

    private void onAdPresented(InterstitialAd data) {
        wrapper.notifyLoadListener(data);
        prepareLoadTask(data);
        // Captured after the publisher is notified and before showAdInternal installs the
        // wrapper's callback. Swapping these would lose the publisher's callback.
        wrapper.fullScreenCallback = ((com.google.android.gms.internal.ads.ap) data).f;
        wrapper.showAdInternal();
    }


    private void onLoadSuccess(InterstitialAd data) {
        // The wrapped ad may have been released while this ran in the background. In that case
        // nothing is reported.
        if (wrapper.adRef == null || wrapper.adRef.get() == null) return;
        String adNetworkName = data != null ? data.getResponseInfo().a() : AdSdk.ADMOB.getName();
        MediatorExtraData adDataWrapper = wrapper.createAdWrapper(wrapper.adRef.get(), null, null);
        AdMobResponseReader.readResponseInfo(data.getResponseInfo(), adDataWrapper);
        AdMobResponseReader.readAd(data, adDataWrapper, adNetworkName);

        // Request ad through the handler
        wrapper.requestAd(wrapper.adRef.get().getAdMobInterstitialAd(), adDataWrapper, adNetworkName);

        // Notify listener if not blocked
        if (!wrapper.notifyNotLoaded(wrapper.requestHandle, AdFormat.INTERSTITIAL)) {
            // The handler is taken only when notifyNotLoaded returns false.
            wrapper.adNetworkHandler = wrapper.requestHandle.getAdNetworkHandler();
            if (wrapper.adNetworkHandler != null) {
                wrapper.adNetworkHandler.onAdLoaded(wrapper.requestHandle.getLoadedAd());
            }
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        // Load failures go straight to the publisher without any verification.
        if (wrapper.externalListener != null) {
            wrapper.externalListener.onAdFailedToLoad(error);
        }
    }

    private void postLoadEvent(InterstitialAd data, Object result) {
        // onAdPresented runs on the main thread after the background check finishes.
        AppUtils.postToMain(() -> onAdPresented(data));
    }

    public static Unit attachAdListener(InterstitialAd data, OnPaidEventListener listener) {
        data.setOnPaidEventListener(listener);
        return Unit.INSTANCE;
    }

    public void onAdReady(@NonNull final InterstitialAd data) {
        // Each new ad restarts the wrapper and clears dismissHandled, so its dismissal is
        // processed once.
        wrapper.restart();
        wrapper.dismissHandled.set(false);
        // Check for blocked package names
        DirectMediationAdNotVerifyReason verifyReason = AdNetworkRegistry2.AdNetworkProtocolRegistry.getNotVerifyReason();

        // If ad object is available and not blocked, verify it before handing it over
        if (wrapper.adRef != null && wrapper.adRef.get() != null && verifyReason == null) {
            // Stored before the background task, which reads the ad back through adRef.
            wrapper.adRef.get().setInterstitialAd(data);
            BackgroundExecutor.getInstance().execute(
                    new ActionTask(() -> onLoadSuccess(data)),
                    result -> postLoadEvent(data, result));
            return;
        }
        // Without a wrapped ad, or with a not-verify reason, the publisher gets the ad directly
        // and the wrapper's full screen callback is never installed.
        wrapper.notifyLoadListener(data);
        if (verifyReason != null && wrapper.tracker != null) {
            wrapper.tracker.reportNotVerified(wrapper.adRef != null ? wrapper.adRef.get() : null,
                    AdFormat.INTERSTITIAL, AdSdk.NONE, data.getAdUnitId(), verifyReason, wrapper.ahListener);
        }
    }
}
