package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.gam.interstitial.AHGamInterstitialAd;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps an AHGamInterstitialAd. It gets load callbacks through loadListener and checks the ad in
 * the background. It then passes the ad to the publisher's load callback and sends full-screen
 * events through fullScreenListener.
 */
public class GamInterstitialAdapter extends BaseAdAdapter2<AHGamInterstitialAd> {

    /**
     * Stops one loaded ad's dismissal from being handled twice. It is reset on every load and on
     * destroy.
     */
    public final AtomicBoolean dismissHandled = new AtomicBoolean(false);
    public t2.m gamCallback;
    public PaidEventListener displayWatcher = null;
    public AdBlockListener blockCallback;

    public u2.e adLoadListener;
    /**
     * getAdData returns this listener, so loads reach the adapter before the publisher's listener.
     */
    public u2.e loadListener = new u2.e() {
        public void onInterstitialLoaded(@NonNull u2.d_2 loadedAd) {
            onLoadCallbackReceived();
            GamInterstitialAdapter.this.onAdLoadedEmpty(loadedAd);
        }

        @Override
        public void onAdFailedToLoad(t2.n loadAdError) {
            // Failures go straight to the publisher; an ad that never loaded is not checked.
            if (adLoadListener != null) {
                adLoadListener.onAdFailedToLoad(loadAdError);
            }
        }

        @Override
        public void onAdLoaded(@NonNull Object ad) {
            // The untyped callback goes into the typed one; any other type throws
            // ClassCastException.
            onInterstitialLoaded((u2.d_2) ad);
        }
    };

    public t2.m fullScreenListener = new GamFullScreenCallback(this);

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
    public jh.z_2 onAdBlocked(AdBlockReason[] adBlockReason) {
        // The base handler runs first, then the optional block callback given to the constructor.
        super.onAdBlocked(adBlockReason);
        if (blockCallback != null) {
            blockCallback.onAdBlocked(adBlockReason);
        }
        return jh.z_2.a;
    }

    public final void initListener(@NonNull MediationParams params) {
        // Kept so the publisher hears about the load after the check or in its place. A callback
        // of another type throws ClassCastException.
        this.adLoadListener = (u2.e) params.getLoadCallback();
        setupAdapter();
    }

    @Override
    public void onAdLoadedEmpty(@Nullable Object originalAd) {
        // A new load starts a new show cycle, so its dismissal will be handled again.
        this.dismissHandled.set(false);
        this.tracker.onLoad();
        u2.d_2 interstitial = (u2.d_2) originalAd;
        DirectMediationAdNotVerifyReason reason = AdNetworkRegistry.INSTANCE.getNotVerifyReason();
        // With no wrapper ad, or with a not-verify reason in the registry, there is no check. The
        // ad goes to the publisher at once on the main thread, and any reason is reported.
        if (this.adRef == null || this.adRef.get() == null || reason != null) {
            AppUtils.postToMain(() -> reportBlockedAd(interstitial, reason));
            return;
        }
        // Verify the ad in the background, then hand it to the publisher on the main thread
        TaskExecutor.getInstance().execute(new ExecutorTask(() -> handleLoadedAd(interstitial)),
                result -> reportOnUiThread(interstitial, result));
    }

    @Override
    public void loadAdInternal() {
    }

    @Override
    public void showAdInternal() {
        // Does nothing until handleLoadedAd has stored a network ad in the wrapper.
        if (this.adRef.get() != null && this.adRef.get().getGamInterstitialAd() != null) {
            this.adRef.get().getGamInterstitialAd().d(fullScreenListener);
        }
    }

    public final void setupDisplayWatcher(u2.d_2 loadedAdObject) {
        displayWatcher = new PaidEventListener(
                loadedAdObject::a,
                listener -> setPaidEventListener(loadedAdObject, listener),
                this.scope,
                this.eventRegistry,
                null
        );
    }

    public final void releaseDisplayWatcher() {
        if (displayWatcher != null) {
            displayWatcher.release();
            displayWatcher = null;
        }
    }

