/*
 * Handles AdMob interstitial load results for the wrapper. onAdLoaded goes to onAdReady, which
 * resets the wrapper and checks verification. If the ad object is present and nothing blocks it,
 * onAdReady stores the interstitial and runs onLoadSuccess on TaskExecutor. That registers the ad
 * with the handler and, unless it is blocked, notifies the adapter. When the task finishes,
 * onAdPresented is posted. It notifies the publisher, sets up the paid-event task, captures the
 * publisher's full-screen callback and installs the wrapper's. Otherwise the publisher gets the ad
 * directly, and a verification reason is reported.
 */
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
import p.haeg.adapter.AppUtils;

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
        // The task reads the ad's current paid listener and sets a new one through
        // attachAdListener. It is kept in wrapper.pendingTask so releasePendingTask can release
        // it.
        GoogleCustomPaidEventListener pendingTask = new GoogleCustomPaidEventListener(data::getOnPaidEventListener,
                listener -> attachAdListener(data, listener),
                wrapper.scope, wrapper.eventRegistry, null);
        wrapper.pendingTask = pendingTask;
    }

    private void onAdPresented(InterstitialAd data) {
        wrapper.notifyLoadListener(data);
        prepareLoadTask(data);
        // Read after notifyLoadListener, so a callback the publisher sets inside its onAdLoaded is
        // the one captured. showAdInternal then replaces it with the wrapper's, and destroy puts
        // it back.
        wrapper.fullScreenCallback = data.getFullScreenContentCallback();
        wrapper.showAdInternal();
    }


    private void onLoadSuccess(InterstitialAd data) {
        // Stops here when the ad object is gone before the background task runs.
        if (wrapper.adRef == null || wrapper.adRef.get() == null) return;
        // GMA names no mediation adapter for AdMob's own ad: the name is then AdMob's, as in AdMobLoadListener.
        String adNetworkName = data != null && data.getResponseInfo().getMediationAdapterClassName() != null ? data.getResponseInfo().getMediationAdapterClassName() : AdSdk.ADMOB.getName();
        MediatorExtraData adDataWrapper = wrapper.createAdWrapper(wrapper.adRef.get(), null, null);
        // AdMobResponseReader (the response's and ad's info into adDataWrapper) is nowhere in the tree: it keeps the ad and its unit.

        // Request ad through the handler
        wrapper.requestAd(wrapper.adRef.get().getAdMobInterstitialAd(), adDataWrapper, adNetworkName);

        // Notify listener if not blocked
        if (!wrapper.notifyNotLoaded(wrapper.requestHandle, AdFormat.INTERSTITIAL)) {
            // The adapter is created only when notifyNotLoaded returns false; otherwise
            // adNetworkHandler keeps its earlier value.
            wrapper.adNetworkHandler = wrapper.requestHandle.getOrCreateAdapter();
            if (wrapper.adNetworkHandler != null) {
                wrapper.adNetworkHandler.onAdLoaded(wrapper.requestHandle.getAdObject());
            }
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        // A load failure is only forwarded, and no wrapper state changes.
        if (wrapper.externalListener != null) {
            wrapper.externalListener.onAdFailedToLoad(error);
        }
    }

    private void postLoadEvent(InterstitialAd data, Object result) {
        // The task result is ignored, so onAdPresented is posted whatever onLoadSuccess produced.
        AppUtils.post(() -> onAdPresented(data));
    }

    /**
     * Static and returning Unit so it fits the Kotlin setter that GoogleCustomPaidEventListener
     * expects.
     */
    public static Unit attachAdListener(InterstitialAd data, OnPaidEventListener listener) {
        data.setOnPaidEventListener(listener);
        return Unit.INSTANCE;
    }

    public void onAdReady(@NonNull final InterstitialAd data) {
        wrapper.restart();
        // Cleared for each newly loaded ad so its dismissal can be handled once.
        wrapper.dismissHandled.set(false);
        // Check for blocked package names
        DirectMediationAdNotVerifyReason verifyReason = VerificationManager.getNotVerifyReason();

        // If ad object is available and not blocked, verify it before handing it over
        if (wrapper.adRef != null && wrapper.adRef.get() != null && verifyReason == null) {
            // Stored before the task starts because onLoadSuccess reads the interstitial back
            // through adRef.
            wrapper.adRef.get().setInterstitialAd(data);
            TaskExecutor.getInstance().execute(
                    new ExecutorTask(() -> onLoadSuccess(data)),
                    result -> postLoadEvent(data, result));
            return;
        }
        // Fallback path: the publisher still gets the ad, but the wrapper's full-screen callback
        // and paid-event task are not installed.
        wrapper.notifyLoadListener(data);
        // Only a verification reason is reported; a missing ad object alone is not. AdSdk.NONE is
        // passed because no network was resolved.
        if (verifyReason != null && wrapper.tracker != null) {
            wrapper.tracker.reportNotVerified(wrapper.adRef != null ? wrapper.adRef.get() : null,
                    AdFormat.INTERSTITIAL, AdSdk.NONE, data.getAdUnitId(), verifyReason, wrapper.listener);
        }
    }
}
