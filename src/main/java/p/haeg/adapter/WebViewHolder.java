/*
 * Connects a URL-blocking component and a tracking session for one ad to a tracker adapter and to
 * the ad's event callbacks. The constructor wires eventSink to webViewListener and trackingSession
 * to sessionListener. Both listeners relay results, URLs and web view references to adapter, and
 * they ask adSession whether the ad is blocked or active. Until bind stores an adapter, every
 * relay to it is dropped by a null check. release tears everything down and detaches the
 * callbacks.
 */
package p.haeg.adapter;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdData;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewHolder {

    @Nullable
    public AdEventCallbacks adSession;
    /**
     * Held weakly so this holder does not keep the ad alive; release clears it.
     */
    public final WeakReference<Object> adRef;
    public HeaderBiddingProperties adData;
    public final AdUrlBlocker eventSink;
    public AdTrackerApi adapter;
    public final TrackingSession trackingSession;

    public WebViewHolder(@NonNull AdEventCallbacks adEventCallbacks, AdFormat adFormat, @Nullable Object adReference, @Nullable HeaderBiddingProperties adData, @Nullable UrlBlockerSettings urlBlockerSettings, boolean enableTracking) {
        this.adSession = adEventCallbacks;
        this.adRef = new WeakReference<>(adReference);
        this.adData = adData;
        // webViewListener and sessionListener are field initializers, which Java runs before this
        // constructor body, so both are already non-null when passed here.
        eventSink = new AdUrlBlocker(urlBlockerSettings, webViewListener);
        trackingSession = new TrackingSession(sessionListener, adFormat, enableTracking);
    }

    public final AdEventCallback webViewListener = new AdEventCallback() {

        @Override
        public void onResults(@Nullable WeakReference<WebView> webviewRef, @NonNull List<UrlDecision> detectedUrls, @NonNull ReportAction siteAction) {
            if (adapter == null) return;
            // While tracking is started, a result first pushes a tracking update with no URL and
            // the session marked ongoing. It then refreshes the adapter's URL filter before the
            // results are attached.
            if (trackingSession.isStarted()) {
                sessionListener.onTrackingUpdate(webviewRef, null, true);
            }
            adapter.setUrlFilter(eventSink.urlFilter);
            adapter.attachResults(webviewRef, detectedUrls, siteAction);
        }

        @Override
        public void onWebViewBlocked(@Nullable WeakReference<WebView> webViewRef) {
            if (adapter == null) return;
            adapter.attachWebView(webViewRef);
        }

        @Override
        public boolean isAdBlocked() {
            // Reports false once release has cleared adSession.
            return adSession != null && adSession.isBlocked();
        }

        @Override
        public void onBlockedReasons(@NonNull WeakReference<WebView> webviewRef, @NonNull Set<AdBlockReason> adBlockReasons, @NonNull Set<AdBlockReason> adBlockReasons2, @Nullable String url, @Nullable String data) {
            // Both reason sets, the URL and the data go to adSession unchanged.
            adSession.reportBlockReasons(webviewRef, adBlockReasons, adBlockReasons2, url, data);
        }

        @Override
        public void onDetectedUrls(@Nullable WeakReference<WebView> webviewRef, @NonNull List<UrlDecision> detectedUrls, boolean isAdFormat, boolean sessionOngoing) {
            if (adapter == null) return;
            adapter.attachDetectedUrls(webviewRef, detectedUrls, isAdFormat, sessionOngoing, null);
        }

        @Override
        public void onUrlString(@Nullable String url) {
            if (adapter == null) return;
            adapter.setUrl(url);
        }

        @Override
        public void onJsonData(@Nullable JSONObject jsonData) {
            if (adapter == null) return;
            adapter.setJsonData(jsonData);
        }

        @Override
        public void onUrlForReference(@Nullable WeakReference<WebView> webviewRef, @NonNull String originalUrl) {
            if (adapter == null) return;
            adapter.attachWebViewWithId(webviewRef, originalUrl);
        }

        @Override
        public boolean isAdActive() {
            return adSession != null && adSession.isActive();
        }

        @Override
        public void onBlockedDetails(@NonNull WeakReference<WebView> webviewRef, @NonNull Set<AdBlockReason> adBlockReasons, @Nullable String errorCode, @Nullable String errorMessage) {
            adSession.reportBlocked(webviewRef, adBlockReasons, errorCode, errorMessage);
        }

        @Override
        public void stopTracking() {
            adSession.stopTracking();
        }

    };

    public final TrackingEventListener sessionListener = new TrackingEventListener() {

        @Override
        public void onTrackingUpdate(@Nullable WeakReference<WebView> webviewRef, @Nullable String originalUrl, boolean sessionOngoing) {
            if (adapter != null) {
                adapter.attachWebViewWithFlag(webviewRef, originalUrl, sessionOngoing);
                // A single URL is processed only when header bidding data exists and the ad is not
                // already blocked.
                if (adData != null && !adSession.isBlocked()) {
                    eventSink.processSingleUrl(webviewRef, adData);
                }
            }
        }

        @Override
        public void onDetach() {
            // On detach the adapter stops, earlier blocker results are cleared, and adSession, if
            // still set, is told the view changed.
            if (adapter != null) {
                adapter.stop();
                eventSink.resetResults();
                if (adSession != null) {
                    adSession.onViewChanged();
                }
            }
        }

        @Override
        public void onStart() {
            if (adapter == null) return;
            adapter.start();
        }

        @Override
        public void onResume() {
            if (adapter == null) return;
            adapter.release();
        }

        @Override
        public void onRefresh() {
            if (adapter == null) return;
            adapter.setUrlFilter(eventSink.urlFilter);
        }

        @Override
        public void onUrlDetected(@NonNull WeakReference<WebView> webviewRef, boolean sessionOngoing, @NonNull String detectedUrl) {
            // Detected URLs are dropped once the ad is blocked or the session has ended.
            if (adSession.isBlocked() || !sessionOngoing) {
                return;
            }
            eventSink.processJsonUrls(webviewRef, detectedUrl);
        }

        @Override
        public boolean onJsonUrls(@NonNull WeakReference<WebView> webviewRef, boolean sessionOngoing, @NonNull JSONArray detectedUrls) {
            // Checks run in order: an ended session returns false even for a blocked ad, and a
            // blocked ad returns true without processing; otherwise the blocker decides. E.g.
            // sessionOngoing true with a blocked ad gives true.
            if (!sessionOngoing) {
                return false;
            }
            if (adSession.isBlocked()) {
                return true;
            }
            return eventSink.processAdUrls(webviewRef, detectedUrls);
        }

        @Override
        public boolean onSetUrls(@NonNull WeakReference<WebView> webviewRef, boolean sessionOngoing, @NonNull Set<String> detectedUrls) {
            // Same order of checks as onJsonUrls, applied to a set of URLs.
            if (!sessionOngoing) {
                return false;
            }
            if (adSession.isBlocked()) {
                return true;
            }
            return eventSink.processUrls(webviewRef, detectedUrls);
        }

        @Override
        public void onRelease() {
            // Lets the tracking session release the whole holder.
            release();
        }

    };

    /**
     * Registered on the adapter in bind; each stop the adapter reports refreshes the tracking
     * session.
     */
    public final StopListener stopListener = new StopListener() {
        @Override
        public void onStop() {
            if (trackingSession == null) return;
            trackingSession.refresh();
        }
    };

    @NonNull
    public AdResult getAdResult() {
        return eventSink.getAdResult();
    }

    public void bind(@NonNull AdObject adObject, @NonNull AdTrackerApi adapter) {
        // The adapter is stored and given stopListener before the session is bound, so any
        // callback raised while binding already finds it.
        this.adapter = adapter;
        this.adapter.setStopListener(stopListener);
        trackingSession.bind(adObject);
    }

    public WebView getWebView() {
        return trackingSession.getView();
    }

    public void attachWebView(@Nullable WebView webView) {
        if (trackingSession != null) {
            // Swaps the tracked view and tells adSession, if still set, that the view changed.
            trackingSession.attachView(webView);
            if (this.adSession != null) {
                this.adSession.onViewChanged();
            }
        }
    }

    public void start() {
        if (trackingSession == null) return;
        trackingSession.startTracking();
    }

    public void resumeTracking() {
        // Only clears the blocker's earlier results; the tracking session is untouched.
        eventSink.resetResults();
    }

    public void refreshTracking() {
        if (trackingSession == null) return;
        trackingSession.refresh();
    }

    public boolean checkUrls(@NonNull Set<String> urls) {
        // Without a tracking session, no URL is reported as matching.
        if (trackingSession == null) return false;
        return trackingSession.checkUrls(urls);
    }

    public void release() {
        if (adapter != null) {
            if (eventSink != null) {
                // The blocker's current URL filter is pushed to the adapter before the adapter is
                // reset and dropped.
                adapter.setUrlFilter(eventSink.urlFilter);
            }
            adapter.reset();
            adapter = null;
        }
        if (trackingSession != null) {
            trackingSession.dispose();
        }
        if (eventSink != null) {
            eventSink.reset();
        }
        // After this, adData, the ad reference and adSession are gone, so isAdBlocked and
        // isAdActive report false and adapter relays are ignored.
        this.adData = null;
        if (adRef != null) {
            adRef.clear();
        }
        this.adSession = null;
    }

    public void setClickInterval(long interval) {
        // Click settings are ignored before bind and after release.
        if (adapter == null) return;
        adapter.setDuration(interval);
    }

    public void setClickThreshold(ClickThresholdData.ClickThresholdItem dto) {
        if (adapter == null) return;
        adapter.setClickThreshold(dto);
    }
}
