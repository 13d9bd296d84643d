/*
 * Forwards each MAX rewarded-ad callback to the app's own listener, while feeding the same events
 * into the wrapper's ad-handling pipeline. On load it resets the wrapper. If VerificationManager
 * gives a not-verify reason, the load goes straight to the app and the reason is reported.
 * Otherwise revenue is hooked, ad info is built through a ReportCenter task, and the app's
 * onAdLoaded is posted. Display sets adDisplayed and lastAd, which onAdHidden needs before it
 * closes the ad, waits for the listed events and then delivers onAdHidden after getRetryDelay. All
 * shared state lives in public fields of the RewardedAdWrapper given to the constructor.
 */
package p.haeg.adapter;

import p.haeg.adnetwork.AdEventType;
import p.haeg.adnetwork.AppListenerAdHandler;
import p.haeg.adnetwork.MediationRewardInterceptorParams;
import p.haeg.adnetwork.MediatorExtraData;
import p.haeg.adnetwork.MaxAdUtils;
import p.haeg.adnetwork.RewardedInterceptor;
import p.haeg.adnetwork.VerificationManager;

import androidx.annotation.NonNull;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import kotlin.Unit;

import java.lang.ref.WeakReference;

public class RewardedAdListener implements MaxRewardedAdListener {


    /**
     * Every callback reads and changes this wrapper's fields (listener, tracker, adRef, flags);
     * the listener keeps no state of its own.
     */
    private final RewardedAdWrapper wrapper;


    public RewardedAdListener(RewardedAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        // restart clears closed, revenueHooked, adDisplayed and lastAd left from an earlier ad, so
        // the checks in onAdHidden and hookAdRevenue start fresh for this load.
        wrapper.restart();
        DirectMediationAdNotVerifyReason notVerifyReason = VerificationManager.getNotVerifyReason();
        // A non-null reason bypasses the pipeline: the app gets onAdLoaded at once and the tracker
        // gets the reason.
        if (notVerifyReason != null) {
            if (wrapper.listener != null) {
                wrapper.listener.onAdLoaded(ad);
                wrapper.onResetAd();
            }
            if (wrapper.tracker != null) {
                MaxRewardedAd adRef = wrapper.adRef != null ? wrapper.adRef.get() : null;
                // The cast reaches the listener field declared on AppListenerAdHandler, which the
                // wrapper's own MAX-typed listener field hides.
                wrapper.tracker.reportNotVerified(adRef, AdFormat.REWARDED, AdSdk.NONE, ad.getAdUnitId(), notVerifyReason, ((AppListenerAdHandler<?>) wrapper).listener);
            }
        } else {
            wrapper.hookAdRevenue();
            // onAdDisplayInternal is wrapped in a ReportAction for ReportCenter, and postAdEvent
            // is passed with it as the step that posts the app's onAdLoaded.
            ReportCenter.getInstance().run(new ReportAction(() -> onAdDisplayInternal(ad)), o -> postAdEvent(ad, o));
        }
    }


    @Override
    public void onAdHidden(@NonNull MaxAd maxAd) {
        DirectMediationAdNotVerifyReason notVerifyReason = VerificationManager.getNotVerifyReason();
        if (notVerifyReason != null) {
            if (wrapper.listener != null) {
                wrapper.listener.onAdHidden(maxAd);
                wrapper.onPreload();
            }
        } else if (wrapper.adDisplayed.get() && !wrapper.closed.get()) {
            wrapper.closed.set(true);
            if (wrapper.adNetworkHandler != null) {
                wrapper.adNetworkHandler.onAdClosed();
                wrapper.adNetworkHandler.stopFeatures();
            }
            // The app's onAdHidden waits until these four event types have been processed, and
            // scheduleLoadCheck then delays it further.
            wrapper.eventRegistry.syncEventProcessing(new AdEventType[]{
                            AdEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                            AdEventType.ON_FULLSCREEN_AD_EXCEEDED_CLICK_THRESHOLD,
                            AdEventType.ON_AD_BLOCKED,
                            AdEventType.ON_AD_CLOSED},
                    () -> scheduleLoadCheck(maxAd));
        }
    }

