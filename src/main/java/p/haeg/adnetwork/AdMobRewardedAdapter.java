/*
 * Wraps an AdMob rewarded load so the SDK sees the ad before the publisher does and can intercept
 * its full-screen events. The constructor reads the rewarded config, takes the publisher's load
 * callback from the params and calls loadAd. getAdObject returns loadCallback. Its onAdLoaded
 * either hands the ad straight to the publisher, or, when the wrapper is alive and no not-verify
 * reason exists, runs notifyLoaded through TaskExecutor and then posts processLoadedAd.
 * processLoadedAd forwards the ad, saves the ad's existing full-screen callback and installs
 * showCallback, which relays events to the network handler and to that saved callback.
 */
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

import kotlin.Unit;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import p.haeg.adapter.AdLogger;
import p.haeg.adapter.AppUtils;

public class AdMobRewardedAdapter extends AppListenerAdHandler<AHAdMobRewardedAd> {

    /**
     * Cleared on each load result and in destroy, and set by the first dismissal, so a second
     * dismissal of the same ad returns early.
     */
    public final AtomicBoolean dismissedFlag = new AtomicBoolean(false);

    /**
     * The ad's own full-screen callback, read before showCallback replaces it. Dismiss, failure,
     * show, impression and click events are relayed to it, and destroy puts it back on the ad.
     */
    public FullScreenContentCallback contentCallback;
    /**
     * Paid-event bridge built in processLoadedAd. releasePendingRequest releases it and sets it to
     * null.
     */
    public GoogleCustomPaidEventListener pendingRequest = null;
    public AdMobRewardedConfig mediator;
    /**
     * The cast throws ClassCastException if the params' listener is another type. It may be null,
     * and every use checks for that.
     */
    public RewardedAdLoadCallback baseListener;

    /**
     * Returned by getAdObject and getAdData. It is null after destroy.
     */
    public RewardedAdLoadCallback loadCallback = new RewardedLoadListener(this);
    public FullScreenContentCallback showCallback = new RewardedContentCallback(this);

    public AdMobRewardedAdapter(@NonNull MediationParams param) {
        super(param);
        initMediator();
        baseListener = (RewardedAdLoadCallback) param.getAdListener();
        // initMediator and baseListener are set before loading starts.
        loadAd();
    }

    private static class RewardedLoadListener extends RewardedAdLoadCallback {

        private final AdMobRewardedAdapter adapter;

        private RewardedLoadListener(AdMobRewardedAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            onRewardedLoadedCallback(rewardedAd);
        }

        /**
         * The verified path needs a live wrapper and no reason from VerificationManager. Otherwise
         * handleLoadedAd gives the ad to the publisher at once, and a reason, if present, is
         * reported with AdSdk.NONE when a tracker exists.
         */
        public void onRewardedLoadedCallback(@NonNull RewardedAd rewardedAd) {
            // Lets the new ad's first dismissal be handled even if an earlier ad was dismissed.
            adapter.dismissedFlag.set(false);
            adapter.restart();
            DirectMediationAdNotVerifyReason notVerifyReason = VerificationManager.getNotVerifyReason();
            if (adapter.adRef != null && adapter.adRef.get() != null && notVerifyReason == null) {
                adapter.adRef.get().setRewardedAd(rewardedAd);
                // the first adapter response without an error names the network that served the ad
                String adNetwork = null;
                for (AdapterResponseInfo item : rewardedAd.getResponseInfo().getAdapterResponses()) {
                    AdError error = item.getAdError();
                    if (error == null && !TextUtils.isEmpty(item.getAdapterClassName())) {
                        adNetwork = item.getAdapterClassName();
                        break;
                    }
                }
                // Falls back to AdMob's name when no response qualifies. For example, a single
                // response that carries an error leaves adNetwork null.
                String networkName = adNetwork == null ? AdSdk.ADMOB.getName() : adNetwork;
                // notifyLoaded is the task. The second lambda passes its result to deliverAd,
                // which discards it and posts processLoadedAd.
                TaskExecutor.getInstance().execute(new ExecutorTask(() -> notifyLoaded(rewardedAd, networkName)), result -> deliverAd(rewardedAd, result));
            } else {
                adapter.handleLoadedAd(rewardedAd);
                if (notVerifyReason != null && adapter.tracker != null) {
                    adapter.tracker.reportNotVerified(
                            adapter.adRef != null ? adapter.adRef.get() : null,
                            AdFormat.REWARDED, AdSdk.NONE,
                            rewardedAd.getAdUnitId(),
                            notVerifyReason,
                            adapter.listener
                    );
                }
            }
        }

