package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Set;

import org.json.JSONArray;

/**
 * Hears what a WebViewController finds in an ad's web view: the URLs it loaded (a set, the page's entries as JSON,
 * or the script's answer as a JSON string), the page's location, and the steps of its loop.
 */
public interface AdWebListener {
    /** The web view loaded these URLs; true when they changed what is known of the ad. */
    boolean onSetResult(WeakReference<WebView> webView, @Nullable String location, Set<String> urls);

    void onJsonEntries(WeakReference<WebView> webView, @Nullable String location, JSONArray entries);

    void onStrResult(WeakReference<WebView> webView, @Nullable String location, String result);

    void onResult(WeakReference<WebView> webView, @Nullable String frameUrl, boolean fromScript);

    void onAdReady();

    void onReset();

    void onCleared();

    void onClose();

    void onStop();
}
