package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, Moloco rewarded: a host app that targets Moloco hands the started SDK the rewarded ad Moloco
 * loaded; the MOLOCO loader of the ad's REWARDED session reads the ad's bid response where Moloco's rewarded config
 * (stored, registered at start) says (MolocoAdData) and makes the Moloco rewarded adapter, whose ad unit
 * (MolocoAdWrapper) follows it: the bid's creative id read, the app hears the rewarded ad was analysed on load.
 */
public class MolocoRewardedTest extends ProgramTest {
    private static final String CONFIG = "{\"adSdks\": {\"moloco\": {\"rewarded\": {\"data\": {\"key\": \"bidResponse\", \"md\": 1}}}}}";

    @Test
    public void aMolocoRewardedAdIsAnalysedOnLoad() throws Exception {
        AdHost.storeSdkConfig(activity, CONFIG);
        AdHost host = AdHost.targeting(activity, AdSdk.MOLOCO);
        MolocoInterstitialTest.LoadedAd ad = new MolocoInterstitialTest.LoadedAd(
                "{\"seatbid\": [{\"bid\": [{\"crid\": \"moloco-crid-4\", \"adm\": \"<?xml version=\\\"1.0\\\"?><VAST/>\"}]}]}");
        host.addFullscreen(AdSdk.MOLOCO, AdFormat.REWARDED, ad);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, host.results.get(0).getAnalyzedResult());
        assertSame(ad, host.results.get(0).getView());
        assertEquals(AdFormat.REWARDED, host.results.get(0).getAdFormat());
    }

    /**
     * The bid's markup is MRAID, not VAST: the rewarded factory makes Moloco's web-view rewarded adapter
     * (RewardedAdAdapter), which looks for the ad's web view as deep as the config's "wv" says and hands it to the URL
     * blocker on load: the web view loaded a blocked domain's URL, so the app hears the rewarded ad blocked.
     */
    @Test
    public void anMraidMolocoRewardedAdsWebViewIsCheckedOnLoad() throws Exception {
        MolocoInterstitialTest.assertMraidWebViewCheckedOnLoad(activity, AdFormat.REWARDED, "rewarded");
    }
}