    /**
     * adObjectParent is ignored; the app's load callback is handed to AppUtils.post.
     */
    private void postAdEvent(final MaxAd ad, Object adObjectParent) {
        AppUtils.post(() -> onAdLoadedInternal(ad));
    }


    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
        // onAdHidden and the wrapper's notifyAdHidden need both lastAd and adDisplayed before they
        // act.
        wrapper.lastAd = new WeakReference<>(ad);
        wrapper.adDisplayed.set(true);
        if (wrapper.tracker != null) {
            wrapper.tracker.onAdShown();
        }
        if (wrapper.adNetworkHandler != null) {
            // notifyAdReady reads the handler's params, so it is called only inside this null
            // check.
            notifyAdReady(ad);
            wrapper.adNetworkHandler.onAdDisplayed(wrapper.adRef.get());
        }
        if (wrapper.listener != null) {
            wrapper.listener.onAdDisplayed(ad);
            wrapper.onStopAd();
        }
    }


    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError maxError) {
        if (wrapper.listener != null) {
            wrapper.listener.onAdDisplayFailed(ad, maxError);
        }
        wrapper.releaseResources2();
    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
        long now = System.currentTimeMillis();
        // ignore repeated clicks within 200 ms
        if (now - wrapper.lastClickTime < 200L) {
            return;
        }
        // lastClickTime advances only on accepted clicks. Example: clicks at 1000, 1150 and 1250
        // ms; the second is 150 ms after the first and is dropped; the third is 250 ms after it
        // and passes.
        wrapper.lastClickTime = now;
        if (wrapper.adNetworkHandler != null) {
            wrapper.adNetworkHandler.onAdClicked();
        }
        if (wrapper.listener != null) {
            wrapper.listener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        if (wrapper.listener != null) {
            wrapper.listener.onAdLoadFailed(adUnitId, error);
        }
    }



    /**
     * The lambda given to syncEventProcessing must return Unit, so this returns Unit.INSTANCE
     * after scheduling the app's onAdHidden.
     */
    private Unit scheduleLoadCheck(final MaxAd ad) {
        AppUtils.postDelayed(() -> onAdHiddenInternal(ad), getRetryDelay());
        return Unit.INSTANCE;
    }



    /**
     * Called from the load path in onAdLoaded. It does nothing once the MAX ad object has been
     * collected.
     */
    private void onAdDisplayInternal(final MaxAd ad) {
        if (wrapper.adRef != null && wrapper.adRef.get() != null) {
            MediatorExtraData adInfo = wrapper.buildBidInfo(wrapper.adRef.get(), null, null);
            adInfo.setCreativeId(ad.getCreativeId());
            // With bidding set, the adapter comes from the "adapter_class" extra, or "" when there
            // are no extras, and "" is kept. Without bidding it is null and falls back to
            // getNetworkAdapterName.
            String adapter = wrapper.bidding != null ? (adInfo.getExtras() != null ? adInfo.getExtras().getString("adapter_class") : "") : null;
            if (adapter == null) {
                adapter = MaxAdUtils.INSTANCE.getNetworkAdapterName(ad);
            }
            wrapper.requestAd(ad, adInfo, adapter);
            // When notifyNotLoaded returns true, no adapter is created and adNetworkHandler keeps
            // its previous value.
            boolean notSupported = wrapper.notifyNotLoaded(wrapper.requestHandle, AdFormat.REWARDED);
            if (!notSupported) {
                wrapper.adNetworkHandler = wrapper.requestHandle.getOrCreateAdapter();
                if (wrapper.adNetworkHandler != null) {
                    wrapper.adNetworkHandler.onAdLoaded(wrapper.requestHandle.getAdObject());
                }
            }
        }
    }

    public final long getRetryDelay() {
        // 1000 ms while the ad is still active, otherwise 0, so the app's hide is posted with no
        // delay.
        return wrapper.isAdActive() ? 1000L : 0L;
    }

    @Override
    public void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward) {
        // The app hears of the reward only when tryShow accepts this ad.
        if (wrapper.tryShow(ad)) {
            if (wrapper.listener != null) {
                wrapper.listener.onUserRewarded(ad, reward);
            }
        }
    }

    private void onAdLoadedInternal(MaxAd ad) {
        if (wrapper.listener != null) {
            wrapper.listener.onAdLoaded(ad);
            wrapper.onResetAd();
        }
    }



    private void onAdHiddenInternal(MaxAd adObject) {
        if (wrapper.listener != null) {
            wrapper.listener.onAdHidden(adObject);
            wrapper.onPreload();
        }
    }

    /**
     * The ad and app listener are held only weakly, so the interceptor does not keep them alive.
     * The caller must ensure adNetworkHandler is non-null.
     */
    public final void notifyAdReady(MaxAd ad) {
        wrapper.adLoader = RewardedInterceptor.Factory.create(new MediationRewardInterceptorParams<>(
                new WeakReference<>(ad),
                wrapper.adNetworkHandler.getParams().getEventBus(),
                wrapper.adNetworkHandler.getParams().getScope(),
                wrapper.rewardedAdManager,
                new WeakReference<>(wrapper.listener)
        ));
    }

}
