package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.admob.rewarded.AHAdMobRewardedAd;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import jh.Unit;
import o3.RewardedAd;
import o3.RewardedAdLoadCallback;
import t2.AdError;
import t2.AdapterResponseInfo;
import t2.FullScreenContentCallback;
import t2.LoadAdError;

/**
 * Wraps an AdMob rewarded load. loadCallback and showCallback stand in for the publisher's
 * callbacks and forward every event to them.
 */
public class AdMobRewardedAdapter extends BaseAdAdapter2<AHAdMobRewardedAd> {

    /**
     * Lets close handling run only once per loaded ad. It is cleared on each new load and on
     * destroy.
     */
    public final AtomicBoolean dismissedFlag = new AtomicBoolean(false);

    public FullScreenContentCallback contentCallback;
    public PaidEventListener pendingRequest = null;
    public AdMediator mediator;
    public RewardedAdLoadCallback baseListener;

    public RewardedAdLoadCallback loadCallback = new RewardedLoadListener(this);
    public FullScreenContentCallback showCallback = new RewardedContentCallback(this);

    public AdMobRewardedAdapter(@NonNull MediationParams param) {
        super(param);
        initMediator();
        // The publisher listener must be a RewardedAdLoadCallback or this cast throws. It is read
        // before loadAd() so load results can be forwarded.
        baseListener = (RewardedAdLoadCallback) param.getListener();
        loadAd();
    }

    private static class RewardedLoadListener extends RewardedAdLoadCallback {

        private final AdMobRewardedAdapter adapter;

