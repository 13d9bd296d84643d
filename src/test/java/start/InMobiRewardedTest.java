package start;

import android.content.Context;
import android.webkit.WebView;

import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Ad-quality SDK, InMobi rewarded: a host app that targets InMobi hands the started SDK the rewarded ad InMobi loaded
 * (an InMobiInterstitial, InMobi's full-screen ad of either format); the INMOBI line of the REWARDED session takes
 * InMobi's rewarded factory (WebViewAdNetworkFactory, with the InMobi ad handler's extractor), which makes the InMobi
 * rewarded adapter. With InMobi's rewarded config registered at start, the adapter looks for the ad's web view as deep
 * as the stored config's InMobi "rewarded" "wv" says and hands it to the URL blocker: a web view that loaded a blocked
 * domain's URL makes the host hear the ad blocked (the interstitial config gives no depth: it would find none).
 */
public class InMobiRewardedTest extends ProgramTest {
    private static final String URL = "https://blocked.example/inmobi-rewarded.html";

    @Test
    public void theWebViewOfAnInMobiRewardedAdIsFollowedByTheInMobiRewardedAdapter() throws Exception {
        LoadedRewarded ad = new LoadedRewarded(activity);
        AdHost host = handed("{\"md\": 1}", ad);
        host.assertOnlyBlocked(URL, AdSdk.INMOBI);
        assertEquals(AdFormat.REWARDED, host.results.get(0).getAdFormat());
    }

    /** The host stores the SDK's config with this InMobi rewarded "wv" entry, starts the SDK and hands it the ad. */
    private AdHost handed(String webViewEntry, LoadedRewarded ad) throws Exception {
        AdHost.storeSdkConfig(activity, "{\"adSdks\": {\"inmobi\": {\"rewarded\": {\"wv\": " + webViewEntry + "}}}}");
        AdHost.storeBlockedDomains(activity, "{\"domains\":{\"blocked.example\":1}}");
        AdHost host = AdHost.targeting(activity, AdSdk.INMOBI);
        run(1); // the SDK's start reads its stored configs in the background
        ad.webView.loadUrl(URL);
        host.addFullscreen(AdSdk.INMOBI, AdFormat.REWARDED, ad);
        run(1);
        return host;
    }

    /** The rewarded ad InMobi loaded for the host, not shown yet; its creative renders in the web view it holds. */
    static final class LoadedRewarded extends InMobiInterstitial {
        final WebView webView;

        LoadedRewarded(Context context) {
            super(context, 1234567890L, new InterstitialAdEventListener() {
            });
            webView = new WebView(context);
        }
    }
}
