/*
 * Wraps a GAM interstitial so every load and full-screen event passes through the adapter before
 * reaching the publisher. The constructor reads the publisher's load callback from params and
 * starts loading. GMA then reports through loadListener, and a loaded ad goes to onAdLoadedEmpty.
 * An ad that cannot be verified goes to the publisher with a not-verified report. Otherwise
 * handleLoadedAd registers it on a background executor, and handleAdShown later, on a posted
 * runnable, tells the publisher and installs GamFullScreenCallback. destroy puts the publisher's
 * callback back on the ad.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.gam.interstitial.AHGamInterstitialAd;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import p.haeg.adapter.AdLogger;
import p.haeg.adapter.AppUtils;

public class GamInterstitialAdapter extends AppListenerAdHandler<AHGamInterstitialAd> {

    /**
     * Set by GamFullScreenCallback on the first verified dismiss; cleared on each new load and in
     * destroy.
     */
    public final AtomicBoolean dismissHandled = new AtomicBoolean(false);
    /**
     * The publisher's full-screen callback, taken from the ad in attachGamAd.
     * GamFullScreenCallback forwards events to it and destroy restores it on the ad.
     */
    public FullScreenContentCallback gamCallback;
    public GoogleCustomPaidEventListener displayWatcher = null;
    public AdBlockListener blockCallback;

    /**
     * The publisher's load callback. Failures reach it at once; successes reach it only after
     * onAdLoadedEmpty has decided how to report the ad.
     */
    public AdManagerInterstitialAdLoadCallback adLoadListener;
    /**
     * Handed out by getAdData as the GMA load callback. A successful load goes through
     * onInterstitialLoaded, so restart runs before the ad is processed.
     */
    public AdManagerInterstitialAdLoadCallback loadListener = new AdManagerInterstitialAdLoadCallback() {
        public void onInterstitialLoaded(@NonNull AdManagerInterstitialAd loadedAd) {
            restart();
            GamInterstitialAdapter.this.onAdLoadedEmpty(loadedAd);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            if (adLoadListener != null) {
                adLoadListener.onAdFailedToLoad(loadAdError);
            }
        }

        @Override
        public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
            onInterstitialLoaded((AdManagerInterstitialAd) ad);
        }
    };

    /**
     * Installed on the GMA ad by showAdInternal, replacing the publisher's callback, which is kept
     * in gamCallback.
     */
    public FullScreenContentCallback fullScreenListener = new GamFullScreenCallback(this);

    public GamInterstitialAdapter(@NonNull MediationParams params) {
        super(params);
        initListener(params);
    }

    public GamInterstitialAdapter(@NonNull MediationParams params, AdBlockListener blockCallback) {
        super(params);
        this.blockCallback = blockCallback;
        initListener(params);
    }

    @Override
    public Unit onAdBlocked(AdBlockReason[] adBlockReason) {
        super.onAdBlocked(adBlockReason);
        if (blockCallback != null) {
            blockCallback.onAdBlocked(adBlockReason);
        }
        return Unit.INSTANCE;
    }

    public final void initListener(@NonNull MediationParams params) {
        // The cast requires the params' listener to be an AdManagerInterstitialAdLoadCallback; any
        // other type throws ClassCastException inside the constructor.
        this.adLoadListener = (AdManagerInterstitialAdLoadCallback) params.getAdListener();
        loadAd();
    }

    /**
     * Clears the dismiss flag and tracker so a new ad starts fresh. It then takes either the
     * verified path (background then UI thread) or the unverified path (UI thread only).
     */
    public void onAdLoadedEmpty(@Nullable Object originalAd) {
        this.dismissHandled.set(false);
        this.tracker.reset();
        AdManagerInterstitialAd interstitial = (AdManagerInterstitialAd) originalAd;
        DirectMediationAdNotVerifyReason reason = VerificationManager.getNotVerifyReason();
        // A missing wrapper or a not-verify reason skips registration. The ad still goes to the
        // publisher, with a not-verified report when a reason exists.
        if (this.adRef == null || this.adRef.get() == null || reason != null) {
            AppUtils.post(() -> reportBlockedAd(interstitial, reason));
            return;
        }
        // Verify the ad in the background, then hand it to the publisher on the main thread
        TaskExecutor.getInstance().execute(new ExecutorTask(() -> handleLoadedAd(interstitial)),
                result -> reportOnUiThread(interstitial, result));
    }

    /**
     * Left empty; loads reach this adapter through loadListener.
     */
    @Override
    public void loadAdInternal() {
    }

    @Override
    public void showAdInternal() {
        // Does nothing until handleLoadedAd has stored the GMA ad in the wrapper.
        if (this.adRef.get() != null && this.adRef.get().getGamInterstitialAd() != null) {
            this.adRef.get().getGamInterstitialAd().setFullScreenContentCallback(fullScreenListener);
        }
    }

    /**
     * The watcher gets a getter for the ad's current paid-event listener and a setter that
     * installs a new one through setPaidEventListener.
     */
    public final void setupDisplayWatcher(AdManagerInterstitialAd loadedAdObject) {
        displayWatcher = new GoogleCustomPaidEventListener(
                loadedAdObject::getOnPaidEventListener,
                listener -> setPaidEventListener(loadedAdObject, listener),
                this.scope,
                this.eventRegistry,
                null
        );
    }

    public final void releaseDisplayWatcher() {
        // Nulling after release makes repeated calls, as from destroy, do nothing.
        if (displayWatcher != null) {
            displayWatcher.release();
            displayWatcher = null;
        }
    }

    @Override
    public void registerListeners() {
        // Queues a subscription so ON_AD_BLOCKING_ON_DISPLAY runs onBlockedOnDisplay, which
        // dismisses the ad through fullScreenListener.
        pendingListeners.add(new EventBusParams<Boolean>(
                AdEventType.ON_AD_BLOCKING_ON_DISPLAY,
                this::onBlockedOnDisplay
        ));
    }

    @Nullable
    @Override
    public Object getAdData() {
        return loadListener;
    }

    @Override
    public void destroy() {
        // Runs before gamCallback is nulled and before super.destroy, so the publisher's callback
        // is back on the ad while adNetworkHandler is still checked here.
        if (this.adRef.get() != null && this.adRef.get().getGamInterstitialAd() != null && adNetworkHandler != null) {
            this.adRef.get().getGamInterstitialAd().setFullScreenContentCallback(gamCallback);
        }
        this.gamCallback = null;
        this.loadListener = null;
        this.fullScreenListener = null;
        this.dismissHandled.set(false);
        super.destroy();
        this.adLoadListener = null;
        this.blockCallback = null;
        releaseDisplayWatcher();
    }

    public final void attachGamAd(AdManagerInterstitialAd ad) {
        // adNetworkHandler is set in handleLoadedAd only when notifyNotLoaded returned false.
        // Without it the publisher keeps its own callback and no takeover happens.
        if (ad != null && adNetworkHandler != null) {
            // Take over the publisher's full-screen callback so events pass through the adapter first
            gamCallback = ad.getFullScreenContentCallback();
            showAdInternal();
        }
    }

    /**
     * Feeds a dismiss into GamFullScreenCallback, which then takes its normal dismiss path.
     */
    private void notifyFullScreenDismissed() {
        FullScreenContentCallback callback = fullScreenListener;
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }

    /**
     * Runs on the TaskExecutor thread. It stores the ad in the wrapper and registers it through
     * requestAd. Unless notifyNotLoaded returns true, it obtains the network handler and reports
     * the load to it.
     */
    private void handleLoadedAd(AdManagerInterstitialAd ad) {
        if (this.adRef == null || this.adRef.get() == null) return;
        this.adRef.get().setInterstitialAd(ad);
        ad.getResponseInfo();
        // GMA names no mediation adapter for GAM's own ad: the name is then GAM's, as in GamRewardedAdapter.
        String mediatedName = ad.getResponseInfo().getMediationAdapterClassName();
        // Example: a mediated response yields its adapter class name; a GAM-served one yields
        // null, so AdSdk.GAM's name is used.
        String adUnitId = mediatedName != null ? mediatedName : AdSdk.GAM.getName();
        MediatorExtraData adInfo = createAdInfo(this.adRef.get(), null, null);
        // GamAdInfoCollector (the response's info into adInfo) is nowhere in the tree: adInfo keeps the ad and its unit.
        requestAd(this.adRef.get().getGamInterstitialAd(), adInfo, adUnitId);
        // True from notifyNotLoaded leaves adNetworkHandler unchanged, so the handler is neither
        // replaced nor told of this load.
        if (!super.notifyNotLoaded(this.requestHandle, AdFormat.INTERSTITIAL)) {
            this.adNetworkHandler = this.requestHandle.getOrCreateAdapter();
            if (this.adNetworkHandler != null) {
                this.adNetworkHandler.onAdLoaded(this.requestHandle.getAdObject());
            }
        }
    }

    /**
     * The publisher's onAdLoaded runs before attachGamAd. Any full-screen callback the publisher
     * sets on the ad inside onAdLoaded is therefore the one captured and forwarded.
     */
    private void handleAdShown(AdManagerInterstitialAd ad) {
        if (this.adLoadListener != null) {
            this.adLoadListener.onAdLoaded(ad);
        }
        setupDisplayWatcher(ad);
        attachGamAd(ad);
    }

    /**
     * With no publisher load callback nothing is reported, not even the not-verified event. A null
     * ad is reported with an empty ad unit id.
     */
    private void reportBlockedAd(AdManagerInterstitialAd ad, DirectMediationAdNotVerifyReason reason) {
        if (this.adLoadListener != null) {
            this.adLoadListener.onAdLoaded(ad);
            if (reason != null && this.tracker != null) {
                Object originalAd = this.adRef != null ? this.adRef.get() : null;
                this.tracker.reportNotVerified(originalAd, AdFormat.INTERSTITIAL,
                        AdSdk.NONE,
                        ad != null ? ad.getAdUnitId() : "",
                        reason,
                        this.listener
                );
            }
        }
    }

    /**
     * The executor's result is ignored; only the posting to the UI thread matters.
     */
    private void reportOnUiThread(AdManagerInterstitialAd ad, Object unused) {
        AppUtils.post(() -> handleAdShown(ad));
    }

    @NonNull
    public MediatorExtraData createAdInfo(AHGamInterstitialAd ad, String unused1, Object unused2) {
        InterstitialAd gamAd = ad.getGamInterstitialAd();
        if (gamAd != null) {
            // If the wrapper holds no network ad, adUnitId keeps its previous value.
            adUnitId = gamAd.getAdUnitId();
        }
        return new MediatorExtraData(
                AdSdk.GAM,
                gamAd,
                AdFormat.INTERSTITIAL,
                adUnitId
        );
    }

    /**
     * The blocked flag is not inspected; any exception from posting is logged, not thrown.
     */
    public final Unit onBlockedOnDisplay(Boolean blocked) {
        try {
            AppUtils.post(this::notifyFullScreenDismissed);
        } catch (Exception e) {
            AdLogger.logException(e);
        }
        return Unit.INSTANCE;
    }

    /**
     * Static so it can be bound as the watcher's setter lambda; it returns Unit for the Kotlin
     * function type.
     */
    public static Unit setPaidEventListener(AdManagerInterstitialAd ad, OnPaidEventListener listener) {
        ad.setOnPaidEventListener(listener);
        return Unit.INSTANCE;
    }
}