        private RewardedLoadListener(AdMobRewardedAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onAdLoaded(@NonNull Object rewardedAd) {
            onRewardedLoadedCallback((RewardedAd) rewardedAd);
        }

        public void onRewardedLoadedCallback(@NonNull RewardedAd rewardedAd) {
            adapter.dismissedFlag.set(false);
            adapter.finishRewardFlow();
            DirectMediationAdNotVerifyReason notVerifyReason = AdNetworkRegistry2.INSTANCE.getNotVerifyReason();
            // The ad goes through verification only while the wrapper is alive and no not-verify
            // reason is set. Otherwise it goes straight to the publisher.
            if (adapter.adRef != null && adapter.adRef.get() != null && notVerifyReason == null) {
                adapter.adRef.get().setRewardedAd(rewardedAd);
                // the first adapter response without an error names the network that served the ad
                Object adNetwork = null;
                for (AdapterResponseInfo item : rewardedAd.getResponseInfo().b) {
                    AdError error = item.b;
                    if (error == null && !TextUtils.isEmpty(item.a.d)) {
                        adNetwork = item.a.d;
                        break;
                    }
                }
                // If every adapter response has an error or an empty name, the network is reported
                // as AdMob.
                Object networkName = adNetwork == null ? AdSdk.ADMOB.getName() : adNetwork;
                // Tracking in notifyLoaded runs first. The result then posts the publisher
                // hand-off to the main thread.
                ActionDispatcher.getInstance().dispatch(new ActionTask(() -> notifyLoaded(rewardedAd, (String) networkName)), result -> deliverAd(rewardedAd, result));
            } else {
                adapter.handleLoadedAd(rewardedAd);
                if (notVerifyReason != null && adapter.directMediator != null) {
                    adapter.directMediator.reportAdNotVerified(
                            adapter.adRef != null ? adapter.adRef.get() : null,
                            AdFormat.REWARDED, AdSdk.NONE,
                            rewardedAd.getAdUnitId(),
                            notVerifyReason,
                            adapter.ahListener
                    );
                }
            }
        }

        private void deliverAd(RewardedAd ad, Object result) {
            AppUtils.postToMain(() -> processLoadedAd(ad));
        }

        private void notifyLoaded(RewardedAd rewardedAd, String network) {
            if (adapter.adRef != null && adapter.adRef.get() != null) {
                MediatorExtraData extras = adapter.createAdInfo(
                        adapter.adRef.get(),
                        null,
                        null
                );
                EventTracker.trackResponseInfo(rewardedAd.getResponseInfo(), extras);
                EventTracker.trackLoadedAd(rewardedAd, extras, network);
                adapter.trackImpression(adapter.adRef.get().getAdMobRewardedAd(), extras, network);
                // An ad holder exists only when canShowAd returns false. showAdInternal installs
                // showCallback only when a holder exists.
                if (!adapter.canShowAd(adapter.adapterNative, AdFormat.REWARDED)) {
                    adapter.adHolder = adapter.adapterNative.createAdHolder();
                    if (adapter.adHolder != null) {
                        adapter.adHolder.onAdLoaded(adapter.adapterNative.getAd());
                    }
                }
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            if (adapter.baseListener != null) {
                adapter.baseListener.onAdFailedToLoad(adError);
            }
        }

        /**
         * Order matters. The publisher gets the ad first. Its callback is captured before
         * showAdInternal replaces it, otherwise contentCallback would point back at showCallback.
         */
        private void processLoadedAd(RewardedAd ad) {
            adapter.handleLoadedAd(ad);
            adapter.pendingRequest = new PaidEventListener(
                    listener -> {
                        ad.setOnPaidEventListener(listener);
                        return Unit.INSTANCE;
                    },
                    ad::getOnPaidEventListener,
                    adapter.scope,
                    adapter.eventBus,
                    null
            );
            // keep the publisher's own callback so that events can be forwarded to it
            adapter.contentCallback = ((com.google.android.gms.internal.ads.ou) ad).f;
            adapter.showAdInternal();
        }
    }

    public final void handleLoadedAd(@NonNull RewardedAd rewardedAd) {
        if (baseListener != null) {
            baseListener.onAdLoaded(rewardedAd);
            // The view reference is cleared only when a publisher listener exists.
            clearViewRef();
        }
        if (adRef.get() != null) {
            adRef.get().setRewardedAd(rewardedAd);
        }
    }

    // closes the ad when it gets blocked while on screen
    public final Unit scheduleLoad(boolean enabled) {
        try {
            AppUtils.runOnMainThread(() -> notifyDismissed());
        } catch (Exception e) {
            Logger2.log(e);
        }
        return Unit.INSTANCE;
    }

    private void notifyDismissed() {
        showCallback.onAdDismissedFullScreenContent();
    }

    private static class RewardedContentCallback extends FullScreenContentCallback {

        private final AdMobRewardedAdapter adapter;

        private RewardedContentCallback(AdMobRewardedAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Only the first dismissal per loaded ad continues. Later calls return until a new
            // load resets the flag.
            if (adapter.dismissedFlag.get()) {
                return;
            }
            adapter.dismissedFlag.set(true);
            if (adapter.adHolder != null) {
                adapter.adHolder.onAdClosed();
            }
            // Cleanup is deferred until one of these events arrives on the event bus.
            adapter.eventBus.subscribe(new AdEventType[]{
                    AdEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                    AdEventType.ON_FULLSCREEN_AD_EXCEEDED_CLICK_THRESHOLD,
                    AdEventType.ON_AD_BLOCKED,
                    AdEventType.ON_AD_CLOSED
            }, object -> clearAdReferences());
        }

        private void onDismissCleanup() {
            if (adapter.contentCallback != null) {
                adapter.contentCallback.onAdDismissedFullScreenContent();
                // The pending flow is released only when a publisher callback exists.
                adapter.releasePendingFlow();
            }
        }

        /**
         * Forwards the close on the main thread, then detaches the callback and drops the ad so
         * the wrapper no longer holds a closed ad.
         */
        private Unit clearAdReferences() {
            AppUtils.postToMain(() -> onDismissCleanup());
            if (adapter.adRef.get() != null && adapter.adRef.get().getAdMobRewardedAd() != null) {
                adapter.adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(null);
            }
            if (adapter.adRef.get() != null) {
                adapter.adRef.get().setRewardedAd(null);
            }
            return Unit.INSTANCE;
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            // Forwards the failure first, then detaches and releases the ad so no further show
            // events arrive here.
            if (adapter.contentCallback != null) {
                adapter.contentCallback.onAdFailedToShowFullScreenContent(adError);
            }
            if (adapter.adRef.get() != null && adapter.adRef.get().getAdMobRewardedAd() != null) {
                adapter.adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(null);
            }
            adapter.adRef.get().setRewardedAd(null);
            adapter.releaseAd();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            adapter.directMediator.onAdShown();
            if (adapter.adHolder != null) {
                // The tracker is created before onAdDisplayed so it exists when the display is
                // reported.
                onShowRecord();
                adapter.adHolder.onAdDisplayed(adapter.adRef.get().getAdMobRewardedAd());
            }
            if (adapter.contentCallback != null) {
                adapter.contentCallback.onAdShowedFullScreenContent();
                // Reward state is reset only when a publisher callback exists.
                adapter.resetRewardState();
            }
        }

        @Override
        public void onAdImpression() {
            if (adapter.contentCallback != null) {
                adapter.contentCallback.onAdImpression();
            }
        }

        private void onShowRecord() {
            adapter.fallback = AdTrackerFactory.INSTANCE.create(new AdTrackerParams<>(
                    new WeakReference<>(adapter.adRef.get().getAdMobRewardedAd()),
                    adapter.adHolder.getSession().getScope(),
                    adapter.adHolder.getSession().getEventBus(),
                    adapter.mediator,
                    null
            ));
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (adapter.adHolder != null) {
                adapter.adHolder.onAdClicked();
            }
            if (adapter.contentCallback != null) {
                adapter.contentCallback.onAdClicked();
            }
        }
    }

    public final void initMediator() {
        mediator = (AdMediator) AdSdkRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.REWARDED);
    }

