package start;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, AppLovin / MAX interstitial: a host app that targets AppLovin hands the started SDK the
 * MaxInterstitialAd MAX loaded; the loader of the ad's session makes the AppLovin interstitial adapter (on the engine's
 * adapter base, its features with the audio-track muter, the AppLovin interstitial config registered at start), which
 * reports the ad's start: no creative was read from the ad, so it will be analysed when it displays, for AppLovin.
 */
public class AppLovinInterstitialTest extends ProgramTest {
    @Test
    public void anAppLovinInterstitialIsAnalysedByTheAppLovinInterstitialAdapter() throws Exception {
        AdSdk network = AdSdk.APPLOVIN;
        AdHost host = AdHost.targeting(activity, network);
        MaxInterstitialAd ad = new MaxInterstitialAd("max-interstitial-unit", activity);
        host.addFullscreen(network, AdFormat.INTERSTITIAL, ad);
        run(1);
        assertEquals(1, host.results.size());
        AdAnalyzedInfo info = host.results.get(0);
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
        assertSame(ad, info.getView());
        assertEquals(network, info.getAdNetwork());
    }

    /** AppLovin's rewarded ads have no adapter the SDK builds: the host is told the network is not supported. */
    @Test
    public void anAppLovinRewardedAdIsNotAnalysed() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.APPLOVIN);
        MaxRewardedAd ad = MaxRewardedAd.getInstance("max-rewarded-unit", activity);
        host.addFullscreen(AdSdk.APPLOVIN, AdFormat.REWARDED, ad);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH,
                host.results.get(0).getAnalyzedResult());
        assertSame(ad, host.results.get(0).getView());
    }
}
