/*
 * Tracks one ad shown in a WebView and sends reports about it through RequestDispatcher. The first
 * finished page fills the shared adResponse record from adData and the constructor settings. It
 * then pulls the page's HTML, tag and URL through JavaScript on the main thread, and each step
 * hands on to the next through an ActionTask submitted to TaskScheduler. AtomicBoolean flags make
 * some steps run once, and two lock-guarded queues collect continuations that wait on an HTML or
 * tag read already in flight. Report and impression requests are held in pendingActions while
 * isReady() is true, and are flushed from onDataResult, onUserConsumed or destroy. The revenue and
 * CPM subscriptions are registered in the constructor and the consumed subscription in initialize;
 * destroy unregisters all three.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdData;
import com.mibefen.sdk.engine.features.samplead.SampleAdDataHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import p.haeg.adapter.AdLogger;
import p.haeg.adapter.AppUtils;
import p.haeg.adapter.HttpDefaultSuccess;
import p.haeg.adapter.UrlDecision;

/**
 * Fields are public and are changed from WebView callbacks, TaskScheduler tasks and event bus
 * handlers. Shared flags are AtomicBooleans, while adResponse and adData are plain references that
 * destroy sets to null, so most methods null-check them first.
 */
public class WebAdController implements WebAdListener, AdCallbackHandler {
    
    public final long timeoutMillis = 150;
    public final AdFormat adFormat;
    /**
     * Source of SDK metadata, filter data, stored tag and HTML, and web view info; set by
     * setAdData or initialize and cleared in destroy.
     */
    public WebAdData adData;
    @Nullable
    public Object adView;
    
    public DataEnricher responseProcessor;
    
    /**
     * Shared record that collects URL, tag, HTML, web view info and SDK fields; created in
     * initialize, replaced by resetResponse and cleared in destroy.
     */
    public ExtractorParams adResponse;
    
    public AdWebListener listener;
    
    public EventBus eventBus;
    
    public AdCallback callback;
    /**
     * Set on the first onPageFinished so startLoad runs then; destroy clears it, so a later page
     * finish starts the flow again.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final AtomicBoolean impressionSent = new AtomicBoolean(false);
    public final boolean prefetchEnabled;
    public final AtomicBoolean autoRefresh;
    /**
     * Set by onDataResult; until then non-final report requests wait in pendingActions.
     */
    public AtomicBoolean ready;
    
    /**
     * Set by loadAll; while set, onViewAttached does not call loadOrSkip. Cleared by clearFlags
     * and destroy.
     */
    public final AtomicBoolean listLoading = new AtomicBoolean(false);
    /**
     * Makes the stop work in loadOrSkip happen once, until clearFlags resets it.
     */
    public final AtomicBoolean lifecycleStopped = new AtomicBoolean(false);
    /**
     * True while a window.getHtml() read is in flight; read and written together with htmlQueue
     * under htmlLock.
     */
    public final AtomicBoolean htmlLoading = new AtomicBoolean(false);
    /**
     * True while a window.getTag() read is in flight; read and written together with tagQueue
     * under tagLock.
     */
    public final AtomicBoolean tagLoading = new AtomicBoolean(false);
    /**
     * Set after onParamsReady has posted and reported; from then on setParams also writes extras
     * into adResponse.
     */
    public final AtomicBoolean paramsReady = new AtomicBoolean(false);
    /**
     * Continuations waiting for the tag read in flight; drained by handleTagResponse.
     */
    public ActionQueue<ActionTask> tagQueue = new ActionQueue<>();
    /**
     * Continuations waiting for the HTML read in flight; drained by handleHtmlResponse.
     */
    public ActionQueue<ActionTask> htmlQueue = new ActionQueue<>();
    private final Object htmlLock = new Object();
    private final Object tagLock = new Object();
    public final Boolean refreshEnabled;
    public JSONObject extras;
    /**
     * Snapshot of the "duc" feature flag, taken in the constructor and again on reinitialize.
     */
    public AtomicBoolean ducEnabled;
    /**
     * Set by the APP_ON_USER_CONSUMED event; once true, isReady() is false and held requests can
     * go out.
     */
    public AtomicBoolean consumed = new AtomicBoolean(false);
    public EventBusParams<Object> consumedSubscription;
    public EventBusParams<JSONObject> revenueSubscription = null;
    public EventBusParams<AdController.CpmIncident> cpmSubscription = null;
    /**
     * Report and impression requests held back while isReady() is true, sent in insertion order by
     * flushPendingQueue.
     */
    public ActionQueue<AdLoaderCore> pendingActions = new ActionQueue<>();
    
