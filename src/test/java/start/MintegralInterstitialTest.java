package start;

import android.app.Application;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Job (ad-quality SDK, Mintegral interstitial): a host app that targets Mintegral hands the started SDK the interstitial
 * video ad Mintegral loaded; the MINTEGRAL line of the ad's session makes Mintegral's interstitial loader, which takes
 * the handed ad as it is (no mediator wraps it) and builds the Mintegral interstitial adapter with the Mintegral
 * interstitial config registered at start; the adapter reports the ad's start: no creative was read from it, so it will
 * be analysed when it displays, as a Mintegral interstitial. The host's stored SDK config carries a harmless mistake:
 * Mintegral's web-view entry ("wv") is a string, not an object; the config reads it as empty (the default depth) and
 * the ad is analysed all the same.
 */
public class MintegralInterstitialTest extends ProgramTest {
    private static final String STORED = "{\"adSdks\": {\"mintegral\": {\"interstitial\": {\"wv\": \"1\"}}}}";

    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, STORED);
    }

    @Test
    public void aMintegralInterstitialIsAnalysedByTheMintegralInterstitialAdapter() throws Exception {
        AdHost host = handed(AdFormat.INTERSTITIAL, AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY);
        assertEquals(AdFormat.INTERSTITIAL, host.results.get(0).getAdFormat());
    }

    /** Mintegral's rewarded ads have no adapter the SDK builds (its line makes interstitials only): not supported. */
    @Test
    public void aMintegralRewardedAdIsNotAnalysed() throws Exception {
        handed(AdFormat.REWARDED, AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH);
    }

    /** The host hands a loaded Mintegral ad of the format; the SDK's listener hears of it once, with this result. */
    private AdHost handed(AdFormat format, AHAdAnalyzedResult result) throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MINTEGRAL);
        MBInterstitialVideoHandler ad = new MBInterstitialVideoHandler(activity, "placement", "unit");
        host.addFullscreen(AdSdk.MINTEGRAL, format, ad);
        run(1);
        host.assertOnlyResult(result, ad, AdSdk.MINTEGRAL);
        return host;
    }
}
