package start;

import android.app.Application;
import android.webkit.WebView;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, AdMob rewarded: a host app that targets AdMob hands the started SDK the RewardedAd AdMob loaded; the
 * loader of the REWARDED session makes the AdMob rewarded adapter, which reports the ad's start and looks for the
 * ad's web view as deep as the stored config's AdMob rewarded "wv" says. A web view found is kept for blocking;
 * none found, the adapter itself reports that the ad is validated on display.
 */
public class AdMobRewardedTest extends ProgramTest {
    static final String STORED = "{\"adSdks\": {\"admob\": {\"rewarded\": {\"wv\": {\"md\": 1}}}}}";

    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, STORED);
    }

    @Test
    public void theWebViewOfAnAdMobRewardedAdIsFoundOnLoad() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB);
        LoadedRewarded ad = new LoadedRewarded(new WebView(activity));
        host.addFullscreen(AdSdk.ADMOB, AdFormat.REWARDED, ad);
        run(1);
        assertEquals(1, host.results.size());
        assertStart(ad, host.results.get(0));
    }

    @Test
    public void anAdMobRewardedAdWithoutAWebViewIsValidatedOnDisplay() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB);
        LoadedRewarded ad = new LoadedRewarded(null);
        host.addFullscreen(AdSdk.ADMOB, AdFormat.REWARDED, ad);
        run(1);
        assertEquals(2, host.results.size());
        assertStart(ad, host.results.get(0));
        assertStart(ad, host.results.get(1));
    }

    private static void assertStart(RewardedAd ad, AdAnalyzedInfo info) {
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
        assertSame(ad, info.getView());
        assertEquals(AdFormat.REWARDED, info.getAdFormat());
        assertEquals(AdSdk.ADMOB, info.getAdNetwork());
        assertEquals(ad.getAdUnitId(), info.getUnitId());
    }

    /** The rewarded ad AdMob loaded for the host, not shown yet; its creative renders in the web view it holds. */
    static class LoadedRewarded extends GamRewardedTest.LoadedRewarded {
        private final WebView webView;

        LoadedRewarded(WebView webView) {
            this.webView = webView;
        }

        @Override
        public String getAdUnitId() {
            return "ca-app-pub-3940256099942544/5224354917";
        }
    }
}
