/*
 * Declares the contract for an ad tracker. It takes duration, click-threshold, URL, JSON and
 * settings data, and it can be attached to WebViews, optionally with an id or a processed-by-agent
 * flag. It applies or reports URL decisions for those WebViews and has start, stop, reset and
 * release lifecycle calls. WebViews arrive as nullable weak references, so implementations may
 * find them absent or cleared.
 */
package p.haeg.adapter;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdData;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public interface AdTrackerApi {

    void reset();

    void setDuration(long duration);

    void setClickThreshold(ClickThresholdData.ClickThresholdItem ctData);

    void setUrl(@Nullable String url);

    void attachWebView(@Nullable WeakReference<WebView> view);

    void attachWebViewWithId(@Nullable WeakReference<WebView> view, @NonNull String id);

    void attachWebViewWithFlag(@Nullable WeakReference<WebView> view, @Nullable String id,  boolean processedByAgent);

    void applyUrlDecisions(@Nullable WeakReference<WebView> view, @NonNull List<UrlDecision> urlDecisionList, @NonNull WrapperSetting wrapperSetting);

    void reportUrlDecisions(@Nullable WeakReference<WebView> view, @NonNull List<UrlDecision> urlDecisionList, boolean isBlocked, boolean isValidSample, @Nullable WrapperSetting wrapperSetting);

    void setJsonData(JSONObject jsonData);

    void setUrls(@NonNull ValueProvider<String> urls);

    void setTrackerSettings(@NonNull TrackerSettings trackerSettings);

    void start();

    void stop();

    void release();
}