    public final void releasePendingRequest() {
        if (pendingRequest != null) {
            pendingRequest.release();
            pendingRequest = null;
        }
    }

    @Override
    public void showAdInternal() {
        // Without a holder the publisher's own callback stays installed and show events are not
        // intercepted.
        if (adRef.get() != null && adRef.get().getAdMobRewardedAd() != null && adHolder != null) {
            adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(showCallback);
        }
    }

    @Override
    public void destroy() {
        // hand the ad back to the publisher's own callback
        if (adRef.get() != null && adRef.get().getAdMobRewardedAd() != null && adHolder != null) {
            adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(contentCallback);
        }
        // Cleared only after the restore above, which reads contentCallback.
        contentCallback = null;
        loadCallback = null;
        showCallback = null;
        baseListener = null;
        dismissedFlag.set(false);
        releasePendingRequest();
        super.destroy();
    }

    @Override
    public void onAdResume() {
        super.onAdResume();
        // The mediator is looked up again after resume.
        initMediator();
    }

    @Override
    public void registerListeners() {
        // The event payload must be a Boolean.
        pendingListeners.add(new EventBusParams(AdEventType.ON_AD_BLOCKING_ON_DISPLAY, blocked -> scheduleLoad((Boolean) blocked)));
    }

    @Override
    public void loadAdInternal() {
    }

    @Nullable
    @Override
    public Object getAdObject() {
        // Returns the wrapping load callback, not an ad. It is null after destroy.
        return loadCallback;
    }

    @Nullable
    @Override
    public Object getAdData() {
        return getAdObject();
    }

    @NonNull
    @Override
    public MediatorExtraData createAdInfo(AHAdMobRewardedAd adObject, String placement, Object extra) {
        RewardedAd ad = adObject.getAdMobRewardedAd();
        // When the wrapper holds no ad, the previous adUnitId is kept.
        if (ad != null) {
            adUnitId = ad.getAdUnitId();
        }
        return new MediatorExtraData(AdSdk.ADMOB, ad, AdFormat.REWARDED, adUnitId);
    }
}