    public WebAdController(
            @NonNull AdFormat adFormat,
            @Nullable Object adView,
            @NonNull EventBus eventBus,
            boolean prefetchEnabled,
            boolean autoRefresh,
            boolean refreshEnabled,
            @Nullable JSONObject extras
    ) {
        this.adFormat = adFormat;
        this.adView = adView;
        this.eventBus = eventBus;
        this.prefetchEnabled = prefetchEnabled;
        this.autoRefresh = new AtomicBoolean(autoRefresh);
        this.ready = new AtomicBoolean(false);
        this.refreshEnabled = refreshEnabled;
        this.extras = extras;
        
        // ducEnabled has no default value, so this must run before anything calls isReady().
        initDucFlag();
        
        // Revenue events replace extras through setParams, and CPM incidents are forwarded as
        // CpmIncidentRequest through dispatchEvent.
        this.revenueSubscription = new EventBusParams<>(AdEventType.ON_REVENUE_EXTRACTED, this::setParams);
        this.cpmSubscription = new EventBusParams<>(AdEventType.ON_HIGH_CPM_INCIDENT, this::dispatchEvent);
        this.eventBus.register(revenueSubscription);
        this.eventBus.register(cpmSubscription);
    }
    
    @Override
    public void onPageFinished(@Nullable WeakReference<WebView> webViewRef, @Nullable String html, boolean success) {
        
        // A non-empty second argument is stored as the response URL, so loadOrFail later skips its
        // JavaScript URL read.
        if (!TextUtils.isEmpty(html)) {
            adResponse.setUrl(html);
        }
        
        // On the first finished page, startLoad either schedules the tag and HTML reads or, for a
        // filtered ad, reports excluded impressions.
        if (!initialized.get()) {
            initialized.set(true);
            startLoad(webViewRef);
        }
        
        if (success) {
            // With prefetch both page reads start; the HTML read gets a no-op continuation, and
            // the render check runs only after the tag read completes. Without prefetch the render
            // check runs at once, and autoRefresh may also send a sample report.
            if (prefetchEnabled) {
                loadTagData(webViewRef, new ActionTask(() -> {
                }));
                
                loadHtmlData(webViewRef,
                        new ActionTask(() -> loadSimple(webViewRef)));
            } else {
                maybeRenderView(webViewRef);
                
                if (autoRefresh.get()) {
                    TaskScheduler.getInstance().submit(new ActionTask(() -> sendSampleIfNeeded(webViewRef)));
                }
            }
        }
    }
    
    @Override
    public void onAdClosed() {
        adResponse.markClosed();
    }
    
    @Override
    public void resetResponse() {
        // Later setters act on the new instance, while requests already given the old reference
        // keep it.
        adResponse = new ExtractorParams(adResponse);
    }
    
    @Override
    public void clearFlags() {
        // Resets the per-cycle flags so a new load can stop the view again; initialized is left
        // alone and is reset only in destroy.
        impressionSent.set(false);
        listLoading.set(false);
        lifecycleStopped.set(false);
    }
    
    @Override
    public void loadAll(@Nullable WeakReference<WebView> webViewRef, @NonNull List<UrlDecision> failedRequests, @NonNull ActionTask nextTask) {
        // Marks a list load in progress so onViewAttached skips its own loadOrSkip, then runs a
        // final load without trackLog.
        listLoading.set(true);
        loadWithList(webViewRef, failedRequests, true, false, nextTask);
    }
    
    @Override
    public void setNetworkTag(@Nullable String factoryKey) {
        // Without initialize there is no record to tag, so nothing is sent.
        if (adResponse == null) {
            return;
            
        }
        adResponse.setFactoryKey(factoryKey);
        RequestDispatcher.getInstance().enqueue(new NetworkTagRequest(adResponse));
    }
    
    @Override
    public void loadWithList(@Nullable WeakReference<WebView> webViewRef,
                             @NonNull List<UrlDecision> unreported,
                             boolean finalize,
                             boolean trackLog,
                             @Nullable ActionTask nextTask) {
        
        // An AdSdk.GAM ad whose creative id is on the config's list, or a filtered ad, ends the
        // chain here without running nextTask.
        if (isGamAdUnitAllowed()) {
            return;
        }
        
        if (isAdDisabled()) {
            return;
        }
        
        // A collected WebView ends the chain early but still hands control to nextTask.
        if (webViewRef == null || webViewRef.get() == null) {
            TaskScheduler.getInstance().submit(nextTask);
            return;
        }
        
        // On a final load a refreshable banner is hidden on the main thread; dispatchBannerCheck
        // shows it again after the report.
        if (finalize) {
            refreshIfBanner();
        }
        
        // Order: URL read (loadOrFail), then tag read (loadHtmlData), then reports. The last step
        // passes the adResponse field as it is read when that step runs.
        loadOrFail(webViewRef, new ActionTask(() -> {
            loadHtmlData(webViewRef, new ActionTask(() -> {
                loadWithResponse(webViewRef, unreported, finalize, trackLog, adResponse, nextTask);
            }));
        }));
    }
    
    @Override
    public void onClickThreshold(ClickThresholdData.ClickThresholdItem clickInfo) {
        // With an enricher, the report is sent from its callback using the enriched params, and
        // exceptions there are logged. Otherwise the raw adResponse is sent at once.
        if (responseProcessor != null) {
            responseProcessor.enrichData(adResponse, (params, enriched) -> sendClickSafe(clickInfo, params));
        } else {
            sendClickThreshold(clickInfo, adResponse);
        }
    }
    