        private void deliverAd(RewardedAd ad, Object result) {
            AppUtils.post(() -> processLoadedAd(ad));
        }

        /**
         * Does nothing if the wrapper has been collected. Otherwise it registers the ad with
         * requestAd under the chosen network name.
         */
        private void notifyLoaded(RewardedAd rewardedAd, String network) {
            if (adapter.adRef != null && adapter.adRef.get() != null) {
                MediatorExtraData extras = adapter.createAdInfo(
                        adapter.adRef.get(),
                        null,
                        null
                );
                // EventTracker (the response's and ad's info into extras) is nowhere in the tree: extras keeps the ad and its unit.
                adapter.requestAd(adapter.adRef.get().getAdMobRewardedAd(), extras, network);
                // The loader's adapter is taken only when notifyNotLoaded returns false. showAdInternal
                // installs showCallback only when it exists.
                if (!adapter.notifyNotLoaded(adapter.requestHandle, AdFormat.REWARDED)) {
                    adapter.adNetworkHandler = adapter.requestHandle.getOrCreateAdapter();
                    if (adapter.adNetworkHandler != null) {
                        adapter.adNetworkHandler.onAdLoaded(adapter.requestHandle.getAdObject());
                    }
                }
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            // Failures skip verification and go only to the publisher's callback, if one is set.
            if (adapter.baseListener != null) {
                adapter.baseListener.onAdFailedToLoad(adError);
            }
        }

        /**
         * Order matters. contentCallback is read after handleLoadedAd, so it picks up a callback
         * the publisher sets in onAdLoaded, and before showAdInternal, which would otherwise make
         * it save showCallback itself.
         */
        private void processLoadedAd(RewardedAd ad) {
            adapter.handleLoadedAd(ad);
            // The getter and setter let the bridge read and replace the ad's paid-event listener.
            // The setter returns Unit to fit the Kotlin function type.
            adapter.pendingRequest = new GoogleCustomPaidEventListener(
                    ad::getOnPaidEventListener,
                    listener -> {
                        ad.setOnPaidEventListener(listener);
                        return Unit.INSTANCE;
                    },
                    adapter.scope,
                    adapter.eventRegistry,
                    null
            );
            // keep the publisher's own callback so that events can be forwarded to it
            adapter.contentCallback = ad.getFullScreenContentCallback();
            adapter.showAdInternal();
        }
    }

    /**
     * onResetAd runs only when a publisher callback exists. The ad is stored in the wrapper either
     * way, if the wrapper is still referenced.
     */
    public final void handleLoadedAd(@NonNull RewardedAd rewardedAd) {
        if (baseListener != null) {
            baseListener.onAdLoaded(rewardedAd);
            onResetAd();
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
            AdLogger.log(e);
        }
        return Unit.INSTANCE;
    }

    private void notifyDismissed() {
        // A local copy stops a destroy that nulls the field between the check and the call from
        // causing a null dereference.
        FullScreenContentCallback callback = showCallback;
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }

    private static class RewardedContentCallback extends FullScreenContentCallback {

        private final AdMobRewardedAdapter adapter;

        private RewardedContentCallback(AdMobRewardedAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // For example, a close caused by blocking through scheduleLoad, followed by the
            // network's own dismiss, runs the handler and the cleanup once.
            if (adapter.dismissedFlag.get()) {
                return;
            }
            adapter.dismissedFlag.set(true);
            if (adapter.adNetworkHandler != null) {
                adapter.adNetworkHandler.onAdClosed();
            }
            // The four closing event types are handed to the registry together with
            // clearAdReferences as the action to run.
            adapter.eventRegistry.syncEventProcessing(new AdEventType[]{
                    AdEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                    AdEventType.ON_FULLSCREEN_AD_EXCEEDED_CLICK_THRESHOLD,
                    AdEventType.ON_AD_BLOCKED,
                    AdEventType.ON_AD_CLOSED
            }, () -> clearAdReferences());
        }

        private void onDismissCleanup() {
            // The publisher is told of the dismissal, and onPreload runs, only when a saved
            // callback exists.
            if (adapter.contentCallback != null) {
                adapter.contentCallback.onAdDismissedFullScreenContent();
                adapter.onPreload();
            }
        }

