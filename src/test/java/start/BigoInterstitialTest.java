package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.RewardVideoAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, Bigo interstitial: a host app that targets Bigo Ads hands the started SDK the
 * InterstitialAd Bigo loaded; the loader of the ad's session makes the Bigo interstitial adapter (on the engine's
 * adapter base, with its features and the Bigo interstitial config registered at start), which reports the ad's start:
 * no creative was read from the ad, so it will be analysed when it displays, for Bigo Ads.
 */
public class BigoInterstitialTest extends ProgramTest {
    @Test
    public void aBigoInterstitialIsAnalysedByTheBigoInterstitialAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.BIGO_ADS);
        InterstitialAd ad = new LoadedAd(null, null);
        host.addFullscreen(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL, ad);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(ad, host.results.get(0).getView());
        assertEquals(AdSdk.BIGO_ADS, host.results.get(0).getAdNetwork());
    }

    /**
     * The Bigo factory of the format reads the handed ad's creative id and its VAST markup (where the SDK's stored
     * config says it lies) and, the markup being VAST, makes Bigo's VAST adapter of the format: the app hears the ad
     * was analysed on load.
     */
    @Test
    public void aBigoVastInterstitialIsAnalysedOnLoad() throws Exception {
        assertVastAnalysedOnLoad(this, AdFormat.INTERSTITIAL, "interstitial");
    }

    /** A VAST ad that names no creative id (null): the VAST adapter has no creative to analyse on load: on display. */
    @Test
    public void aVastInterstitialWithoutACreativeIdIsAnalysedOnDisplay() throws Exception {
        AdHost.storeSdkConfig(activity, "{\"adSdks\": {\"bigo_ads\": {\"interstitial\": {\"video\": {\"key\": \"vastXml\", \"md\": 1}}}}}");
        AdHost host = AdHost.targeting(activity, AdSdk.BIGO_ADS);
        LoadedAd ad = new LoadedAd(null, "<VAST version=\"3.0\"></VAST>");
        host.addFullscreen(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL, ad);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, AdSdk.BIGO_ADS);
    }

    static void assertVastAnalysedOnLoad(ProgramTest test, AdFormat format, String section) throws Exception {
        AdHost.storeSdkConfig(test.activity,
                "{\"adSdks\": {\"bigo_ads\": {\"" + section + "\": {\"video\": {\"key\": \"vastXml\", \"md\": 1}}}}}");
        AdHost host = AdHost.targeting(test.activity, AdSdk.BIGO_ADS);
        LoadedAd ad = new LoadedAd("bigo-crid-4", "<VAST version=\"3.0\"></VAST>");
        host.addFullscreen(AdSdk.BIGO_ADS, format, ad);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, ad, AdSdk.BIGO_ADS);
    }

    /** An interstitial or rewarded video ad Bigo loaded: its creative id and the VAST markup it holds (none: null). */
    static class LoadedAd implements InterstitialAd, RewardVideoAd {
        private final String creativeId;
        private final String vastXml;

        LoadedAd(String creativeId, String vastXml) {
            this.creativeId = creativeId;
            this.vastXml = vastXml;
        }

        @Override
        public String getCreativeId() {
            return creativeId;
        }
    }
}
