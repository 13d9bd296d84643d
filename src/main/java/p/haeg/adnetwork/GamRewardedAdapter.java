/*
 * Wraps loading and showing of a Google Ad Manager rewarded ad so it passes through verification
 * and an ad network handler before the publisher sees it. Construction builds the
 * FullScreenCallback, fetches the GAM provider from the registry, takes the publisher's load
 * callback from the params and starts a load. A loaded ad reaches onAdLoadedEmpty, which either
 * runs a TaskExecutor task with the name of the serving mediation adapter, or posts the ad
 * straight to the publisher with a not-verify report. After the task, handleLoaded gives the
 * publisher the ad, captures the callback it set and installs contentCallback in its place.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import p.haeg.adapter.AdLogger;
import p.haeg.adapter.AppUtils;

public class GamRewardedAdapter extends AppListenerAdHandler<AHGamRewardedAd> {

    /**
     * The publisher's load callback, taken from the params in init and cleared on destroy.
     */
    public RewardedAdLoadCallback rewardedListener;

    /**
     * Exposed through getAdObject; both success entries end in onRewardedAdLoaded, which restarts
     * handler state before the ad is processed.
     */
    public RewardedAdLoadCallback loadListener = new RewardedAdLoadCallback() {
        public void onRewardedAdLoaded(@NonNull RewardedAd loadedAd) {
            restart();
            onAdLoadedEmpty(loadedAd);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            if (rewardedListener != null) {
                rewardedListener.onAdFailedToLoad(loadAdError);
            }
        }

        @Override
        public void onAdLoaded(@NonNull RewardedAd obj) {
            onRewardedAdLoaded((RewardedAd) obj);
        }
    };

    public FullScreenContentCallback contentCallback;
    /**
     * The publisher's own content callback, read from the ad in handleLoaded; FullScreenCallback
     * forwards events to it, and destroy puts it back on the ad.
     */
    public FullScreenContentCallback fullScreenCallback;
    public AdBlockListener blockListener;
    /**
     * Set by the first dismissal that reports a close; reset for each loaded ad and on destroy.
     */
    public final AtomicBoolean closeNotified = new AtomicBoolean(false);
    public GamRewardedProvider gamAdapter;
    /**
     * Paid-event listener wrapper made by registerAdCallbacks; cancelPendingTask releases and
     * clears it.
     */
    public GoogleCustomPaidEventListener pendingTask = null;

    public GamRewardedAdapter(@NonNull MediationParams initialParams) {
        super(initialParams);
        contentCallback = new FullScreenCallback(this);
        init(initialParams);
    }

    public GamRewardedAdapter(@NonNull MediationParams initialParams,
                              AdBlockListener blockListener) {
        super(initialParams);
        this.blockListener = blockListener;
        contentCallback = new FullScreenCallback(this);
        init(initialParams);
    }

    public final void init(MediationParams params) {
        // The provider and the publisher callback are set before loadAd, so a load result can use
        // both.
        initGamAdapter();
        // The publisher callback in params must be a RewardedAdLoadCallback, or this throws ClassCastException.
        this.rewardedListener = (RewardedAdLoadCallback) params.getAdListener();
        loadAd();
    }

    public final void initGamAdapter() {
        gamAdapter = (GamRewardedProvider) AdSdkRegistry.getInstance().getConfig(AdSdk.GAM, AdFormat.REWARDED);
    }

    @Override
    public void restart() {
        super.restart();
        // A block listener given to the constructor is kept across loads and cleared on destroy.
    }

    private void dispatchDismissed() {
        FullScreenContentCallback callback = contentCallback;
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }

    @Override
    public void loadAdInternal() {
    }

    public void onAdLoadedEmpty(@Nullable Object ad) {
        // Reset before the null check, so even an empty result clears the close flag and tracker
        // state.
        closeNotified.set(false);
        tracker.reset();
        if (ad == null) return;

        RewardedAd loadedAd = (RewardedAd) ad;
        // A non-null reason or a missing wrapper skips the task and sends the ad to the publisher
        // through dispatchNotVerified.
        DirectMediationAdNotVerifyReason notVerifyReason = VerificationManager.getNotVerifyReason();
        if (adRef != null && adRef.get() != null && notVerifyReason == null) {
            adRef.get().setRewardedAd(loadedAd);
            // Name of the first adapter that answered without an error.
            String resolvedName = null;
            try {
                // Example: with responses [adapter A with an error, adapter B without one],
                // resolvedName becomes B's class name; if none qualifies, or reading the response
                // info throws, the GAM name is used.
                Iterator iterator = loadedAd.getResponseInfo().getAdapterResponses().iterator();
                while (iterator.hasNext()) {
                    AdapterResponseInfo adapterResponse = (AdapterResponseInfo) iterator.next();
                    AdError adError = adapterResponse.getAdError();
                    String adapterInfo = adapterResponse.getAdapterClassName();
                    if (adError == null && !TextUtils.isEmpty(adapterInfo)) {
                        resolvedName = adapterInfo;
                        break;
                    }
                }
            } catch (Exception e) {
                AdLogger.logException(e);
            }
            String adapterName = resolvedName == null ? AdSdk.GAM.getName() : resolvedName;
            // The task resolves the handler under the adapter name; its completion callback,
            // whatever result it carries, posts handleLoaded to deliver the ad.
            TaskExecutor.getInstance().execute(
                    new ExecutorTask(() -> handleLoadedWithName(loadedAd, adapterName)),
                    result -> dispatchShowError(loadedAd, result));
        } else {
            AppUtils.post(() -> dispatchNotVerified(loadedAd, notVerifyReason));
        }
    }

    @Override
    public void showAdInternal() {
        if (adRef.get() != null && adRef.get().getGamRewardedAd() != null && adNetworkHandler != null) {
            adRef.get().getGamRewardedAd().setFullScreenContentCallback(contentCallback);
        }
    }

    @Override
    public void onAdResume() {
        super.onAdResume();
        initGamAdapter();
    }

    @Override
    public void registerListeners() {
        // When the bus reports ON_AD_BLOCKING_ON_DISPLAY, scheduleLoad replays a dismissal through
        // contentCallback on the main thread.
        pendingListeners.add(new EventBusParams<Boolean>(AdEventType.ON_AD_BLOCKING_ON_DISPLAY,
                blocked -> scheduleLoad((Boolean) blocked)));
    }

    @Nullable
    @Override
    public Object getAdObject() {
        // Exposes the load callback rather than a loaded ad; getAdData returns the same object.
        return loadListener;
    }

    @Nullable
    @Override
    public Object getAdData() {
        return getAdObject();
    }

    @NonNull
    public MediatorExtraData buildExtraData(AHGamRewardedAd wrapper, String mediatedUnitId, Object mediatedAd) {
        RewardedAd gamAd = wrapper.getGamRewardedAd();
        if (gamAd != null) {
            // adUnitId keeps its previous value when the wrapper holds no Google ad.
            adUnitId = gamAd.getAdUnitId();
        }
        return new MediatorExtraData(AdSdk.GAM, gamAd, AdFormat.REWARDED, adUnitId);
    }

    @Override
    public Unit onAdBlocked(AdBlockReason[] reasons) {
        super.onAdBlocked(reasons);
        if (blockListener != null) {
            blockListener.onAdBlocked(reasons);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void destroy() {
        // Puts the publisher's own callback back on the ad before the references are dropped.
        if (adRef.get() != null && adRef.get().getGamRewardedAd() != null && adNetworkHandler != null) {
            adRef.get().getGamRewardedAd().setFullScreenContentCallback(fullScreenCallback);
        }
        fullScreenCallback = null;
        loadListener = null;
        contentCallback = null;
        closeNotified.set(false);
        super.destroy();
        rewardedListener = null;
        blockListener = null;
        cancelPendingTask();
    }

    public static Unit registerPaidEvent(RewardedAd gamRewardedAd, OnPaidEventListener paidListener) {
        gamRewardedAd.setOnPaidEventListener(paidListener);
        return Unit.INSTANCE;
    }

    private void dispatchShowError(RewardedAd gamRewarded, Object error) {
        AppUtils.post(() -> handleLoaded(gamRewarded));
    }

    private void handleLoaded(@NonNull RewardedAd localRewarded) {
        if (rewardedListener != null) {
            rewardedListener.onAdLoaded(localRewarded);
            // onResetAd runs only when a publisher callback exists; callback registration and the
            // swap below happen either way.
            onResetAd();
        }
        registerAdCallbacks(localRewarded);
        // Captures whatever callback the publisher set during onAdLoaded, before showAdInternal
        // replaces it with contentCallback.
        fullScreenCallback = localRewarded.getFullScreenContentCallback();
        showAdInternal();
    }

    private void dispatchNotVerified(@NonNull RewardedAd result, DirectMediationAdNotVerifyReason reason) {
        if (rewardedListener != null) {
            rewardedListener.onAdLoaded(result);
        }
        if (reason != null && tracker != null) {
            // The unit id comes from the Google ad, and AdSdk.NONE is reported as the network.
            tracker.reportNotVerified(adRef != null ? adRef.get() : null, AdFormat.REWARDED, AdSdk.NONE, result.getAdUnitId(), reason, listener);
        }
    }

    private void handleLoadedWithName(@NonNull RewardedAd wrapped, String resolvedName) {
        if (adRef != null && adRef.get() != null) {
            MediatorExtraData extraData = buildExtraData(adRef.get(), null, null);
            // GamAdInfoHelper (the response info and adapter name into extraData) is nowhere in the tree: extraData
            // keeps the ad and its unit, as in GamInterstitialAdapter.
            requestAd(adRef.get().getGamRewardedAd(), extraData, resolvedName);

            // The handler is created and told of the load only when notifyNotLoaded returns false.
            if (!notifyNotLoaded(requestHandle, AdFormat.REWARDED)) {
                adNetworkHandler = requestHandle.getOrCreateAdapter();
                if (adNetworkHandler != null) {
                    adNetworkHandler.onAdLoaded(requestHandle.getAdObject());
                }
            }
        }
    }

    public final void cancelPendingTask() {
        if (pendingTask != null) {
            pendingTask.release();
            pendingTask = null;
        }
    }

    public final void registerAdCallbacks(@NonNull RewardedAd rewardedAd) {
        // The getter reads the ad's current paid-event listener, and the setter installs a
        // replacement through registerPaidEvent.
        GoogleCustomPaidEventListener event = new GoogleCustomPaidEventListener(
                rewardedAd::getOnPaidEventListener,
                paidListener -> registerPaidEvent(rewardedAd, (OnPaidEventListener) paidListener),
                scope,
                eventRegistry,
                null
        );
        this.pendingTask = event;
    }

    public final Unit scheduleLoad(boolean lastResult) {
        try {
            // Exceptions from the main-thread dispatch are logged and swallowed; lastResult is not
            // used.
            AppUtils.runOnMainThread(() -> dispatchDismissed());
        } catch (Exception e) {
            AdLogger.logException(e);
        }
        return Unit.INSTANCE;
    }
}
