/*
 * Wraps a MAX rewarded ad for the ad-handling pipeline. It keeps the app's listener from
 * MediationParams, installs RewardedAdListener as internalListener and loads the rewarded config
 * from AdSdkRegistry. hookAdRevenue swaps the ad's revenue listener for one that posts
 * ON_REVENUE_EXTRACTED and then forwards to the original. restart puts the original back and
 * clears the per-ad flags. When an ad is blocked, the adapter listener is told the ad was hidden,
 * and onAdHidden is replayed through internalListener with the last displayed ad.
 */
package p.haeg.adapter;

import p.haeg.adnetwork.AdEventType;
import p.haeg.adnetwork.AdSdkRegistry;
import p.haeg.adnetwork.AppListenerAdHandler;
import p.haeg.adnetwork.EventBusParams;
import p.haeg.adnetwork.FieldReader;
import p.haeg.adnetwork.MaxAdUtils;
import p.haeg.adnetwork.MediationParams;
import p.haeg.adnetwork.MediatorExtraData;
import p.haeg.adnetwork.ObjectFactory;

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
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class RewardedAdWrapper extends AppListenerAdHandler<MaxRewardedAd> {

    public RewardedManager rewardedAdManager;
    /**
     * closed is set by the close branch of onAdHidden, revenueHooked lets hookAdRevenue act once
     * per load, and adDisplayed is set on display. restart clears all three.
     */
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final AtomicBoolean revenueHooked = new AtomicBoolean(false);
    public final AtomicBoolean adDisplayed = new AtomicBoolean(false);
    public final MaxRewardedAdListener listener;
    /**
     * The ad's own revenue listener, captured when hooking; revenueListener forwards to it and
     * restart reinstates it.
     */
    public MaxAdRevenueListener originalRevenueListener;
    /**
     * Held weakly so the wrapper does not keep the displayed ad alive.
     */
    public WeakReference<MaxAd> lastAd = null;
    public long lastClickTime;

    /**
     * Built in a field initializer, so it exists before the constructor body runs.
     */
    public final MaxRewardedAdListener internalListener = new RewardedAdListener(this);

    public final MaxAdRevenueListener revenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(@NonNull MaxAd ad) {
            if (eventRegistry != null) {
                // The revenue event is posted before the original listener is called.
                eventRegistry.post(AdEventType.ON_REVENUE_EXTRACTED, MaxAdUtils.INSTANCE.toJson(ad));
            }

            // call original revenue listener
            if (originalRevenueListener != null) {
                originalRevenueListener.onAdRevenuePaid(ad);
            }
        }
    };


    public RewardedAdWrapper(@NonNull MediationParams mediationParams) {
        super(mediationParams);
        // The config and the app listener are set before loadAd runs; initAd reloads the config as
        // well.
        initAdManager();
        listener = (MaxRewardedAdListener) mediationParams.getAdListener();
        loadAd();
        // Starting at construction time means onAdClicked drops a click that comes within 200 ms
        // of creation.
        lastClickTime = System.currentTimeMillis();
    }

    @Override
    public void restart() {
        super.restart();
        if (adRef != null && adRef.get() != null) {
            // If hooking never ran, originalRevenueListener is null and that null is set.
            adRef.get().setRevenueListener(originalRevenueListener);
        }
        closed.set(false);
        revenueHooked.set(false);
        adDisplayed.set(false);
        // Clears the weak reference before dropping it.
        WeakReference<MaxAd> lastAd = this.lastAd;
        if (lastAd != null) {
            lastAd.clear();
        }
        this.lastAd = null;
    }


    public final void hookAdRevenue() {
        // The flag is set before the class check, so if the implementation is missing or cannot be
        // obtained, hooking is not retried until restart.
        if (!revenueHooked.get() && adRef != null && adRef.get() != null) {
            revenueHooked.set(true);
            if (AppUtils.isClassAvailable("com.applovin.impl.mediation.ads.MaxRewardedAdImpl")) {
                MaxRewardedAdImpl maxRewardedAdImpl = ObjectFactory.create(MaxRewardedAdImpl.class, adRef.get(), 0);
                if (maxRewardedAdImpl != null) {
                    // The original listener is read before the replacement goes onto both the
                    // public ad and its implementation, so forwarding still reaches it.
                    originalRevenueListener = FieldReader.read(maxRewardedAdImpl, "revenueListener", 2, MaxAdRevenueListener.class);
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
    public Unit onAdBlocked(@Nullable AdBlockReason[] adBlockReasons) {
        super.onAdBlocked(adBlockReasons);

        if (AppUtils.isClassAvailable("com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener")) {
            // The adapter listener is told the ad was hidden, and notifyAdHidden then calls
            // internalListener.onAdHidden directly. The closed flag stops the close branch from
            // running twice for one ad.
            MaxRewardedAdapterListener maxRewardedAdapterListener = ObjectFactory.create(MaxRewardedAdapterListener.class, adRef.get(), 4);
            if (maxRewardedAdapterListener != null) {
                maxRewardedAdapterListener.onRewardedAdHidden();
            }
            notifyAdHidden();
        }

        return Unit.INSTANCE;
    }

    public final void notifyAdHidden() {
        // Acts only after a display, and only while the ad is still reachable.
        if (adDisplayed.get() && lastAd != null && lastAd.get() != null) {
            internalListener.onAdHidden(lastAd.get());
        }
    }

    /**
     * Registered for both force-close events; the event argument is ignored.
     */
    public final Unit onAdRevenueDeferred(@Nullable Object adObject) {
        MaxAdUtils.INSTANCE.injectFullscreenImpl(adRef.get(), 0);
        return Unit.INSTANCE;
    }



    @Override
    public void initAd() {
        super.initAd();
        initAdManager();
    }

    @NonNull
    public MediatorExtraData buildBidInfo(@NonNull MaxRewardedAd adObject, String tag, Object adObjectParent) {
        // Also stores the ad unit id on the handler; tag and adObjectParent are unused.
        adUnitId = adObject.getAdUnitId();
        return new MediatorExtraData(AdSdk.MAX, adObject, AdFormat.REWARDED, adUnitId);
    }

    @Override
    public void registerListeners() {
        // Both callbacks wait in pendingListeners for the events fired just before a forced close.
        Function1<Object, Unit> adExceededTimeLimitCallback = this::onAdRevenueDeferred;
        pendingListeners.add(new EventBusParams<>(AdEventType.BEFORE_AD_FORCE_CLOSED_TIME_LIMIT, adExceededTimeLimitCallback));
        Function1<Object, Unit> adExceededClickLimitCallback = this::onAdRevenueDeferred;
        pendingListeners.add(new EventBusParams<>(AdEventType.BEFORE_AD_FORCE_CLOSED_CLICK_THRESHOLD, adExceededClickLimitCallback));
    }

    @Override
    public void loadAdInternal() {}

    @Override
    public void showAdInternal() {}

    @Nullable
    @Override
    public Object getAdData() {
        // Exposes the internal listener as this handler's ad data.
        return internalListener;
    }
}