    @Override
    public void sendAmazonParams(JSONObject amazonParams) {
        try {
            // Sends the "amznp" value found in the input together with the current impression id,
            // under ErrorType.AMZNP. Any failure, including a null adResponse, is logged and not
            // thrown.
            JSONObject params = new JSONObject();
            params.put("amznp", JsonUtilsKt.findValue(amazonParams, "amznp"));
            params.put("imp_id", adResponse.getImpressionId());
            AdLogger.report(ErrorType.AMZNP, params.toString(), adResponse);
        }
        catch (Exception e) {
            AdLogger.logException(e);
        }
    }
    
    public final void loadWithResponse(@Nullable WeakReference<WebView> webViewRef,
                                       @NonNull List<UrlDecision> unreported,
                                       boolean finalize,
                                       boolean trackLog,
                                       ExtractorParams response,
                                       @Nullable ActionTask nextTask) {
        
        // With trackLog the enriched or raw response goes straight to loadListCore with the
        // caller's nextTask. Without it, the HTML is read first. After the reports, a final load
        // stops the view and re-shows a banner, while a non-final load never submits nextTask.
        if (trackLog) {
            if (responseProcessor != null) {
                responseProcessor.enrichData(
                        response, (params, enriched) -> loadListCore(webViewRef, unreported, finalize, trackLog, params, nextTask));
            } else {
                loadListCore(webViewRef, unreported, finalize, trackLog, response, nextTask);
            }
            
        } else {
            loadTagData(webViewRef, new ActionTask(() -> {
                // The HTML just read sits in the shared record, so it is copied into response;
                // when both are the same object this changes nothing.
                if (this.adResponse != null) {
                    response.setHtml(this.adResponse.getHtml());
                }
                if (responseProcessor != null) {
                    responseProcessor.enrichData(
                            response, (params, enriched) -> loadListCore(webViewRef, unreported, finalize, trackLog, params,
                                    new ActionTask(() -> {
                                        if (finalize) {
                                            loadOrSkip(webViewRef, nextTask);
                                            dispatchBannerCheck();
                                        }
                                    })));
                } else {
                    loadListCore(webViewRef, unreported, finalize, trackLog, response,
                            new ActionTask(() -> {
                                if (finalize) {
                                    loadOrSkip(webViewRef, nextTask);
                                    dispatchBannerCheck();
                                }
                            }));
                }
            }));
        }
    }
    
    public final void loadListCore(@Nullable WeakReference<WebView> webViewRef,
                                   @NonNull List<UrlDecision> unreported,
                                   boolean finalize,
                                   boolean trackLog,
                                   ExtractorParams response,
                                   @Nullable ActionTask nextTask) {
        
        // Same stop conditions as loadWithList, checked again because enrichment or page reads may
        // have changed the record.
        if (isGamAdUnitAllowed()) {
            return;
        }
        
        if (isAdDisabled()) {
            return;
        }
        
        // A collected WebView still hands control to nextTask.
        if (webViewRef == null || webViewRef.get() == null) {
            TaskScheduler.getInstance().submit(nextTask);
            return;
        }
        
        // The shared record takes web view info plus the tag, HTML and URL from response before
        // sending. Without adData or adResponse nothing is sent, but nextTask still runs.
        if (adData != null && adResponse != null) {
            
            adResponse.setWebViewInfo(adData.getWebViewInfo(webViewRef.get()));
            adResponse.setTag(response.getTag());
            adResponse.setHtml(response.getHtml());
            adResponse.setUrl(response.getUrl());
            
            try {
                // lets the checked JSONException handler compile
                if (false) {
                    throw (JSONException) null;
                }
                // With trackLog the whole shared record is sent as one report, and the unreported
                // list is not used.
                if (trackLog) {
                    sendAdRequest(finalize, trackLog, adResponse);
                } else {
                    // Without trackLog, only the first unreported item is sent, as a copy that
                    // keeps the same impression id. An empty list sends nothing, and nextTask
                    // still runs.
                    if (!unreported.isEmpty()) {
                        ExtractorParams adParams = new ExtractorParams(adResponse, adResponse.getImpressionId());
                        adParams.setReportItem(unreported.get(0));
                        sendAdRequest(finalize, trackLog, adParams);
                    }
                }
                // nextTask is submitted only on this path; a JSONException ends the chain after
                // logging.
                TaskScheduler.getInstance().submit(nextTask);
                return;
            }
            catch (JSONException e) {
                AdLogger.logException(e);
                return;
            }
        }
        
        TaskScheduler.getInstance().submit(nextTask);
    }
    
    public final void sendAdRequest(boolean finalize, boolean trackLog, ExtractorParams adParams) {
        
        if (adData != null) {
            adParams.setAdFilterData(adData.getAdFilterData());
        }
        
        // The third argument is false only for SecondaryAdController instances. On success, a
        // trackLog report also saves or updates the stored sample for adParams.
        ReportRequest request = new ReportRequest(finalize, trackLog, !(this instanceof SecondaryAdController), adParams, HttpDefaultSuccess.class,
                (status, message, response) -> {
                    if (trackLog) {
                        SampleAdDataHandler.getInstance().saveOrUpdateSample(adParams);
                    }
                });
        
        // While isReady() holds (the "duc" flag is on and the user has not consumed), every report
        // is held, whatever finalize says.
        if (isReady()) {
            pendingActions.add(request);
            return;
        }
        
        // Otherwise a final report goes out at once, and a non-final one waits for onDataResult.
        // Example: duc off, ready false and finalize false means it is queued; the same with
        // finalize true means it is enqueued now.
        if (ready.get() || finalize) {
            RequestDispatcher.getInstance().enqueue(request);
        } else {
            pendingActions.add(request);
        }
    }
    
