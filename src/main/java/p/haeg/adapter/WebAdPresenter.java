/*
 * Gathers data about a web-rendered ad and reports it. processResult copies ad details from adData
 * into the shared dataPlaceholder and, unless blocked or disabled, sends a params report and
 * possibly a sample. processRequest builds a new placeholder, optionally enriches it
 * asynchronously through extras, then issues a ReportRequest. Both report paths queue their
 * request when shouldDefer is true and otherwise submit it to RequestDispatcher. A WebView given
 * to onWebViewReady is hooked on the main thread, so each finished page is processed. bind
 * registers a user-consumed event listener that triggers reload.
 */
package p.haeg.adapter;

import p.haeg.adnetwork.AdEventType;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.features.samplead.SampleAdDataHandler;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAdPresenter<T> extends AdEventListener {

    /**
     * Set to null by release. Readers copy it to a local variable and check for null before use.
     */
    public AdLoaderBase adData;

    /**
     * A sample is sent only when a partner config exists, the placeholder has creative content and
     * SampleAdDataHandler asks for one. It goes through processRequest with no ad size and lookup
     * disabled, which later makes the response save the sample.
     */
    public final void sendSampleIfNeeded(@NonNull T obj, @Nullable JSONObject partnerConfig) {
        if (partnerConfig != null && this.dataPlaceholder != null && AppUtils.isNotEmpty(this.dataPlaceholder.getCreativeContent()) && SampleAdDataHandler.getInstance().shouldSendSample(this.dataPlaceholder)) {
            processRequest(obj, partnerConfig, null, false, true);
        }
    }

    private void setupWebView(WeakReference<WebView> webViewRef) {
        hookWebViewClient(webViewRef);
    }

    public WebAdPresenter(AdDataPlaceholder placeholder, AdLoaderBase loader, @Nullable AdExtras extras, AdFormat adFormat, @Nullable Object obj, BidResponseData responseData, boolean blockingEnabled, boolean lookupEnabled, @Nullable JSONObject partnerConfig) {
        super(adFormat, obj, responseData, blockingEnabled, lookupEnabled, true, partnerConfig);
        this.dataPlaceholder = placeholder;
        this.adData = loader;
        this.extras = extras;
        this.active = new AtomicBoolean(true);
    }

    public void processResult(@NonNull T obj, @Nullable JSONObject partnerConfig) {
        try {
            // Set before anything that can throw, so the result counts as received even if a
            // JSONException ends the method early.
            this.resultReceived.set(true);
            fillParams(obj);
            if (!isBlocked() && !isDisabled()) {
                submitRequest(obj);
                sendSampleIfNeeded(obj, partnerConfig);
            }
            // The partner config is attached whenever the flag is set, even for blocked or
            // disabled ads. A JSONException thrown earlier skips this step.
            if (this.attachPartnerConfig.get()) {
                this.dataPlaceholder.setPartnerConfig(partnerConfig);
            }
        } catch (JSONException unused) {
        }
    }

    public void processRequest(@NonNull T obj, @NonNull JSONObject partnerConfig, @Nullable AdSizeData adSize, boolean disableBlock, boolean disableLookup) {
        if (!isBlocked() && !isDisabled()) {
            this.dataPlaceholder.setPartnerConfig(partnerConfig);
            AdDataPlaceholder tempAdData;
            // The report uses a new placeholder built from the shared one with the same request
            // id, so an ad size set here stays off the shared placeholder.
            tempAdData = new AdDataPlaceholder(this.dataPlaceholder, this.dataPlaceholder.getRequestId());
            if (adSize != null) {
                tempAdData.setAdSize(adSize);
            }
            // With extras, reporting waits for enrichment to call back; without extras, the
            // request is dispatched at once.
            if (this.extras != null) {
                startAsyncRequest(disableBlock, disableLookup, tempAdData);
            } else {
                dispatchRequest(disableBlock, disableLookup, tempAdData);
            }
        }
    }

    @Override
    public void onReady() {
    }

    public void reload() {
        clearWebViewState();
    }

    public final void startAsyncRequest(boolean disableBlock, boolean disableLookup, AdDataPlaceholder placeholder) {
        // The enriched data is also copied back onto the placeholder passed in. forwardRequest
        // logs any exception, because it runs inside the enrich callback.
        extras.enrich(placeholder, tempData -> forwardRequest(placeholder, disableBlock, disableLookup, tempData));
    }

    private void forwardRequest(AdDataPlaceholder placeholder, boolean disableBlock, boolean disableLookup, AdDataPlaceholder tempData) {
        try {
            placeholder.setEnrichedData(tempData.getEnrichedData());
            dispatchRequest(disableBlock, disableLookup, tempData);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    private void dispatchRequest(boolean disableBlock, boolean disableLookup, AdDataPlaceholder placeholder) {
        AdObject adObject = this.adData;
        if (adObject != null) {
            placeholder.setExtraParams(adObject.getExtraParams());
        }
        // The response callback saves a sample only when disableLookup is true. For example,
        // sendSampleIfNeeded passes true, so its report saves the placeholder as a sample.
        ReportRequest reportRequest = new ReportRequest(disableBlock, disableLookup, false, placeholder, HttpDefaultSuccess.class, (result, message, response) -> saveSampleIfEnabled(disableLookup, placeholder, result, message, response));
        if (shouldDefer()) {
            deferredRequests.enqueue(reportRequest);
        } else {
            RequestDispatcher.getInstance().submit(reportRequest);
        }
    }

    public final void submitRequest(@NonNull T obj) {
        BidResponseData responseData = this.bidResponseData;
        if (responseData != null) {
            responseData.dispatch(AdEventType.ON_PARAMS_READY, this.dataPlaceholder);
        }
        AdObject adObject = this.adData;
        if (adObject != null) {
            this.dataPlaceholder.setExtraParams(adObject.getExtraParams());
        }
        ParamsReportRequest paramsRequest = new ParamsReportRequest(this.dataPlaceholder, HttpDefaultSuccess.class, WebAdPresenter::noopCallback);
        // When the request is deferred, sendParams is skipped and paramsSent stays unset. Only
        // immediate submission marks the params as sent.
        if (shouldDefer()) {
            deferredRequests.enqueue(paramsRequest);
            return;
        }
        sendParams(this.dataPlaceholder);
        this.paramsSent.set(true);
        RequestDispatcher.getInstance().submit(paramsRequest);
    }


    public final void hookWebViewClient(@NonNull WeakReference<WebView> webViewRef) {
        WebView view = webViewRef.get();
        if (webViewRef.get() == null) {
            return;
        }
        markHooked();
        // The old client is wrapped so it keeps receiving callbacks while this class also sees
        // each finished page.
        view.setWebViewClient(new WebViewClientWrapper(view.getWebViewClient()) {
            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                // A blank page only clears web view state and skips both the wrapped client's
                // callback and page processing.
                if ("about:blank".equals(str)) {
                    WebAdPresenter.this.clearWebViewState();
                    return;
                }
                WebViewClient webViewClient = this.wrappedClient;
                if (webViewClient != null) {
                    webViewClient.onPageFinished(webView, str);
                }
                WebAdPresenter.this.processWebView(webViewRef, (WebViewLoadInfo) null);
            }
        });
        // Also processes right away, since the page may have finished loading before the hook was
        // installed.
        processWebView(webViewRef, (WebViewLoadInfo) null);
    }

    @Override
    public void onDestroy() {
        this.dataPlaceholder.reset();
    }

    @Override
    public boolean isBlocked() {
        AdObject adObject = this.adData;
        SdkConfig sdkConfig = SdkConfig.INSTANCE;
        // Blocked only for GAM ads whose ad unit id is in the remote config's excluded list; any
        // missing piece means not blocked. For example, a GAM ad with an excluded unit id returns
        // true, while the same unit id served through ADMOB returns false.
        if (adObject == null || adObject.getAdSdk() != AdSdk.GAM || sdkConfig.getRemoteConfig() == null || this.dataPlaceholder == null || !sdkConfig.getRemoteConfig().getExcludedAdUnits().contains(this.dataPlaceholder.getAdUnitId())) {
            return false;
        }
        return true;
    }

    @Override
    public void bind(@NonNull String str, @NonNull AdObject adObject, @Nullable AdNetworkData adNetworkData, AdExtras extras) {
        setAdObject(adObject);
        this.dataPlaceholder.setPlacementId(adObject.getPlacementId());
        this.dataPlaceholder.setPlacementId(placementId);
        this.adNetworkData = adNetworkData;
        this.extras = extras;
        // Each bind registers a new registration and overwrites the field with it.
        userConsumedRegistration = new EventRegistration<>(AdEventType.APP_ON_USER_CONSUMED, event -> reload());
        SdkConfig.INSTANCE.getEventRegistry().register(userConsumedRegistration);
    }

    public static void postPageLoad(WebAdPresenter presenter, WeakReference<WebView> webViewRef) {
        presenter.postPageLoad(webViewRef);
    }

    public static void setupWebViewStatic(WebAdPresenter presenter, WeakReference<WebView> webViewRef) {
        presenter.setupWebView(webViewRef);
    }

    @Override
    public void onWebViewReady(@Nullable WeakReference<WebView> webViewRef) {
        // Pending work is cancelled first. The hook then runs on the main thread and is posted
        // once more to the view's own queue, so it runs after messages the view already has
        // queued.
        cancelPending();
        if (webViewRef != null && webViewRef.get() != null) {
            AppUtils.runOnMainThread(() -> postPageLoad(this, webViewRef));
        }
    }

    @Override
    public void onWebPage(@Nullable WeakReference<WebView> webViewRef, @Nullable String str, boolean loaded) {
    }

    private void postPageLoad(WeakReference<WebView> webViewRef) {
        WebView view = webViewRef.get();
        if (view != null) {
            view.post(() -> setupWebViewStatic(this, webViewRef));
        }
    }

    @Override
    public void release() {
        super.release();
        this.adData = null;
    }

    /**
     * Runs only when adData is set. The placement id resolved from obj is written last and wins,
     * and the creative id is cleared to null.
     */
    public final void fillParams(@NonNull T obj) {
        AdObject adObject = this.adData;
        if (adObject != null) {
            this.dataPlaceholder.setPublisherId(this.adData.getPublisherId());
            this.dataPlaceholder.setAdFormat(this.adData.getAdFormat());
            this.dataPlaceholder.setAdType(this.adData.getAdType());
            this.dataPlaceholder.setAdSdk(this.adData.getAdSdk());
            this.dataPlaceholder.setMediationInfo(this.adData.getMediationInfo());
            this.dataPlaceholder.setPlacementId(this.adData.getPlacementId());
            this.dataPlaceholder.setPlacementId(adObject.resolvePlacementId(obj));
            this.dataPlaceholder.setCreativeId(null);
            this.dataPlaceholder.setExtraParams(this.adData.getExtraParams());
        }
    }

    /**
     * Of the response details, only the placeholder is used, and only when saveSample is true.
     */
    public static void saveSampleIfEnabled(boolean saveSample, AdDataPlaceholder placeholder, RequestResult result, String message, HttpDefaultSuccess response) {
        if (saveSample) {
            SampleAdDataHandler.getInstance().saveOrUpdateSample(placeholder);
        }
    }

    public static void noopCallback(RequestResult result, String message, HttpDefaultSuccess response) {
    }
}
