package start;

import com.mibefen.sdk.engine.adformat.AdFormat;

import org.junit.Test;

/**
 * Ad-quality SDK, Fyber interstitial: a host app that targets Fyber (DT Exchange) hands the started SDK the
 * ad spot of its interstitial (the Fyber marketplace SDK's InneractiveAdSpot with a full-screen unit controller); the
 * FYBER loader of the ad's INTERSTITIAL session sets the session's VAST extractor (Fyber's interstitial config
 * registered at start) and makes the Fyber interstitial VAST adapter (FyberInterstitialVastPlayer); the spot holds no
 * creative yet, so the app hears the ad will be analysed when it displays.
 */
public class FyberInterstitialTest extends ProgramTest {
    @Test
    public void aFyberInterstitialIsAnalysedByTheFyberInterstitialVastAdapter() throws Exception {
        FyberRewardedTest.assertAnalysedOnDisplay(this, AdFormat.INTERSTITIAL);
    }
}