    public final void reportImpression(ExtractorParams adParams) {
        if (adData != null) {
            adParams.setAdFilterData(adData.getAdFilterData());
        }
        
        ImpressionRequest request = new ImpressionRequest(adParams, HttpDefaultSuccess.class,
                (status, message, response) -> {
                });
        
        // Held the same way as reports. A held impression skips logAdResponse, which runs only for
        // immediate sends.
        if (isReady()) {
            pendingActions.add(request);
            return;
        }
        
        logAdResponse(adParams);
        RequestDispatcher.getInstance().enqueue(request);
    }
    
    public Unit onUserConsumed(@Nullable Object event) {
        // Once consumed is set, isReady() is false. The queue is flushed now only if data has
        // already arrived; otherwise onDataResult flushes it later. Returns Unit for the event
        // bus.
        consumed.set(true);
        if (ready.get()) {
            flushPendingQueue();
        }
        return Unit.INSTANCE;
    }
    
    public void logAdResponse(ExtractorParams adParams) {
        Object adFormat = null;
        if (adParams != null) {
            adFormat = adParams.getAdFormatValue();
        }
        
        // Marks this format's loader as SUCCESS_IMPRESSION in the registry map, keyed by the
        // response's format value.
        if (adFormat != null) {
            ((ConcurrentHashMap) AdUnitRegistry.INSTANCE.getPendingLoaders()).put(adFormat, IntegrationStatus.SUCCESS_IMPRESSION);
        }
        // Any missing part of the log text is printed as an empty string.
        if (VerificationManager.INSTANCE.isLoggingEnabled()) {
            AdLogger.log("New Ad Response Monitored - \n " +
                    "Impression UUID: " + (adParams != null ? adParams.getImpressionId() : "") + "\n " +
                    "AdNetwork: " + (adParams != null ? adParams.getAdNetwork() : "") + "\n " +
                    "AdFormat: " + (adFormat == null ? "" : adFormat) + "\n " +
                    "AdUnitId: " + (adParams != null ? adParams.getAdUnitId() : "") + "\n " +
                    "CreativeId: " + (adParams != null ? adParams.getCreativeId() : "") + "\n" +
                    " AdView Object HashCode: " + (adView != null ? adView.hashCode() : ""));
        }
    }
    
    public boolean isGamAdUnitAllowed() {
        // True only when every link holds: adData is AdSdk.GAM, a config exists, a record exists,
        // and its creative id is in the config's list. Each caller treats true as a reason to
        // stop.
        return adData != null
                && adData.getAdSdk() == AdSdk.GAM
                && VerificationManager.INSTANCE.getConfig() != null
                && adResponse != null
                && VerificationManager.INSTANCE.getConfig().getCreativeIds().contains(adResponse.getCreativeId());
    }
    
    private void evaluateHtml(WeakReference<WebView> webViewRef, ActionTask nextTask) {
        // Runs on the main thread, posted by loadTagData. A collected WebView counts as an empty
        // answer, so waiting continuations still run and htmlLoading is cleared.
        WebView webView = webViewRef.get();
        if (webView == null) {
            handleHtmlResponse(nextTask, "");
            return;
        }
        webView.evaluateJavascript("window.getHtml();", new JsValueCallback<>(
                value -> handleHtmlResponse(nextTask, value)));
    }
    
    public boolean isAdDisabled() {
        // No adData or no filter data counts as not disabled.
        AdFilterData adFilterData = adData != null ? adData.getAdFilterData() : null;
        return adFilterData != null && adFilterData.isFiltered();
    }
    
    public final void scheduleRefresh(@Nullable WeakReference<WebView> webViewRef) {
        // Only starts the two background page reads; it does nothing without a live WebView or a
        // record.
        if (webViewRef == null || webViewRef.get() == null || adResponse == null) {
            return;
        }
        TaskScheduler.getInstance().submit(new ActionTask(() -> requestPageData(webViewRef)));
    }
    
    private void sendSampleIfNeeded(WeakReference<WebView> webViewRef) {
        // Sends a non-final trackLog report with an empty list and no continuation, but only when
        // the sample handler asks for one.
        if (SampleAdDataHandler.getInstance().shouldSendSample(adResponse)) {
            loadWithList(webViewRef, new ArrayList<>(), false, true, null);
        }
    }
    
    public final void startLoad(@Nullable WeakReference<WebView> webViewRef) {
        applyResponseParams();
        
        if (isGamAdUnitAllowed()) {
            return;
        }
        
        // An unfiltered ad goes on to read tag and HTML. A filtered ad instead sends an exclude
        // request, but only when reporting is enabled and adData exists.
        if (!isAdDisabled()) {
            scheduleRefresh(webViewRef);
            return;
        }
        
        if (AdSdkRegistry.getInstance().isReportingEnabled() && adData != null) {
            adResponse.setAdFilterData(adData.getAdFilterData());
            ExcludeImpsRequest event = new ExcludeImpsRequest(adResponse, null, null);
            RequestDispatcher.getInstance().enqueue(event);
        }
    }
    
