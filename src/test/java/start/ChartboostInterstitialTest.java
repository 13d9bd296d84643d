package start;

import android.app.Application;

import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Job (ad-quality SDK, Chartboost interstitial): a host app that targets Chartboost hands the started SDK the
 * Interstitial ad Chartboost loaded; the CHARTBOOST line of the ad's session makes the Chartboost interstitial adapter
 * (not the rewarded one), which reports the ad's start and, as it does on every load, that the ad is validated when it
 * displays — both as an interstitial (the rewarded adapter reports its own as rewarded). The host's stored SDK config
 * carries a harmless mistake: its Chartboost "interstitial" section is a string, not an object; the interstitial config
 * reads it as empty (the web view at the default depth) and the ad is analysed all the same.
 */
public class ChartboostInterstitialTest extends ProgramTest {
    private static final String STORED = "{\"adSdks\": {\"chartboost\": {\"interstitial\": \"wv\"}}}";

    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, STORED);
    }

    @Test
    public void aChartboostInterstitialIsAnalysedByTheChartboostInterstitialAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.CHARTBOOST);
        Interstitial ad = new Interstitial("default", new InterstitialCallback() {
        });
        host.addFullscreen(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL, ad);
        run(1);
        assertEquals(2, host.results.size());
        for (AdAnalyzedInfo info : host.results) {
            assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
            assertSame(ad, info.getView());
            assertEquals(AdSdk.CHARTBOOST, info.getAdNetwork());
            assertEquals(AdFormat.INTERSTITIAL, info.getAdFormat());
        }
    }
}
