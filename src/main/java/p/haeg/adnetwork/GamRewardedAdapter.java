package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sits between the GAM rewarded SDK and the publisher. It takes the load callback, verifies the
 * ad, then forwards load and full-screen events.
 */
public class GamRewardedAdapter extends BaseAdAdapter2<AHGamRewardedAd> {

    public o3.d_2 rewardedListener;

    /**
     * Handed to the SDK through getAdObject. Every successful load restarts the adapter state
     * before it is processed.
     */
    public o3.d_2 loadListener = new o3.d_2() {
        public void onRewardedAdLoaded(@NonNull o3.c loadedAd) {
            restart();
            onAdLoadedEmpty(loadedAd);
        }

        @Override
        public void onAdFailedToLoad(@NonNull t2.n loadAdError) {
            // Load failures go straight to the publisher's callback, if any.
            if (rewardedListener != null) {
                rewardedListener.onAdFailedToLoad(loadAdError);
            }
        }

        @Override
        public void onAdLoaded(@NonNull Object obj) {
            onRewardedAdLoaded((o3.c) obj);
        }
    };

    public t2.m contentCallback;
    public t2.m fullScreenCallback;
    public AdBlockListener blockListener;
    /**
     * Ensures the close is reported at most once per loaded ad. It is reset on each load and on
     * destroy.
     */
    public final AtomicBoolean closeNotified = new AtomicBoolean(false);
    public GamRewardedProvider gamAdapter;
    public PaidEventListener pendingTask = null;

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
        initGamAdapter();
        // The publisher callback in params must be an o3.d_2, or this throws ClassCastException.
        this.rewardedListener = (o3.d_2) params.getCallback();
        loadAd();
    }

    public final void initGamAdapter() {
        gamAdapter = (GamRewardedProvider) AdSdkRegistry.getInstance().getConfig(AdSdk.GAM, AdFormat.REWARDED);
    }

    @Override
    public void restart() {
        super.restart();
        // Because each successful load calls restart, a block listener given to the constructor is
        // dropped once the first ad loads.
        this.blockListener = null;
    }

    private void dispatchDismissed() {
        contentCallback.onAdDismissedFullScreenContent();
    }

    @Override
    public void loadAdInternal() {
    }

    @Override
    public void onAdLoadedEmpty(@Nullable Object ad) {
        // Reset before the null check, so even an empty load re-arms the close guard and records a
        // load result.
        closeNotified.set(false);
        tracker.onLoadResult();
        if (ad == null) return;

        o3.c loadedAd = (o3.c) ad;
        DirectMediationAdNotVerifyReason notVerifyReason = AdNetworkProtocolRegistry.INSTANCE.getNotVerifyReason();
        // Verification needs a live wrapper and no not-verify reason. Otherwise the ad goes
        // straight to the publisher on the main thread.
        if (adRef != null && adRef.get() != null && notVerifyReason == null) {
            adRef.get().setRewardedAd(loadedAd);
            // Name of the first adapter that answered without an error.
            String resolvedName = null;
            try {
                Iterator iterator = loadedAd.b().b.iterator();
                while (iterator.hasNext()) {
                    t2.k adapterResponse = (t2.k) iterator.next();
                    t2.a_2 adError = adapterResponse.b;
                    z2.d3_2 adapterInfo = adapterResponse.a;
                    if (adError == null && !TextUtils.isEmpty(adapterInfo.d)) {
                        resolvedName = adapterInfo.d;
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure reading the response info is only logged, and the name falls back to
                // GAM.
                Logger2.log(e);
            }
            // If no adapter answered without an error, the reported name is GAM's own.
            String adapterName = resolvedName == null ? AdSdk.GAM.getName() : resolvedName;
            // Info extraction runs off the main thread. On completion, the ad is delivered on the
            // main thread whatever result is passed.
            BackgroundExecutor.getInstance().execute(
                    new ActionTask(() -> handleLoadedWithName(loadedAd, adapterName)),
                    result -> dispatchShowError(loadedAd, result));
        } else {
            AppUtils.postToMain(() -> dispatchNotVerified(loadedAd, notVerifyReason));
        }
    }

    @Override
    public void showAdInternal() {
        // The content callback is attached only after handleLoadedWithName set the network
        // handler, which happens only for an unblocked ad.
        if (adRef.get() != null && adRef.get().getGamRewardedAd() != null && adNetworkHandler != null) {
            adRef.get().getGamRewardedAd().d(contentCallback);
        }
    }

    @Override
    public void onAdResume() {
        super.onAdResume();
        // The provider is fetched again from the registry on every resume.
        initGamAdapter();
    }

    @Override
    public void registerListeners() {
        // A block signalled at display time dismisses the ad through scheduleLoad.
        pendingListeners.add(new EventBusParams(AdEventType.ON_AD_BLOCKING_ON_DISPLAY,
                blocked -> scheduleLoad((Boolean) blocked)));
    }

    @Nullable
    @Override
    public Object getAdObject() {
        // Null after destroy.
        return loadListener;
    }

    @Nullable
    @Override
    public Object getAdData() {
        return getAdObject();
    }

    @NonNull
    public MediatorExtraData buildExtraData(AHGamRewardedAd wrapper, String mediatedUnitId, Object mediatedAd) {
        o3.c gamAd = wrapper.getGamRewardedAd();
        if (gamAd != null) {
            // Overwrites the inherited adUnitId with the loaded ad's id. Without an ad, the
            // earlier value is kept.
            adUnitId = gamAd.a();
        }
        return new MediatorExtraData(AdSdk.GAM, gamAd, AdFormat.REWARDED, adUnitId);
    }

    @Override
    public jh.z_2 onAdBlocked(AdBlockReason[] reasons) {
        super.onAdBlocked(reasons);
        if (blockListener != null) {
            blockListener.onAdBlocked(reasons);
        }
        return jh.z_2.a;
    }

    @Override
    public void destroy() {
        // Hands the SDK's own full-screen callback back to the ad before the fields are cleared,
        // so later events bypass this adapter.
        if (adRef.get() != null && adRef.get().getGamRewardedAd() != null && adNetworkHandler != null) {
            adRef.get().getGamRewardedAd().d(fullScreenCallback);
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

    public static jh.z_2 registerPaidEvent(o3.c gamRewardedAd, t2.p_2 paidListener) {
        gamRewardedAd.e(paidListener);
        return jh.z_2.a;
    }

    private void dispatchShowError(o3.c gamRewarded, Object error) {
        AppUtils.postToMain(() -> handleLoaded(gamRewarded));
    }

    /**
     * The order matters. The publisher is told first, then paid events are hooked, then the ad's
     * own callback (field f) is saved before showAdInternal replaces it with contentCallback.
     */
    private void handleLoaded(@NonNull o3.c localRewarded) {
        if (rewardedListener != null) {
            rewardedListener.onAdLoaded(localRewarded);
            onPublisherNotified();
        }
        registerAdCallbacks(localRewarded);
        com.google.android.gms.internal.ads.ou gamRewarded = (com.google.android.gms.internal.ads.ou) localRewarded;
        fullScreenCallback = gamRewarded.f;
        showAdInternal();
    }

    private void dispatchNotVerified(@NonNull o3.c result, DirectMediationAdNotVerifyReason reason) {
        if (rewardedListener != null) {
            rewardedListener.onAdLoaded(result);
        }
        if (reason != null && tracker != null) {
            // Reported with AdSdk.NONE as the mediated network, using the loaded ad's unit id.
            tracker.reportNotVerified(adRef != null ? adRef.get() : null, AdFormat.REWARDED, AdSdk.NONE, result.a(), reason, listener);
        }
    }

    private void handleLoadedWithName(@NonNull o3.c wrapped, String resolvedName) {
        if (adRef != null && adRef.get() != null) {
            MediatorExtraData extraData = buildExtraData(adRef.get(), null, null);
            GamAdInfoHelper.applyResponseInfo(wrapped.b(), extraData);
            GamAdInfoHelper.applyAdapterName(wrapped, extraData, resolvedName);
            onAdInfoResolved(adRef.get().getGamRewardedAd(), extraData, resolvedName);

            // The handler is set only for an ad that is not blocked. A null handler stops
            // showAdInternal from installing the content callback.
            if (!checkAdBlocked(requestHandle, AdFormat.REWARDED)) {
                adNetworkHandler = requestHandle.getAdNetworkHandler();
                if (adNetworkHandler != null) {
                    adNetworkHandler.onAdLoaded(requestHandle.getLoadedAd());
                }
            }
        }
    }

    /**
     * Safe to call repeatedly. The task is released once and the field is then null.
     */
    public final void cancelPendingTask() {
        if (pendingTask != null) {
            pendingTask.release();
            pendingTask = null;
        }
    }

    public final void registerAdCallbacks(@NonNull o3.c rewardedAd) {
        PaidEventListener event = new PaidEventListener(
                rewardedAd::b,
                paidListener -> registerPaidEvent(rewardedAd, (t2.p_2) paidListener),
                scope,
                eventRegistry,
                null
        );
        // Replaces any earlier task reference.
        this.pendingTask = event;
    }

    public final jh.z_2 scheduleLoad(boolean lastResult) {
        try {
            // Dismissal runs on the main thread. A failure to post is logged, and the method still
            // returns unit.
            AppUtils.runOnMainThread(() -> dispatchDismissed());
        } catch (Exception e) {
            Logger2.log(e);
        }
        return jh.z_2.a;
    }
}