    private void handleHtmlResponse(ActionTask nextTask, String jsonString) {
        try {
            if (!ViewWrapper.isBlank(jsonString)) {
                final JSONObject jsonObject = new JSONObject(jsonString);
                String html = jsonObject.optString("html");
                // optString returns the text "null" for a JSON null, so that value is ignored,
                // while a missing key yields an empty string that is stored. Parse errors are
                // logged and the continuations still run.
                if (adResponse != null && !html.equalsIgnoreCase("null")) {
                    adResponse.setHtml(html);
                }
            }
        }
        catch (JSONException exception) {
            AdLogger.logException(exception);
        }
        
        // The new continuation joins any queued during the read. All are submitted, the queue is
        // emptied and the flag is cleared in one locked step, so a racing caller either sees the
        // flag and queues, or sees it cleared and starts a new read.
        synchronized (htmlLock) {
            htmlQueue.add(nextTask);
            for (int i = 0; i < htmlQueue.size(); i++) {
                TaskScheduler.getInstance().submit(htmlQueue.get(i));
            }
            htmlQueue.clear();
            htmlLoading.set(false);
        }
    }
    
    public final void setTag(String tag) {
        // Stores the tag on adData; any filter data that then exists is posted as
        // ON_AD_FILTER_DATA_EXTRACTED.
        if (adData != null) {
            adData.setTag(tag);
            AdFilterData adFilterData = adData.getAdFilterData();
            if (eventBus != null && adFilterData != null) {
                eventBus.post(AdEventType.ON_AD_FILTER_DATA_EXTRACTED, adFilterData);
            }
        }
    }
    
    private void handleTagResponse(ActionTask nextTask, String jsonString) {
        try {
            // Same pattern as handleHtmlResponse, for the tag. Empty and "null" tags are dropped,
            // and a real tag goes to both adResponse and adData.
            if (adResponse != null) {
                if (!ViewWrapper.isBlank(jsonString)) {
                    String tag =
                            new JSONObject(jsonString).optString("tag", "");
                    if (!TextUtils.isEmpty(tag) && !tag.equalsIgnoreCase("null")) {
                        adResponse.setTag(tag);
                        setTag(tag);
                    }
                }
            }
        }
        catch (JSONException e) {
            AdLogger.logException(e);
        }
        
        synchronized (tagLock) {
            tagQueue.add(nextTask);
            for (int i = 0; i < tagQueue.size(); i++) {
                TaskScheduler.getInstance().submit(tagQueue.get(i));
            }
            tagQueue.clear();
            tagLoading.set(false);
        }
    }
    
    public final void maybeRenderView(@Nullable WeakReference<WebView> webViewRef) {
        if (webViewRef == null || webViewRef.get() == null) {
            return;
        }
        if (adResponse == null) {
            return;
        }
        if (adData == null) {
            return;
        }
        // Reports only for a record that adData has not processed, with render checks on, and when
        // the per-format chance roll passes. The work runs later on TaskScheduler.
        if (!adData.isProcessed(adResponse) && adData.isRenderCheckEnabled() && AppUtils.rollChanceForFormat(adFormat)) {
            TaskScheduler.getInstance().submit(new ActionTask(() -> onParamsReady(webViewRef)));
        }
    }
    
    private void onParamsReady(WeakReference<WebView> webViewRef) {
        if (webViewRef == null || webViewRef.get() == null) {
            return;
        }
        if (adData == null) {
            return;
        }
        // Relies on adResponse having been checked by maybeRenderView before this task was
        // scheduled.
        adResponse.setWebViewInfo(adData.getWebViewInfo(webViewRef.get()));
        try {
            // lets the checked JSONException handler compile
            if (false) {
                throw (JSONException) null;
            }
            // Posts the record, reports the impression, then sets paramsReady so later revenue
            // extras reach this record too.
            eventBus.post(AdEventType.ON_PARAMS_READY, adResponse);
            reportImpression(adResponse);
            paramsReady.set(true);
        }
        catch (JSONException e) {
            AdLogger.logException(e);
        }
    }
    
    public final void applyResponseParams() {
        if (adResponse == null) {
            return;
        }
        
        // Callback, format and extras need no adData; the SDK fields below are copied only when
        // adData exists.
        adResponse.setCallback(callback);
        adResponse.setAdFormat(adFormat);
        adResponse.setRequestAdFormat(adFormat);
        adResponse.setExtras(extras);
        if (adData == null) {
            return;
        }
        
        adResponse.setSdkVersion(adData.getSdkVersion());
        adResponse.setAdType(adData.getAdType());
        adResponse.setAdSdk(adData.getAdSdk());
        adResponse.setMediationType(adData.getMediationType());
        adResponse.setAdNetwork(adData.getAdNetwork());
    }
    
