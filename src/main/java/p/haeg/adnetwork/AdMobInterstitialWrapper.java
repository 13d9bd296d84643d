package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import p.haeg.adapter.AdLogger;
import p.haeg.adapter.AppUtils;

/**
 * Ad wrapper for AdMob Interstitial ads.
 * <p>
 * Hooks the interstitial's load and full screen callbacks, verifies the
 * loaded ad and forwards the events to the publisher's callbacks.
 *
 * @see AppListenerAdHandler
 * @see AHAdMobInterstitialAd
 */
public class AdMobInterstitialWrapper extends AppListenerAdHandler<AHAdMobInterstitialAd> {

    /**
     * The publisher's own callback, taken from the loaded ad. contentCallback is the replacement
     * that forwards to it.
     */
    public FullScreenContentCallback fullScreenCallback;
    public GoogleCustomPaidEventListener pendingTask = null;
    public InterstitialAdLoadCallback externalListener;
    public InterstitialAdLoadCallback loadCallback;
    public FullScreenContentCallback contentCallback;
    /**
     * Set once a dismissal is processed, so repeated dismiss calls are ignored. It is cleared on
     * every new load and on destroy.
     */
    public final AtomicBoolean dismissHandled = new AtomicBoolean(false);


    /**
     * Creates a new wrapper instance from mediation parameters.
     *
     * @param params The {@link MediationParams} containing all necessary dependencies
     */
    public AdMobInterstitialWrapper(@NonNull MediationParams params) {
        super(params);
        // Both callbacks are created before loadAd so they exist when loading starts.
        loadCallback = new AdMobLoadCallback(this);
        contentCallback = new AdMobFullScreenCallback(this);
        // The cast requires the load listener to be an InterstitialAdLoadCallback.
        externalListener = (InterstitialAdLoadCallback) params.getAdListener();
        loadAd();
    }

    /**
     * Registers the handler for ads blocked on display.
     */
    @Override
    public void registerListeners() {
        // When an ad is blocked on display, scheduleAdRefresh dismisses it.
        pendingListeners.add(new EventBusParams<Boolean>(
                AdEventType.ON_AD_BLOCKING_ON_DISPLAY,
                this::scheduleAdRefresh));
    }

    /**
     * Attaches this wrapper's full screen callback to the loaded interstitial.
     */
    @Override
    public void showAdInternal() {
        if (adRef.get() != null) {
            InterstitialAd interstitial = adRef.get().getAdMobInterstitialAd();
            // The wrapper's callback is installed only once adNetworkHandler is set, which the
            // load callback does when the ad is not reported as not loaded.
            if (interstitial != null && adNetworkHandler != null) {

                interstitial.setFullScreenContentCallback(contentCallback);
            }
        }
    }

    @Override
    public void loadAdInternal() {

    }

    /**
     * Returns the callback for AdMob's interstitial loader.
     *
     * @return The load callback instance
     */
    @Nullable
    @Override
    public Object getAdData() {
        return loadCallback;
    }

    /**
     * Restores the publisher's full screen callback and releases all references.
     */
    @Override
    public void destroy() {
        if (adRef.get() != null) {
            InterstitialAd interstitial = adRef.get().getAdMobInterstitialAd();
            if (interstitial != null && adNetworkHandler != null) {
                // The publisher's callback goes back onto the ad before the fields are nulled
                // below. Reversing the order would leave the ad without it.
                interstitial.setFullScreenContentCallback(fullScreenCallback);
            }
            adRef.get().releaseResources();
        }
        fullScreenCallback = null;
        loadCallback = null;
        contentCallback = null;
        externalListener = null;
        dismissHandled.set(false);
        releasePendingTask();
        super.destroy();
    }

    /**
     * Releases the current pending task and its resources.
     */
    public final void releasePendingTask() {
        // The local copy makes release and clearing act on the same instance.
        GoogleCustomPaidEventListener pendingTask = this.pendingTask;
        if (pendingTask != null) {
            pendingTask.release();
            this.pendingTask = null;
        }
    }

    /**
     * Creates a wrapper for the ad with creative data.
     *
     * @param ad        The ad
     * @param placement Not used
     * @param params    Not used
     * @return An AdDataWrapper for the ad
     */
    @NonNull
    public MediatorExtraData createAdWrapper(AHAdMobInterstitialAd ad, String placement, Object params) {
        InterstitialAd interstitial = ad.getAdMobInterstitialAd();
        // Keeps the last known ad unit id when the interstitial is missing
        if (interstitial != null) {
            // The last ad unit id is kept in the field, so a missing interstitial still reports
            // it.
            adUnitId = interstitial.getAdUnitId();
        }
        return new MediatorExtraData(AdSdk.ADMOB, interstitial, AdFormat.INTERSTITIAL, adUnitId);
    }

    /**
     * Notifies the original load listener of successful load.
     */
    public final void notifyLoadListener(@NonNull InterstitialAd adInstance) {
        if (externalListener != null) {
            externalListener.onAdLoaded(adInstance);
            // onResetAd runs only when a publisher listener exists.
            onResetAd();
        }
    }

    private void dismissAd() {
        // This runs the wrapper's own dismiss handling, which forwards to the publisher and clears
        // references. dismissHandled stops a second run.
        FullScreenContentCallback callback = contentCallback;
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }

    /**
     * Dismisses the interstitial on the main thread when it is blocked on display.
     */
    public final Unit scheduleAdRefresh(boolean blocked) {
        try {
            // Exceptions from scheduling are logged, not thrown, so the event bus caller is
            // unaffected. The blocked flag is not used.
            AppUtils.runOnMainThread(this::dismissAd);
        } catch (Exception ex) {
            AdLogger.logException(ex);
        }
        return Unit.INSTANCE;
    }
}
