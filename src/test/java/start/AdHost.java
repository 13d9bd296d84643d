package start;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AHAnalyze;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;
import com.mibefen.sdk.engine.listeners.AdIncidentInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** A host app's side of the ad-quality SDK: it hands the SDK banners and fullscreen ads and keeps what the SDK's listener hears. */
final class AdHost implements AHAnalyze {
    final List<AdAnalyzedInfo> results = new ArrayList<>();
    final List<AdIncidentInfo> blocked = new ArrayList<>();

    /** Starts the SDK again, as a host app that targets these networks does (the app itself targets only GAM). */
    static AdHost targeting(Context context, AdSdk... networks) {
        MibeFen.initialize(context, new AHSdkConfiguration.Builder("host-app-key").withTargetedNetworks(networks).build(), null);
        return new AdHost();
    }

    /** Hands the SDK a banner with the network's own listener (null: none); returns the listener the SDK hands back. */
    Object addBanner(AdSdk network, Object view, Object networkListener) {
        return MibeFen.addBannerView(network, view, this, networkListener);
    }

    /** Hands the SDK a fullscreen ad of the format that the network has loaded. */
    void addFullscreen(AdSdk network, AdFormat format, Object ad) {
        MibeFen.addFullscreenAd(network, format, ad, this);
    }

    /** The SDK config an earlier start stored (its download points at nothing, so this one serves). */
    static void storeSdkConfig(Context context, String json) {
        context.getSharedPreferences("mibefen_sdk", Context.MODE_PRIVATE).edit()
                .putString("sdkConfigEndpoint", "no_sdk_config")
                .putString("sdk_c.json", json)
                .putBoolean("ge_sdk_c_exist", true)
                .commit();
    }

    /** The blocked-domains ("bl") config an earlier start stored. */
    static void storeBlockedDomains(Context context, String json) {
        context.getSharedPreferences("mibefen_sdk", Context.MODE_PRIVATE).edit()
                .putString("bl_ge.txt", json)
                .putBoolean("ge_bl_exist", true)
                .commit();
    }

    /**
     * An ad's web view whose page answers the scripts of the SDK's reports as a device's web view does, a moment later:
     * its address, and neither a tag nor HTML.
     */
    static final class AnsweringWebView extends WebView {
        AnsweringWebView(Context context) {
            super(context);
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            String answer = script.equals("window.location.href") ? "\"" + getUrl() + "\""
                    : script.equals("window.getTag();") || script.equals("window.getHtml();") ? "null" : null;
            if (answer != null) new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(answer));
        }
    }

    /** The listener heard one ad blocked, the one it heard analysed: a blocked domain's URL, of this network. */
    void assertOnlyBlocked(String url, AdSdk network) {
        assertEquals(1, blocked.size());
        assertArrayEquals(new AdBlockReason[]{AdBlockReason.BLOCKED_DOMAIN}, blocked.get(0).getBlockReasons());
        assertEquals(url, blocked.get(0).getUserDefineApp());
        assertEquals(network, blocked.get(0).getAdNetwork());
        assertSame(results.get(0).getView(), blocked.get(0).getView());
    }

    /** The listener heard of one ad: this one, of this network, with this result. */
    void assertOnlyResult(AHAdAnalyzedResult result, Object ad, AdSdk network) {
        assertEquals(1, results.size());
        assertEquals(result, results.get(0).getAnalyzedResult());
        assertSame(ad, results.get(0).getView());
        assertEquals(network, results.get(0).getAdNetwork());
    }

    @Override
    public void onAdAnalyzed(AdAnalyzedInfo info) {
        results.add(info);
    }

    @Override
    public void onAdIncident(AdIncidentInfo info) {
    }

    @Override
    public void onAdBlocked(AdIncidentInfo info) {
        blocked.add(info);
    }
}