        /**
         * Posts the publisher notification, then detaches the callback from the ad and drops the
         * ad from the wrapper.
         */
        private Unit clearAdReferences() {
            AppUtils.post(() -> onDismissCleanup());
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
            // The publisher hears of the failure first. The ad is then detached and cleared, and
            // onStartAd runs last.
            if (adapter.contentCallback != null) {
                adapter.contentCallback.onAdFailedToShowFullScreenContent(adError);
            }
            if (adapter.adRef.get() != null && adapter.adRef.get().getAdMobRewardedAd() != null) {
                adapter.adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(null);
            }
            if (adapter.adRef.get() != null) {
                adapter.adRef.get().setRewardedAd(null);
            }
            adapter.onStartAd();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            if (adapter.tracker != null) {
                adapter.tracker.onAdShown();
            }
            if (adapter.adNetworkHandler != null) {
                // The reward interceptor is created before the handler is told of the display.
                onShowRecord();
                adapter.adNetworkHandler.onAdDisplayed(adapter.adRef.get().getAdMobRewardedAd());
            }
            if (adapter.contentCallback != null) {
                adapter.contentCallback.onAdShowedFullScreenContent();
                // onStopAd runs only when there is a saved callback to notify.
                adapter.onStopAd();
            }
        }

        @Override
        public void onAdImpression() {
            if (adapter.contentCallback != null) {
                adapter.contentCallback.onAdImpression();
            }
        }

        /**
         * Builds an interceptor over a weak reference to the shown ad, using the handler's event
         * bus and scope and the rewarded config, and stores it in adLoader. It needs
         * adNetworkHandler to be non-null, which its caller checks.
         */
        private void onShowRecord() {
            adapter.adLoader = GoogleRewardInterceptor.Companion.createInterceptor(new MediationRewardInterceptorParams<>(
                    new WeakReference<>(adapter.adRef.get().getAdMobRewardedAd()),
                    adapter.adNetworkHandler.getParams().getEventBus(),
                    adapter.adNetworkHandler.getParams().getScope(),
                    adapter.mediator,
                    null
            ));
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (adapter.adNetworkHandler != null) {
                adapter.adNetworkHandler.onAdClicked();
            }
            if (adapter.contentCallback != null) {
                adapter.contentCallback.onAdClicked();
            }
        }
    }

    /**
     * Called at construction and again on each onAdResume. The cast throws if the registry returns
     * another config type.
     */
    public final void initMediator() {
        mediator = (AdMobRewardedConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.REWARDED);
    }

    public final void releasePendingRequest() {
        if (pendingRequest != null) {
            pendingRequest.release();
            pendingRequest = null;
        }
    }

    @Override
    public void showAdInternal() {
        // Without the loader's adapter the publisher's own callback stays installed and show
        // events are not intercepted.
        if (adRef.get() != null && adRef.get().getAdMobRewardedAd() != null && adNetworkHandler != null) {
            adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(showCallback);
        }
    }

    @Override
    public void destroy() {
        // hand the ad back to the publisher's own callback
        if (adRef.get() != null && adRef.get().getAdMobRewardedAd() != null && adNetworkHandler != null) {
            adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(contentCallback);
        }
        // contentCallback is cleared only after it was put back on the ad. Clearing it first would
        // install null.
        contentCallback = null;
        loadCallback = null;
        showCallback = null;
        baseListener = null;
        dismissedFlag.set(false);
        // Releases the paid-event bridge before the base teardown.
        releasePendingRequest();
        super.destroy();
    }

    @Override
    public void onAdResume() {
        super.onAdResume();
        initMediator();
    }

    @Override
    public void registerListeners() {
        // The payload is cast to Boolean and unboxed, so a null or non-Boolean payload throws.
        pendingListeners.add(new EventBusParams(AdEventType.ON_AD_BLOCKING_ON_DISPLAY, blocked -> scheduleLoad((Boolean) blocked)));
    }

    /**
     * Empty: work on a loaded ad starts in loadCallback.
     */
    @Override
    public void loadAdInternal() {
    }

    @Nullable
    @Override
    public Object getAdObject() {
        // Returns the load callback, not an ad.
        return loadCallback;
    }

    @Nullable
    @Override
    public Object getAdData() {
        return getAdObject();
    }

    @NonNull
    public MediatorExtraData createAdInfo(AHAdMobRewardedAd adObject, String placement, Object extra) {
        // Refreshes adUnitId only when the wrapper holds an ad, otherwise the last value is kept.
        // The ad in the result may be null, and placement and extra are ignored.
        RewardedAd ad = adObject.getAdMobRewardedAd();
        if (ad != null) {
            adUnitId = ad.getAdUnitId();
        }
        return new MediatorExtraData(AdSdk.ADMOB, ad, AdFormat.REWARDED, adUnitId);
    }
}
