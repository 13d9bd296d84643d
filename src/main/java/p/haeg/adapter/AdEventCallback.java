package p.haeg.adapter;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdBlockReason;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

/** Where AdUrlBlocker sends its decisions for one ad: blocks, reports and the type hooks of the URLs it saw. */
public interface AdEventCallback {
    /** The ad is no longer followed: the blocker ignores further URLs. */
    boolean isStopped();

    /** Reports are not to be sent (blocks still are). */
    boolean isDisabled();

    /** A block: the receiver runs action when the block is to be carried out. */
    void sendBlockedWithAction(@NonNull WeakReference<WebView> webView, @NonNull List<UrlDecision> blocked, @NonNull ReportAction action);

    void sendReport(@NonNull WeakReference<WebView> webView, @NonNull List<UrlDecision> reported, boolean finalize, boolean trackLog);

    /** The ad is blocked for blockReasons; renderedUrl is the blocked URL. */
    void sendBlockedResults(@NonNull WeakReference<WebView> webView, @NonNull Set<AdBlockReason> blockReasons, @Nullable String renderedUrl, @Nullable String requestId);

    void sendBlockedResults(@NonNull WeakReference<WebView> webView, @NonNull Set<AdBlockReason> blockReasons, @NonNull Set<AdBlockReason> reportReasons, @Nullable String renderedUrl, @Nullable String requestId);

    void onBlockedCleanup(@NonNull WeakReference<WebView> webView);

    /** Stops following the ad after a block. */
    void reset();

    void startAutoplay(@Nullable String url);

    void sendAmazonHtml(@Nullable WeakReference<WebView> webView, @NonNull String html);

    void onAmazonArgs(@NonNull JSONObject args);
}
