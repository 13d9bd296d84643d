package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdData;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

import p.haeg.adapter.UrlDecision;

/**
 * What an ad's handler tells its web-ad controller ({@link WebAdController}): its web view's pages, tag and
 * attachment, the URL decisions to report (with the step that follows the report), its close, click threshold, delay
 * and data, and its end.
 */
public interface WebAdListener {
    void onPageFinished(@Nullable WeakReference<WebView> webViewRef, @Nullable String html, boolean success);

    void onAdClosed();

    void resetResponse();

    void clearFlags();

    /** Reports these (blocked) URL decisions as the ad's final report, then runs nextTask. */
    void loadAll(@Nullable WeakReference<WebView> webViewRef, @NonNull List<UrlDecision> failedRequests, @NonNull ActionTask nextTask);

    void setNetworkTag(@Nullable String factoryKey);

    void loadWithList(@Nullable WeakReference<WebView> webViewRef, @NonNull List<UrlDecision> unreported, boolean finalize,
                      boolean trackLog, @Nullable ActionTask nextTask);

    void onClickThreshold(ClickThresholdData.ClickThresholdItem clickInfo);

    void sendAmazonParams(JSONObject amazonParams);

    void onViewAttached(@Nullable WeakReference<WebView> webViewRef);

    void onDelayElapsed(long privateTimeElapsed);

    void onDataResult(@NonNull AdFetchResult<String> result);

    void destroy();

    void setListener(@NonNull AdWebListener listener);

    void onTagReceived(@Nullable WeakReference<WebView> webViewRef, @NonNull String tag);
}