    /**
     * Fills adResponse's HTML. It skips the read when HTML is already known, uses adData.getHtml()
     * when that is present, and otherwise runs window.getHtml() on the main thread. Every early
     * exit still submits nextTask.
     */
    public final void loadTagData(@Nullable WeakReference<WebView> webViewRef, @NonNull ActionTask nextTask) {
        if (adResponse == null) {
            TaskScheduler.getInstance().submit(nextTask);
            return;
        }
        
        if (!TextUtils.isEmpty(adResponse.getHtml())) {
            TaskScheduler.getInstance().submit(nextTask);
            return;
        }
        if (webViewRef == null || webViewRef.get() == null) {
            TaskScheduler.getInstance().submit(nextTask);
            return;
        }
        if (adData == null) {
            TaskScheduler.getInstance().submit(nextTask);
            return;
        }
        
        // A read already in flight means this continuation waits for it instead of asking adData.
        synchronized (htmlLock) {
            if (htmlLoading.get()) {
                htmlQueue.add(nextTask);
                return;
            }
        }
        
        String adTag = adData.getHtml();
        if (!TextUtils.isEmpty(adTag)) {
            adResponse.setHtml(adTag);
            TaskScheduler.getInstance().submit(nextTask);
            return;
        }
        
        // Checked again under the same lock that sets the flag, so two callers cannot both start a
        // JavaScript read.
        synchronized (htmlLock) {
            if (htmlLoading.get()) {
                htmlQueue.add(nextTask);
                return;
            }
            htmlLoading.set(true);
        }
        AppUtils.runOnMainThread(() -> evaluateHtml(webViewRef, nextTask));
    }
    
    /**
     * Fills adResponse's tag the same way: an existing tag first, then adData.getTag(), then
     * window.getTag() on the main thread, guarded by tagLoading and tagLock.
     */
    public final void loadHtmlData(@Nullable WeakReference<WebView> webViewRef, @NonNull ActionTask nextTask) {
        if (adResponse == null) {
            TaskScheduler.getInstance().submit(nextTask);
            return;
        }
        
        if (!TextUtils.isEmpty(adResponse.getTag())) {
            TaskScheduler.getInstance().submit(nextTask);
            return;
        }
        
        // Holds adData's tag, or an empty string when adData is null.
        String adHtml = adData != null ? adData.getTag() : "";
        
        if (!TextUtils.isEmpty(adHtml)) {
            adResponse.setTag(adHtml);
            TaskScheduler.getInstance().submit(nextTask);
            return;
        }
        
        if (webViewRef == null
                || webViewRef.get() == null
                || adData == null) {
            TaskScheduler.getInstance().submit(nextTask);
            return;
        }
        
        synchronized (tagLock) {
            if (tagLoading.get()) {
                tagQueue.add(nextTask);
                return;
            }
            tagLoading.set(true);
        }
        AppUtils.runOnMainThread(() -> evaluateTag(webViewRef, nextTask));
    }
    
    public final void loadOrFail(@Nullable WeakReference<WebView> webViewRef, @NonNull ActionTask nextTask) {
        
        // The URL is read only when the record has none yet; adResponse must not be null here.
        if (webViewRef == null
                || webViewRef.get() == null
                || !TextUtils.isEmpty(adResponse.getUrl())) {
            TaskScheduler.getInstance().submit(nextTask);
            return;
        }
        
        AppUtils.runOnMainThread(() -> evaluateUrl(webViewRef, nextTask));
    }
    
    private void evaluateUrl(WeakReference<WebView> webViewRef, ActionTask nextTask) {
        // The page reads its own location through JavaScript, and the answer goes to
        // handleUrlResponse.
        webViewRef.get().evaluateJavascript("window.location.href", new JsValueCallback<>(
                value -> handleUrlResponse(nextTask, webViewRef, value)));
    }
    
    private void handleUrlResponse(ActionTask nextTask, WeakReference<WebView> webViewRef, String url) {
        if (adResponse == null) {
            TaskScheduler.getInstance().submit(nextTask);
            return;
        }
        // An empty script result falls back to WebView.getUrl().
        if (!TextUtils.isEmpty(url)) {
            adResponse.setUrl(url);
        } else {
            adResponse.setUrl(webViewRef.get().getUrl());
        }
        TaskScheduler.getInstance().submit(nextTask);
    }
    
    private void evaluateTag(WeakReference<WebView> webViewRef, ActionTask nextTask) {
        // Runs on the main thread, posted by loadHtmlData. A collected WebView counts as an empty
        // answer, so tagLoading is still cleared.
        WebView webView = webViewRef.get();
        if (webView == null) {
            handleTagResponse(nextTask, "");
            return;
        }
        webView.evaluateJavascript("window.getTag();", new JsValueCallback<>(
                value -> handleTagResponse(nextTask, value)));
    }
    
