package p.haeg.adnetwork;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;

import org.json.JSONObject;

/**
 * The ad a WebViewController follows: where it is shown, its view, and its load; and what its web-ad controller
 * (WebAdController) reports of it: who served it, its tag, HTML and filter data, and its web view.
 */
public interface WebAdData {
    @Nullable
    String getLocation();

    /** The view the ad renders in; a banner's web views are added to it. */
    @Nullable
    ViewGroup getView();

    boolean isAttached();

    void onAdLoaded(@Nullable Object adView);

    /** What the report tells of the web view the ad shows in. */
    @Nullable
    JSONObject getWebViewInfo(@NonNull WebView webView);

    @Nullable
    AdFilterData getAdFilterData();

    @Nullable
    AdSdk getAdSdk();

    @Nullable
    AdSdk getAdNetwork();

    @Nullable
    AdSdk getMediationType();

    /** The serving network's SDK version. */
    @Nullable
    String getSdkVersion();

    @Nullable
    AdDataType getAdType();

    @Nullable
    String getTag();

    void setTag(@Nullable String tag);

    @Nullable
    String getHtml();

    /** Whether this response of the ad was already processed (the first call for a response marks it). */
    boolean isProcessed(@NonNull ExtractorParams response);

    /** Whether the ad's render is checked (its web view is known). */
    boolean isRenderCheckEnabled();

    /** Stops following the ad (a blocked fullscreen ad). */
    void stop();

    @Nullable
    View getAdView();
}