    @Override
    public void registerListeners() {
        pendingListeners.add(new EventBusParams(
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
        // Puts the saved gamCallback back on the network ad before the adapter drops its
        // references.
        if (this.adRef.get() != null && this.adRef.get().getGamInterstitialAd() != null && adNetworkHandler != null) {
            this.adRef.get().getGamInterstitialAd().d(gamCallback);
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

    public final void attachGamAd(u2.d_2 ad) {
        // adNetworkHandler is set in handleLoadedAd; while it is null the publisher's callback is
        // not taken over.
        if (ad != null && adNetworkHandler != null) {
            // Take over the publisher's full-screen callback so events pass through the adapter first
            gamCallback = ((com.google.android.gms.internal.ads.ap) ad).f;
            showAdInternal();
        }
    }

    private void notifyFullScreenDismissed() {
        fullScreenListener.onAdDismissedFullScreenContent();
    }

    private void handleLoadedAd(u2.d_2 ad) {
        // The wrapper may be gone by the time this background task runs; then nothing is stored or
        // reported.
        if (this.adRef == null || this.adRef.get() == null) return;
        this.adRef.get().setInterstitialAd(ad);
        ad.b();
        String adUnitId = ad.b().a();
        MediatorExtraData adInfo = createAdInfo(this.adRef.get(), null, null);
        GamAdInfoCollector.collectResponseInfo(ad.b(), adInfo);
        GamAdInfoCollector.collectAdInfo(ad, adInfo, adUnitId);
        requestAd(this.adRef.get().getGamInterstitialAd(), adInfo, adUnitId);
        // adNetworkHandler is taken from the request handle only when notifyNotLoaded returns
        // false. It is then told about the load with the handle's ad info.
        if (!super.notifyNotLoaded(this.requestHandle, AdFormat.INTERSTITIAL)) {
            this.adNetworkHandler = this.requestHandle.getStateListener();
            if (this.adNetworkHandler != null) {
                this.adNetworkHandler.onAdLoaded(this.requestHandle.getAdInfo());
            }
        }
    }

    /**
     * Order on the main thread: the publisher's load callback, then the paid-event watcher, then
     * the callback takeover that routes full-screen events through the adapter.
     */
    private void handleAdShown(u2.d_2 ad) {
        if (this.adLoadListener != null) {
            this.adLoadListener.onAdLoaded(ad);
            this.onPublisherNotified();
        }
        setupDisplayWatcher(ad);
        attachGamAd(ad);
    }

    private void reportBlockedAd(u2.d_2 ad, DirectMediationAdNotVerifyReason reason) {
        if (this.adLoadListener != null) {
            this.adLoadListener.onAdLoaded(ad);
            if (reason != null && this.tracker != null) {
                Object originalAd = this.adRef != null ? this.adRef.get() : null;
                this.tracker.reportNotVerified(originalAd, AdFormat.INTERSTITIAL,
                        AdSdk.NONE,
                        ad != null ? ad.a() : "",
                        reason,
                        this.listener
                );
            }
        }
    }

    /**
     * The background result is ignored; the ad goes to the publisher whatever the check produced.
     */
    private void reportOnUiThread(u2.d_2 ad, Object unused) {
        AppUtils.postToMain(() -> handleAdShown(ad));
    }

    @NonNull
    public MediatorExtraData createAdInfo(AHGamInterstitialAd ad, String unused1, Object unused2) {
        e3.a_2 gamAd = ad.getGamInterstitialAd();
        if (gamAd != null) {
            // If the wrapper holds no network ad, currentAdUnitId keeps its previous value.
            currentAdUnitId = gamAd.a();
        }
        return new MediatorExtraData(
                AdSdk.GAM,
                gamAd,
                AdFormat.INTERSTITIAL,
                currentAdUnitId
        );
    }

    public final jh.z_2 onBlockedOnDisplay(boolean blocked) {
        try {
            // A block at display time is turned into a dismissal on the main thread. Exceptions
            // are logged here so they don't reach the event bus caller.
            AppUtils.runOnMainThread(this::notifyFullScreenDismissed);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return jh.z_2.a;
    }

    public static jh.z_2 setPaidEventListener(u2.d_2 ad, t2.p_2 listener) {
        ad.e(listener);
        return jh.z_2.a;
    }
}