    public final void loadOrSkip(@Nullable WeakReference<WebView> webViewRef, @Nullable ActionTask nextTask) {
        // A second call in the same cycle only hands control to nextTask.
        if (lifecycleStopped.get()) {
            TaskScheduler.getInstance().submit(nextTask);
            return;
        }
        // The listener hears of the stop first. Non-banner formats then stop adData, and banners
        // get their WebView cleared on the main thread.
        lifecycleStopped.set(true);
        if (listener != null) {
            listener.onStop();
        }
        if (adFormat != AdFormat.BANNER) {
            if (adData != null) {
                adData.stop();
            }
            TaskScheduler.getInstance().submit(nextTask);
            return;
        }
        
        if (webViewRef == null || webViewRef.get() == null) {
            TaskScheduler.getInstance().submit(nextTask);
            return;
        }
        
        AppUtils.runOnMainThread(() -> loadBlankIfAttached(webViewRef, nextTask));
    }
    
    private void loadBlankIfAttached(WeakReference<WebView> webViewRef, ActionTask nextTask) {
        // Checked again on the main thread, because the WebView may have been collected after
        // loadOrSkip posted this task.
        if (webViewRef != null && webViewRef.get() != null) {
            loadBlankPage(webViewRef, nextTask);
            return;
        }
        TaskScheduler.getInstance().submit(nextTask);
    }
    
    public void loadBlankPage(WeakReference<WebView> webViewRef, ActionTask nextTask) {
        // Replaces the ad with an empty document that only defines AFMA_updateActiveView returning
        // null. nextTask is submitted once the load has been started, not when it finishes.
        webViewRef.get().loadDataWithBaseURL("about:blank",
                "<!doctype HTML><html><head><script>function AFMA_updateActiveView() { return null; }</script></head><body></body></html>",
                "text/html", "UTF-8", null);
        TaskScheduler.getInstance().submit(nextTask);
    }
    
    private void requestPageData(WeakReference<WebView> webViewRef) {
        // Both reads have no-op continuations, so their only effect is what lands in adResponse.
        loadTagData(webViewRef, new ActionTask(() -> {
        }));
        loadHtmlData(webViewRef, new ActionTask(() -> {
        }));
    }
    
    @Override
    public void onViewAttached(@Nullable WeakReference<WebView> webViewRef) {
        // The hook runs first. loadOrSkip is skipped during loadAll's list load, and otherwise
        // runs with no continuation.
        onRefreshHook();
        if (listLoading.get()) {
            return;
        }
        
        loadOrSkip(webViewRef, null);
        
    }
    
    @Override
    public void onDelayElapsed(long privateTimeElapsed) {
        // Same pattern as onClickThreshold: with an enricher the timeout is sent from its callback
        // with errors logged, and otherwise it is sent at once with the raw record.
        if (responseProcessor != null) {
            responseProcessor.enrichData(adResponse,
                    (params, enriched) -> sendTimeoutSafe(
                            privateTimeElapsed, params));
        } else {
            sendTimeout(privateTimeElapsed, adResponse);
        }
        
    }
    
    public final void sendTimeout(long timeElapsed, ExtractorParams params) {
        RequestDispatcher.getInstance().enqueue(new TimeElapsedRequest(timeElapsed, params));
    }
    
    private void sendTimeoutSafe(long privateTimeElapsed, ExtractorParams params) {
        // Called from the enricher callback, so an exception there is logged instead of thrown
        // into the enricher.
        try {
            sendTimeout(privateTimeElapsed, params);
        }
        catch (Exception exception) {
            AdLogger.logException(exception);
        }
    }
    
    public final void sendClickThreshold(ClickThresholdData.ClickThresholdItem clickInfo, ExtractorParams params) {
        RequestDispatcher.getInstance().enqueue(new ClickThresholdReportRequest(clickInfo, params));
    }
    
    private void sendClickSafe(ClickThresholdData.ClickThresholdItem clickInfo, ExtractorParams params) {
        try {
            sendClickThreshold(clickInfo, params);
        }
        catch (Exception exception) {
            AdLogger.logException(exception);
        }
    }
    
    @Override
    public void onDataResult(@NonNull AdFetchResult<String> result) {
        if (adResponse != null) {
            adResponse.setResultValue(result.getValue());
        }
        // Marks that data has arrived. While isReady() holds, the queue stays held for
        // onUserConsumed; otherwise everything held so far is sent now.
        ready.set(true);
        if (isReady()) {
            return;
        }
        flushPendingQueue();
    }
    
    @Override
    public void destroy() {
        // Held requests are sent before teardown unless the duc hold still applies, in which case
        // the clear at the end drops them.
        if (pendingActions.size() > 0 && !isReady()) {
            flushPendingQueue();
        }
        adView = null;
        listener = null;
        adData = null;
        impressionSent.set(false);
        listLoading.set(false);
        adResponse = null;
        responseProcessor = null;
        initialized.set(false);
        // The consumed subscription was registered on VerificationManager's dispatcher in
        // initialize, so it is removed there and not from eventBus.
        VerificationManager.INSTANCE.getEventDispatcher().unregister(consumedSubscription);
        consumedSubscription = null;
        // unsubscribeCpm needs eventBus, so it must run before eventBus is set to null below.
        unsubscribeCpm();
        if (eventBus != null) {
            eventBus.unregister(revenueSubscription);
            eventBus = null;
        }
        pendingActions.clear();
    }
    
    public void setAdData(@NonNull WebAdData adData) {
        this.adData = adData;
    }
    
