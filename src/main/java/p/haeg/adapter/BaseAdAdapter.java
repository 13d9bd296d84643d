/*
 * Shared base for ad-network adapters. The constructor builds a WebAdSession around the inner
 * event listener and an AdMonitor, and for full-screen formats it subscribes click-threshold and
 * duration-limit handlers on the event bus. Subclasses supply the network-specific AdObject
 * through createAdHandler, which loadAdObject calls before bindAdUnit attaches that object to the
 * monitor and the session. AdEventListener receives session callbacks, sets the shared adBlocked
 * and clickBlocked flags, posts bus events and forwards incidents to the reporter. release tears
 * down the session, monitor, object and subscriptions and clears both flags.
 */
package p.haeg.adapter;

import p.haeg.adnetwork.AdEventType;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdData;
import com.mibefen.sdk.engine.listeners.AHListener;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseAdAdapter extends BaseAdapter {

    public final AdFormat adFormat;
    public AdObject adObject;
    /**
     * Field initializers run right after super() returns, so this listener already exists when the
     * constructor passes it to WebAdSession.
     */
    public final AdEventCallbacks eventListener = new AdEventListener(this);
    public final WebAdSession adController;
    public AdMonitor adMonitor;
    public AdEventSubscription<Long> durationLimitCounter;
    public AdEventSubscription<ClickThresholdData.ClickThresholdItem> clickThresholdCounter;
    /**
     * Set to true by AdEventListener.onAdBlocked, read back by the session through isBlocked, and
     * reset only in release.
     */
    public boolean adBlocked = false;

    /**
     * Set to true by onAdBlockedWithReasons, which onAdBlocked also calls, so a full block always
     * blocks clicks as well.
     */
    public boolean clickBlocked = false;

    public BaseAdAdapter(@NonNull AdapterContext data, @NonNull FeatureManager featureManager, boolean supportImpression, boolean queueAdLoaded) {
        super(data, featureManager);
        adFormat = featureManager.getParams().getAdFormat();
        // Registration depends only on adFormat and the event bus, so it can run before the
        // session and monitor are created.
        initCallbacks();
        // The data extractor is optional; without it the session gets null load info.
        adController = new WebAdSession(eventListener, adFormat, data.getMediatorExtraData().getAd(), data.getDataExtractor() != null ? data.getDataExtractor().getLoadInfo() : null, null, supportImpression);
        adMonitor = new AdMonitor(adFormat, data.getMediatorExtraData().getAd(), getEventBus(), data.getMonitorConfig(), getFeatureManager().getMonitorSettings(), queueAdLoaded, data.getMediatorExtraData().getExtraParams());
    }

    public BaseAdAdapter(@NonNull AdapterContext data, @NonNull FeatureManager featureManager, boolean supportImpression) {
        // Convenience form that always queues the ad-loaded event in the monitor (queueAdLoaded =
        // true).
        this(data, featureManager, supportImpression, true);
    }

    @Override
    public void release() {
        // Teardown order is session, then monitor, then ad object, then bus subscriptions; the
        // monitor and object references are nulled so later calls see them as gone.
        if (adController != null) {
            adController.release();
        }
        if (adMonitor != null) {
            adMonitor.release();
            adMonitor = null;
        }
        if (adObject != null) {
            adObject.release();
            adObject = null;
        }
        // These subscriptions were only created for full-screen formats (see initClickThreshold
        // and initDurationLimit).
        getEventBus().unregister(durationLimitCounter);
        durationLimitCounter = null;
        getEventBus().unregister(clickThresholdCounter);
        clickThresholdCounter = null;
        // Clearing the flags keeps a reused adapter from reporting itself as blocked.
        adBlocked = false;
        clickBlocked = false;
        super.release();
    }

    /**
     * Precondition: adObject must be set, because its SDK, creative id and ad unit id are read
     * without a null check. The incident goes out with an empty mute-reason set, no WebView for
     * the creative lookup, and no rendered URL or request id.
     */
    public final void reportBlock(Set<AdBlockReason> blockReasons) {
        if (getAdapterContext().getIncidentReporter() != null) {
            getAdapterContext().getIncidentReporter().reportIncident(getAdapterContext().getMediatorExtraData().getAd(), adFormat, adObject.getAdSdk(), adObject.getCreativeId(null), adObject.getAdUnitId(), getAdapterContext().getListener(), blockReasons, new HashSet<>(), null, null);
        }
    }

    @Override
    public void onActivityAttached(@Nullable Activity activity) {
        // Requires adObject, so this must run only after loadAdObject and before release.
        adObject.setActivity(activity);
        super.onActivityAttached(activity);
    }

    @Override
    public AdSdk getAdSdk() {
        // Returns NONE before loadAdObject has run and after release has nulled adObject.
        return adObject != null ? adObject.getAdSdk() : AdSdk.NONE;
    }

    @Override
    public void resumeMonitor() {
        if (adMonitor != null) {
            adMonitor.resume();
        }
    }

    @Override
    public VerificationStatus getVerificationStatus() {
        // Subclasses may override this; the InMobi interstitial returns WAIT_FOR_DIAGNOSING
        // instead.
        return VerificationStatus.DO_NOT_WAIT;
    }

    @Override
    public void onPause() {
        adController.start();
    }

    @Override
    public void onStop() {
        adController.refreshTracking();
    }

    public final void initCallbacks() {
        initDurationLimit();
        initClickThreshold();
    }

    public final void initClickThreshold() {
        // Non-full-screen formats get no subscription, and clickThresholdCounter stays null.
        if (adFormat.isFullScreenFormat()) {
            clickThresholdCounter = new AdEventSubscription<>(AdEventType.ON_FULLSCREEN_AD_EXCEEDED_CLICK_THRESHOLD, this::onClickThresholdExceeded);
            getEventBus().register(clickThresholdCounter);
        }
    }

    public final void initDurationLimit() {
        if (adFormat.isFullScreenFormat()) {
            // The bus delivers ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION payloads (a Long) to
            // onDurationExceeded.
            durationLimitCounter = new AdEventSubscription<>(AdEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, this::onDurationExceeded);
            getEventBus().register(durationLimitCounter);
        }
    }

    /**
     * Order matters: createAdHandler must assign adObject before bindAdUnit passes it to the
     * monitor and session. adMonitor must still be non-null, so this cannot run after release.
     */
    public void loadAdObject(Object adObj, @NonNull MediatorExtraData mediatorExtraData, @Nullable AdNetworkData adNetworkData, AdExtras extras) {
        createAdHandler(adObj, mediatorExtraData);
        bindAdUnit(mediatorExtraData.getAdUnitId(), adNetworkData, extras);

    }

    /**
     * Returns true only if all of these hold: the set is non-empty, the object and session exist,
     * the object has filtering enabled, and the session's checkUrls accepts the set. For example,
     * an empty set returns false without consulting the session.
     */
    public boolean hasValidSet(@NonNull Set<String> set) {
        if (!set.isEmpty() && adObject != null && adController != null && adObject.isFilterEnabled()
                && adController.checkUrls(set)) {
            return true;
        }
        return false;
    }

    @Override
    public AdResult getAdResult() {
        return adController.getAdResult();
    }

    public class AdEventListener implements AdEventCallbacks {

        /**
         * An explicit adapter reference is used for every read and write of the shared state.
         */
        private final BaseAdAdapter adapter;

        public AdEventListener(BaseAdAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean isBlocked() {
            return adapter.adBlocked;
        }

        @Override
        public void onRefreshRequest() {
            adapter.clearAdCache();
        }

        @Override
        public void onAdStarted() {
            // Only the first start proceeds; the flag is set before any reporting, so later start
            // callbacks return immediately.
            if (adapter.getStartedFlag().get()) {
                return;
            }
            adapter.getStartedFlag().set(true);
            reportFilterData();
            // URL validation and the resulting report run as a ReportAction submitted to
            // TaskScheduler rather than inline in this callback.
            TaskScheduler.getInstance().submit(new ReportAction(this::evaluateBlock));
            // Dereferences adObject, so a start callback must not arrive before loadAdObject.
            adapter.getEventBus().post(AdEventType.ON_AD_TYPE_EXTRACTED, adapter.adObject.getAdType());
        }

        @Override
        public boolean isClickBlocked() {
            return adapter.clickBlocked;
        }

        public final boolean validateAd() {
            try {
                // URLs are collected from the ad view using the registry's WebView settings; any
                // exception is logged and counts as invalid (false).
                return adapter.hasValidSet(WebViewFinder.collectUrls(adapter.adObject.getAdView(), AdSdkRegistry.getInstance().getWebViewSettings()));
            } catch (Exception e) {
                AdLogger.log(e);
                return false;
            }
        }

        public final void reportFilterData() {
            if (adapter.adObject != null) {
                var filterData = adapter.adObject.getFilterData();
                if (filterData != null) {
                    adapter.getEventBus().post(AdEventType.ON_AD_FILTER_DATA_EXTRACTED, filterData);
                }
            }
        }

        @Override
        public void onAdBlocked(@NonNull WeakReference<WebView> webView, @NonNull Set<AdBlockReason> blockReasons, @Nullable String adRenderedUrl, @Nullable String requestId) {
            // Sequence: notify the monitor, set the block flag, mark the adapter blocked, post
            // ON_AD_BLOCKED with the reasons copied into an array, then delegate with an empty
            // mute set for click blocking and incident reporting.
            if (adapter.adMonitor != null) {
                adapter.adMonitor.onBlocked();
            }
            adapter.adBlocked = true;
            adapter.markBlocked();
            adapter.getEventBus().post(AdEventType.ON_AD_BLOCKED, blockReasons.toArray(new AdBlockReason[blockReasons.size()]));
            onAdBlockedWithReasons(webView, blockReasons, new HashSet<>(), adRenderedUrl, requestId);
        }

        @Override
        public void onAdBlockedWithReasons(@NonNull WeakReference<WebView> webView, @NonNull Set<AdBlockReason> blockReasons, @NonNull Set<AdBlockReason> muteReasons, @Nullable String adRenderedUrl, @Nullable String requestId) {
            adapter.clickBlocked = true;
            if (adapter.getAdapterContext().getIncidentReporter() != null) {
                // webView.get() may return null if the WebView has been collected; that null is
                // what getCreativeId then receives.
                adapter.getAdapterContext().getIncidentReporter().reportIncident(adapter.getAdapterContext().getMediatorExtraData().getAd(), adapter.adFormat, adapter.adObject.getAdSdk(), adapter.adObject.getCreativeId(webView.get()), adapter.adObject.getAdUnitId(), adapter.getAdapterContext().getListener(), blockReasons, muteReasons, adRenderedUrl, requestId);
            }

        }

        private void evaluateBlock() {
            var valid = validateAd();
            reportAdBlock(valid);
        }

        /**
         * Decision: a house campaign is reported as not verified (NOT_ANALYZED_HOUSE_CAMPAIGN)
         * whatever valid says. Otherwise an invalid ad is reported as loaded, and a valid
         * non-house ad produces no report here. For example, valid = false with no filter data
         * calls reportLoaded.
         */
        public final void reportAdBlock(boolean valid) {
            var data = adapter.getAdapterContext();
            if (data != null) {
                var incidentReporter = data.getIncidentReporter();
                if (incidentReporter != null && adapter.adObject != null) {
                    var extras = data.getMediatorExtraData();
                    // Mediator extra data may be absent; the report then carries a null base ad.
                    Object basedAd = extras != null ? extras.getAd() : null;
                    AdSdk adSDK = adapter.adObject.getAdSdk();
                    String adUnitId = adapter.adObject.getAdUnitId();
                    AHListener listener = data.getListener();
                    var filterData = adapter.adObject.getFilterData();
                    if (filterData != null && filterData.isHouseCampaign()) {
                        incidentReporter.reportNotVerified(basedAd, adapter.adFormat, adSDK, adUnitId, DirectMediationAdNotVerifyReason.NOT_ANALYZED_HOUSE_CAMPAIGN, listener);
                    } else if (!valid) {
                        incidentReporter.reportLoaded(basedAd, adapter.adFormat, adSDK, adUnitId, listener);
                    }
                }
            }
        }
    }

    public vh.h0_2 onClickThresholdExceeded(@Nullable ClickThresholdData.ClickThresholdItem item) {
        // Handling pattern: refresh tracking, store the threshold item on the session, post
        // ON_AD_BLOCKED with this one reason, then send an incident with the same reason.
        adController.refreshTracking();
        adController.setClickThreshold(item);
        getEventBus().post(AdEventType.ON_AD_BLOCKED, new AdBlockReason[]{AdBlockReason.APP_EXPERIENCE_CLICKS_THRESHOLD});
        HashSet<AdBlockReason> set = new HashSet<>();
        set.add(AdBlockReason.APP_EXPERIENCE_CLICKS_THRESHOLD);
        reportBlock(set);
        return vh.h0_2.a;
    }

    public vh.h0_2 onDurationExceeded(Long time) {
        adController.refreshTracking();
        // The exceeded duration is handed to the session as its click interval before the
        // force-close block is posted and reported.
        adController.setClickInterval(time);
        getEventBus().post(AdEventType.ON_AD_BLOCKED, new AdBlockReason[]{AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD});
        HashSet<AdBlockReason> set = new HashSet<>();
        set.add(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD);
        reportBlock(set);
        return vh.h0_2.a;
    }

    public final void bindAdUnit(@NonNull String adUnitId, @Nullable AdNetworkData adNetworkData, AdExtras extras) {
        // The monitor is attached first so the session can be bound to the same object and monitor
        // pair.
        adMonitor.attach(adUnitId, adObject, adNetworkData, extras);
        adController.bind(adObject, adMonitor);
    }


    /**
     * Implementations must assign adObject; loadAdObject and most other methods depend on it.
     */
    public abstract void createAdHandler(Object adObj, MediatorExtraData mediatorExtraData);
}
