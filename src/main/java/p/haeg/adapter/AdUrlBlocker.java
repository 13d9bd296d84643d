/*
 * Screens the URLs an ad loads and keeps a block or report verdict for that ad. processAdUrls does
 * the core work; processUrls and processJsonUrls turn a set or a JSON string into its JSON array
 * input, and processSingleUrl checks header-bidding properties instead of URLs. urlFilter drops
 * non-Amazon URLs already queued before detection, and seenUrls holds the URLs the detector acted
 * on. Once firstBlockedResult is set or the callback says it is stopped, the entry points return
 * early. Verdicts collect in adResult and leave through the AdEventCallback; after reset, later
 * calls make no detections.
 */
package p.haeg.adapter;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdStateResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUrlBlocker {

    /**
     * Set to a detector by the constructor. reset nulls it, and then processAdUrls and
     * processSingleUrl return before detecting anything.
     */
    public UrlDetector detector;
    public AdEventCallback callback;
    /**
     * URLs that got BLOCK_AND_SEND, REPORT_AND_SEND or BLOCK_ONLY. A URL found here later is
     * skipped but still counts as a change.
     */
    public final UrlCache seenUrls = new UrlCache();
    /**
     * Filled before detection with every URL that passed the filter stage, so the same URL in a
     * later batch is dropped early.
     */
    public UrlCache urlFilter = new UrlCache();
    /**
     * HTML from the args of the last Amazon entry. notifyAmazon forwards it.
     */
    public String html;
    /**
     * Starts as UNKNOWN. Reasons build up here, and changeAdStateIfNeeded moves the state to
     * REPORTED or BLOCKED.
     */
    public AdResult adResult = new AdResult(AdStateResult.UNKNOWN);
    /**
     * The first BLOCK_AND_SEND decision. Once it is set, processAdUrls and processUrls return true
     * at once and the other entry points do nothing.
     */
    public UrlDecision firstBlockedResult = null;
    public UrlDecision firstReportedResult = null;
    /**
     * Set by processSingleUrl and cleared only by reset, so the header-bidding check runs at most
     * once per instance between resets.
     */
    public boolean isProcessing = false;

    public AdUrlBlocker(@Nullable UrlDetector detector, @NonNull AdEventCallback callback) {
        // A null detector argument is replaced by a new UrlDetector.
        this.detector = detector != null ? detector : new UrlDetector();
        this.callback = callback;
    }

    /**
     * Returns true if the ad is already blocked or stopped. Otherwise it returns true only when a
     * URL was already in seenUrls or got BLOCK_AND_SEND or BLOCK_ONLY; report-only results leave
     * the answer false.
     */
    public boolean processAdUrls(
            @NonNull WeakReference<WebView> webView,
            @NonNull JSONArray urls
    ) {
        if (firstBlockedResult != null || (callback != null && callback.isStopped())) {
            return true;
        }

        // Read before this batch sets it, so sendReport fires only for the batch that yields the
        // first reported decision.
        boolean wasFirstReportedFound = firstReportedResult != null;

        if (webView == null || webView.get() == null) {
            return false;
        }

        // An empty array returns false without touching either cache.
        if (urls.length() < 1) {
            return false;
        }

        boolean hasChanged = false;
        try {
            HashSet<String> newUrls = new HashSet<>();
            JSONArray filteredArray = new JSONArray();

            for (int i = 0; i < urls.length(); i++) {
                JSONObject urlObject = urls.getJSONObject(i);
                String url = urlObject.optString("url");
                String type = urlObject.optString("type", "");
                // An Amazon entry carries JSON args holding HTML. iframe URLs in that HTML not yet
                // in urlFilter join the batch as plain entries, and the Amazon entry itself is
                // kept as well. Example: two iframes, one already filtered, gives one new entry
                // plus the Amazon entry.
                if (type.equalsIgnoreCase("amazon")) {
                    try {
                        JSONObject amazonArgs = new JSONObject(urlObject.getString("args"));
                        forwardAmazonArgs(amazonArgs);
                        html = amazonArgs.optString("html");

                        List<String> iframeUrls = WebViewFinder.findUrls(html);
                        for (String iframeUrl : iframeUrls) {
                            if (!urlFilter.contains(iframeUrl)) {
                                newUrls.add(iframeUrl);
                                JSONObject newUrlObject = new JSONObject();
                                newUrlObject.put("url", iframeUrl);
                                filteredArray.put(newUrlObject);
                            }
                        }
                        // still add the amazon url
                        filteredArray.put(urlObject);
                    } catch (JSONException e) {
                        // A malformed args value drops only this entry, and the loop goes on.
                        AdLogger.log(e);
                    }
                } else if (!urlFilter.contains(url)) {
                    newUrls.add(url);
                    filteredArray.put(urlObject);
                }
            }

            // The Amazon entry's own URL never enters newUrls. So a batch holding only an Amazon
            // entry whose iframe URLs are all known returns false here, before any detection.
            if (newUrls.isEmpty()) {
                return false;
            }

            // Recorded before detection, so a URL that gets no action is still not offered again
            // in a later batch.
            urlFilter.addAll(newUrls);

            Set<AdBlockReason> blockedReasons = new HashSet<>();
            Set<AdBlockReason> reportedReasons = new HashSet<>();
            List<UrlDecision> blockedResults = new ArrayList<>();
            List<UrlDecision> reportedResults = new ArrayList<>();
            String blockReason = null;
            String blockDetails = null;
            boolean needsCleanup = false;

            for (int i = 0; i < filteredArray.length(); i++) {
                JSONObject urlObject = filteredArray.getJSONObject(i);
                String url = urlObject.optString("url");
                String type = urlObject.optString("type");

                // URLs the detector already acted on are skipped but still set hasChanged.
                if (seenUrls.contains(url)) {
                    hasChanged = true;
                    continue;
                }
                // After reset the detector is null. The batch is then already in urlFilter, yet
                // nothing was detected.
                if (detector == null) {
                    return false;
                }

                // A missing type is passed as null here, not as the empty string used in the
                // filter loop.
                UrlDecision result = detector.detect(url, urlObject.optString("type", null));

                switch (result.getAction()) {
                    case BLOCK_AND_SEND:
                        if (firstBlockedResult == null) {
                            firstBlockedResult = result;
                        }
                        seenUrls.add(url);
                        blockedResults.add(result);
                        blockedReasons.add(result.getReason());
                        // Across all three actions, only the first non-empty block reason and
                        // details in the batch are kept.
                        if (TextUtils.isEmpty(blockReason)) {
                            blockReason = result.getBlockReason();
                        }
                        if (TextUtils.isEmpty(blockDetails)) {
                            blockDetails = result.getBlockDetails();
                        }
                        hasChanged = true;
                        break;
                    case REPORT_AND_SEND:
                        if (firstReportedResult == null) {
                            firstReportedResult = result;
                        }
                        seenUrls.add(url);
                        reportedReasons.add(result.getReason());
                        reportedResults.add(result);
                        if (TextUtils.isEmpty(blockReason)) {
                            blockReason = result.getBlockReason();
                        }
                        if (TextUtils.isEmpty(blockDetails)) {
                            blockDetails = result.getBlockDetails();
                        }
                        break;
                    case BLOCK_ONLY:
                        seenUrls.add(url);
                        if (TextUtils.isEmpty(blockReason)) {
                            blockReason = result.getBlockReason();
                        }
                        if (TextUtils.isEmpty(blockDetails)) {
                            blockDetails = result.getBlockDetails();
                        }
                        hasChanged = true;
                        needsCleanup = true;
                        break;
                    default:
                        break;
                }

                // Type side effects run for every detected entry, whatever the action. Each Amazon
                // entry re-sends the stored html.
                if (!TextUtils.isEmpty(type)) {
                    if (type.equalsIgnoreCase("autoplay")) {
                        if (callback != null) {
                            callback.startAutoplay(url);
                        }
                    } else if (type.equalsIgnoreCase("amazon")) {
                        notifyAmazon(webView);
                    }
                }
            }
            // Without a callback, nothing is added to adResult.
            if (callback == null) {
                return hasChanged;
            }
            adResult.blockReasons.addAll(blockedReasons);
            adResult.reportReasons.addAll(reportedReasons);

            // Blocked results take precedence. The callback gets them together with a deferred
            // ReportAction that runs dispatchResults. The report, cleanup and sendBlockedResults
            // steps below are skipped for this batch. The final copies are needed for the lambda
            // to capture them.
            if (!blockedResults.isEmpty()) {
                String finalBlockReason = blockReason;
                String finalBlockDetails = blockDetails;
                callback.sendBlockedWithAction(
                        webView,
                        blockedResults,
                        new ReportAction(
                                () -> {
                                    dispatchResults(
                                            blockedReasons,
                                            webView,
                                            finalBlockReason,
                                            finalBlockDetails,
                                            reportedResults,
                                            wasFirstReportedFound,
                                            reportedReasons
                                    );
                                }
                        )
                );
                return hasChanged;
            }

            // Only reached when the batch has no BLOCK_AND_SEND result.
            if (!reportedResults.isEmpty()) {
                adResult.changeAdStateIfNeeded(AdStateResult.REPORTED);
                if (!wasFirstReportedFound && !callback.isDisabled()) {
                    callback.sendReport(webView, reportedResults, false, false);
                }
            }

            // BLOCK_ONLY cleanup runs only when no BLOCK_AND_SEND result appeared in the same
            // batch.
            if (needsCleanup) {
                callback.onBlockedCleanup(webView);
            }

            // blockedReasons is empty at this point, because a non-empty blocked list returned
            // above.
            if (!reportedReasons.isEmpty()) {
                callback.sendBlockedResults(
                        webView,
                        blockedReasons,
                        reportedReasons,
                        blockReason,
                        blockDetails
                );
            }
        } catch (JSONException e) {
            AdLogger.log(e);
        }
        return hasChanged;
    }

    /**
     * Empties both caches, the detector and adResult, but keeps the callback and detector
     * references, unlike reset.
     */
    public void releaseResources() {
        seenUrls.clear();
        urlFilter.clear();
        detector.clear();
        adResult.releaseResources();
    }

    public void reset() {
        callback = null;
        seenUrls.clear();
        urlFilter.clear();
        if (detector != null) {
            detector.release();
            detector = null;
        }
        isProcessing = false;
        adResult.releaseResources();
    }

    /**
     * Deferred step for processSingleUrl's block. It sends every block reason gathered so far, not
     * just the latest one.
     */
    private void notifyBlocked(WeakReference<WebView> webView) {
        if (callback != null && !adResult.blockReasons.isEmpty()) {
            callback.reset();
            adResult.changeAdStateIfNeeded(AdStateResult.BLOCKED);
            callback.sendBlockedResults(webView, adResult.blockReasons, null, null);
        }

    }

    /**
     * Deferred step for processAdUrls. With blocked reasons it resets the callback, moves to
     * BLOCKED and sends them; otherwise it reports as the direct path does. reset may have cleared
     * the callback in the meantime, hence the null check.
     */
    private void dispatchResults(
            Set<AdBlockReason> blockedReasons,
            WeakReference<WebView> webView,
            String blockReason,
            String blockDetails,
            List<UrlDecision> reportedResults,
            boolean wasReportedFound,
            Set<AdBlockReason> reportedReasons
    ) {
        if (callback == null) {
            return;
        }

        if (!blockedReasons.isEmpty()) {
            callback.reset();
            adResult.changeAdStateIfNeeded(AdStateResult.BLOCKED);
            callback.sendBlockedResults(
                    webView,
                    blockedReasons,
                    blockReason,
                    blockDetails
            );
        } else if (!reportedResults.isEmpty()) {
            if (!wasReportedFound && !callback.isDisabled()) {
                callback.sendReport(webView, reportedResults, false, false);
            }
            adResult.changeAdStateIfNeeded(AdStateResult.REPORTED);
            callback.sendBlockedResults(
                    webView,
                    blockedReasons,
                    reportedReasons,
                    blockReason,
                    blockDetails
            );
        }
    }

    /**
     * Sends only when html is non-empty and a callback exists.
     */
    public final void notifyAmazon(@Nullable WeakReference<WebView> webView) {
        if (!TextUtils.isEmpty(html) && callback != null) {
            callback.sendAmazonHtml(webView, html);
        }
    }

    public final void forwardAmazonArgs(JSONObject args) {
        if (callback != null) {
            callback.onAmazonArgs(args);
        }
    }

    @NonNull
    public AdResult getAdResult() {
        return adResult;
    }

    /**
     * Removes already-filtered URLs from a copy, so the caller's set stays as it was. The
     * remaining URLs become {"url": ...} entries for processAdUrls. Example: {a, b} with a already
     * filtered sends one entry, b.
     */
    public boolean processUrls(@NonNull WeakReference<WebView> webView, @NonNull Set<String> urls) {
        if (firstBlockedResult != null || (callback != null && callback.isStopped())) {
            return true;
        }
        if (webView == null || webView.get() == null || urls == null || urls.isEmpty()) {
            return false;
        }
        Set<String> copy = new HashSet<>(urls);
        copy.removeAll(urlFilter.getAll());
        if (copy.isEmpty()) {
            return false;
        }
        try {
            JSONArray jsonArray = new JSONArray();

            for (String url : copy) {
                JSONObject urlObject = new JSONObject();
                urlObject.put("url", url);

                jsonArray.put(urlObject);
            }

            return processAdUrls(webView, jsonArray);

        } catch (JSONException e) {
            return false;
        }
    }

    public void processJsonUrls(@NonNull WeakReference<WebView> webView, @NonNull String json) {
        // Ignores input that starts with "null" and JSON that cannot be parsed. The result of
        // processAdUrls is not used.
        if (webView != null && !json.startsWith("null") && firstBlockedResult == null && (callback == null || !callback.isStopped())) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                processAdUrls(webView, jsonArray);
            } catch (JSONException e) {
            }
        }
    }


    public void processSingleUrl(@Nullable WeakReference<WebView> webViewRef, @NonNull HeaderBiddingProperties hbProperties) {
        // After the first pass isProcessing stays true, so later calls return here until reset.
        if (isProcessing || firstBlockedResult != null || detector == null || webViewRef == null || webViewRef.get() == null || (callback != null && callback.isStopped())) {
            return;
        }
        isProcessing = true;

        UrlDecision result = detector.detect(hbProperties);

        // A result that is not actionable changes nothing. Actions other than the two cases below
        // fall through the switch.
        if (result.isActionable()) {
            List<UrlDecision> blocked = new ArrayList<>();
            blocked.add(result);
            switch (result.getAction()) {
                case BLOCK_AND_SEND:
                    if (firstBlockedResult == null) {
                        firstBlockedResult = result;
                    }
                    // The reason is recorded even when there is no callback to tell.
                    adResult.blockReasons.add(result.getReason());
                    if (callback == null) {
                        return;
                    }
                    // The deferred notifyBlocked re-sends every block reason gathered so far.
                    callback.sendBlockedWithAction(webViewRef, blocked, new ReportAction(() -> notifyBlocked(webViewRef)));
                    break;
                case REPORT_AND_SEND:
                    if (firstReportedResult == null) {
                        firstReportedResult = result;
                    }
                    adResult.reportReasons.add(result.getReason());
                    adResult.changeAdStateIfNeeded(AdStateResult.REPORTED);
                    if (callback == null) {
                        return;
                    }
                    callback.sendReport(webViewRef, blocked, false, false);
                    // Sends the reasons gathered so far for both blocks and reports, not just this
                    // result's.
                    callback.sendBlockedResults(webViewRef, adResult.blockReasons, adResult.reportReasons, null, null);
                    break;
            }
        }
    }
}