    @Override
    public void setListener(@NonNull AdWebListener listener) {
        this.listener = listener;
    }
    
    public void setExtraData(BidInfo bidInfo) {
        if (adResponse != null) {
            adResponse.setBidInfo(bidInfo);
        }
    }
    
    public void setCallback(AdCallback eventCallback) {
        this.callback = eventCallback;
    }
    
    private void loadSimple(WeakReference<WebView> webViewRef) {
        maybeRenderView(webViewRef);
    }
    
    public void reinitialize() {
        initDucFlag();
    }
    
    public void initDucFlag() {
        // A new AtomicBoolean replaces the old one, so a changed flag changes whether later
        // requests are held.
        ducEnabled = new AtomicBoolean(SdkComponents.INSTANCE.getFeatureFlags().isEnabled("duc"));
    }
    
    public boolean isReady() {
        // True means hold requests: the "duc" flag is on and no consumed event has arrived.
        // Example: duc on and not consumed gives true; after onUserConsumed it gives false.
        return ducEnabled.get() && !consumed.get();
    }
    
    public void flushPendingQueue() {
        pendingActions.size();
        // Sends held requests in insertion order, then empties the queue.
        for (int i = 0; i < pendingActions.size(); i++) {
            RequestDispatcher.getInstance().enqueue(pendingActions.get(i));
        }
        pendingActions.clear();
    }
    
    public void dispatchBannerCheck() {
        // Undoes the hiding done by refreshIfBanner; in strict mode the banner is not shown again
        // here.
        if (adFormat != AdFormat.BANNER || VerificationManager.INSTANCE.isStrictMode()) {
            return;
        }
        AppUtils.runOnMainThread(this::showAdView);
    }
    
    private void hideAdView() {
        if (adData != null && adData.getAdView() != null) {
            adData.getAdView().setVisibility(View.INVISIBLE);
        }
    }
    
    private void showAdView() {
        // Only a view hidden as INVISIBLE is made visible; a GONE view is left alone.
        if (adData != null && adData.getAdView() != null && adData.getAdView().getVisibility() == View.INVISIBLE) {
            adData.getAdView().setVisibility(View.VISIBLE);
        }
    }
    
    public void initialize(@NonNull String adUnitId,
                           @NonNull WebAdData data,
                           @Nullable AdCallback eventCallback,
                           DataEnricher processor) {
        
        // Must run before the load flow: it creates the adResponse that most methods need, and it
        // registers the consumed subscription that lifts the duc hold.
        setAdData(data);
        adResponse = new ExtractorParams(adUnitId, data.getAdNetwork());
        adResponse.setRequestAdFormat(adFormat);
        adResponse.setAdSdk(data.getAdSdk());
        this.callback = eventCallback;
        this.responseProcessor = processor;
        this.consumedSubscription = new EventBusParams<>(AdEventType.APP_ON_USER_CONSUMED, this::onUserConsumed);
        VerificationManager.INSTANCE.getEventDispatcher().register(consumedSubscription);
        // In strict mode a refreshable banner is hidden at once.
        if (VerificationManager.INSTANCE.isStrictMode()) {
            refreshIfBanner();
        }
    }
    
    public void refreshIfBanner() {
        // refreshEnabled is a Boolean that is unboxed here.
        if (adFormat == AdFormat.BANNER && refreshEnabled) {
            AppUtils.runOnMainThread(this::hideAdView);
        }
    }
    
    public void refresh() {
        onRefreshHook();
        refreshIfBanner();
    }
    
    /**
     * Empty hook, called from refresh and onViewAttached.
     */
    public void onRefreshHook() {
    
    }
    
    public ExtractorParams getAdResponse() {
        return adResponse;
    }
    
    public Unit setParams(JSONObject jsonObject) {
        try {
            // Extras are always kept for the next applyResponseParams, but they reach the live
            // record only after onParamsReady has run.
            extras = jsonObject;
            if (adResponse != null && paramsReady.get()) {
                adResponse.setExtras(jsonObject);
            }
        }
        catch (Exception e) {
            AdLogger.logException(e);
        }
        return Unit.INSTANCE;
    }
    
    @Override
    public void onTagReceived(@Nullable WeakReference<WebView> webViewRef, @NonNull String tag) {
        // A tag pushed from the page replaces the stored one and triggers the render check.
        if (adResponse != null) {
            adResponse.setTag(tag);
            maybeRenderView(webViewRef);
        }
    }
    
    public final void unsubscribeCpm() {
        // Setting the subscription to null makes a second call do nothing.
        if (eventBus != null && cpmSubscription != null) {
            eventBus.unregister(cpmSubscription);
            cpmSubscription = null;
        }
    }
    
    public Unit dispatchEvent(AdController.CpmIncident cpmIncident) {
        try {
            // Sends the incident with the current record; failures are logged, and Unit is
            // returned for the event bus.
            CpmIncidentRequest event = new CpmIncidentRequest(cpmIncident, adResponse);
            RequestDispatcher.getInstance().enqueue(event);
        } catch (Exception e) {
            AdLogger.logException(e);
        }
        return Unit.INSTANCE;
    }
}
