package p.haeg.adapter;

import p.haeg.adnetwork.AdEventType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.applovin.impl.mediation.ads.MaxRewardedAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import sdk.core.adapter.Results.VoidResult;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a MaxRewardedAd so its callbacks pass through internalListener and its revenue events
 * through revenueListener before they reach the publisher's listener.
 */
public class RewardedAdWrapper extends AdapterBase<MaxRewardedAd> {

    public RewardedManager rewardedAdManager;
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final AtomicBoolean revenueHooked = new AtomicBoolean(false);
    public final AtomicBoolean adDisplayed = new AtomicBoolean(false);
    public final MaxRewardedAdListener listener;
    public MaxAdRevenueListener originalRevenueListener;
    public WeakReference<MaxAd> lastAd = null;
    public long lastClickTime;

    public final MaxRewardedAdListener internalListener = new RewardedAdListener(this);

    /**
     * Installed by hookAdRevenue. It reports revenue to bidManager first, then forwards to the
     * listener that was set before the hook, if there was one.
     */
    public final MaxAdRevenueListener revenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(@NonNull MaxAd ad) {
            if (bidManager != null) {
                bidManager.notifyEvent(AdEventType.ON_REVENUE_EXTRACTED, AdRevenueHelper.INSTANCE.extractAdInfo(ad));
            }

            // call original revenue listener
            if (originalRevenueListener != null) {
                originalRevenueListener.onAdRevenuePaid(ad);
            }
        }
    };


    public RewardedAdWrapper(@NonNull MediationParams mediationParams) {
        super(mediationParams);
        initAdManager();
        listener = (MaxRewardedAdListener) mediationParams.getAdListener();
        initFlags();
        // Seeding with the construction time means a click within 200 ms of creating the wrapper
        // is dropped by the listener's click filter.
        lastClickTime = System.currentTimeMillis();
    }

    /**
     * Puts the pre-hook revenue listener back on the ad and clears display state, so the next load
     * starts without a hidden or displayed ad.
     */
    @Override
    public void resetState() {
        super.resetState();
        if (adRef != null && adRef.get() != null) {
            adRef.get().setRevenueListener(originalRevenueListener);
        }
        closed.set(false);
        adDisplayed.set(false);
        WeakReference<MaxAd> lastAd = this.lastAd;
        if (lastAd != null) {
            lastAd.clear();
        }
        this.lastAd = null;
    }


    public final void hookAdRevenue() {
        // The flag is set before the lookup, so a missing impl class or a failed locate is not
        // retried on later loads.
        if (!revenueHooked.get() && adRef != null && adRef.get() != null) {
            revenueHooked.set(true);
            if (AppUtils.isClassAvailable("com.applovin.impl.mediation.ads.MaxRewardedAdImpl")) {
                MaxRewardedAdImpl maxRewardedAdImpl = AdObjectLocator2.locate(MaxRewardedAdImpl.class, adRef.get(), 0);
                if (maxRewardedAdImpl != null) {
                    // The existing listener is captured so revenueListener can still forward to
                    // it, and so resetState can restore it.
                    originalRevenueListener = ReflectionUtils2.getFieldValue(maxRewardedAdImpl, "revenueListener", 2, MaxAdRevenueListener.class);
                    // Set on both the public ad object and its internal impl.
                    adRef.get().setRevenueListener(revenueListener);
                    maxRewardedAdImpl.setRevenueListener(revenueListener);
                }
            }
        }
    }

    public final void initAdManager() {
        rewardedAdManager = (RewardedManager) AdSdkRegistry.getInstance().getConfig(AdSdk.APPLOVIN, AdFormat.REWARDED);
    }

    @Override
    public VoidResult onBlocked(@Nullable AdBlockReason[] adBlockReasons) {
        super.onBlocked(adBlockReasons);

        // Hidden callbacks are sent only when the MAX adapter listener class is present at
        // runtime.
        if (AppUtils.isClassAvailable("com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener")) {
            MaxRewardedAdapterListener maxRewardedAdapterListener = AdObjectLocator2.locateByType(AdObjectType.APPLOVIN_REWARDED_ADAPTER_LISTENER, MaxRewardedAdapterListener.class, adRef.get(), 4);
            if (maxRewardedAdapterListener != null) {
                maxRewardedAdapterListener.onRewardedAdHidden();
            }
            notifyAdHidden();
        }

        return VoidResult.INSTANCE;
    }

    /**
     * Fires only after a display, while the MaxAd is still reachable. The listener's closed flag
     * keeps a second hidden from being handled twice.
     */
    public final void notifyAdHidden() {
        if (adDisplayed.get() && lastAd != null && lastAd.get() != null) {
            internalListener.onAdHidden(lastAd.get());
        }
    }

    public final VoidResult onAdRevenueDeferred(@Nullable Object adObject) {
        AdRevenueHelper.INSTANCE.handleForceClose(adRef.get(), 0);
        return VoidResult.INSTANCE;
    }



    @Override
    public void reinitialize() {
        super.reinitialize();
        initAdManager();
    }

    @NonNull
    public MediatorExtraData buildBidInfo(@NonNull MaxRewardedAd adObject, String tag, Object adObjectParent) {
        adUnitId = adObject.getAdUnitId();
        return new MediatorExtraData(AdSdk.MAX, adObject, AdFormat.REWARDED, adUnitId);
    }

    @Override
    public void registerCallbacks() {
        // Both force-close triggers, time limit and click threshold, share one handler.
        AdCallback adExceededTimeLimitCallback = this::onAdRevenueDeferred;
        registrations.add(new AdEventListener2(AdEventType.BEFORE_AD_FORCE_CLOSED_TIME_LIMIT, adExceededTimeLimitCallback));
        AdCallback adExceededClickLimitCallback = this::onAdRevenueDeferred;
        registrations.add(new AdEventListener2(AdEventType.BEFORE_AD_FORCE_CLOSED_CLICK_THRESHOLD, adExceededClickLimitCallback));
    }

    @Override
    public void onAttach() {}

    @Override
    public void onDetach() {}

    @Nullable
    @Override
    public Object getInternalListener() {
        return internalListener;
    }
}
