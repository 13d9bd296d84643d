package start;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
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
 * be analysed when it displays, as a Mintegral interstitial (before this join the network was reported not
 * supported).
 */
public class MintegralInterstitialTest extends ProgramTest {
    @Test
    public void aMintegralInterstitialIsAnalysedByTheMintegralInterstitialAdapter() throws Exception {
        AdHost host = handed(new MBInterstitialVideoHandler(activity, "placement", "unit"), AdFormat.INTERSTITIAL);
        assertEquals(AdFormat.INTERSTITIAL, host.results.get(0).getAdFormat());
    }

    /**
     * A Mintegral rewarded video ad, likewise: the line's rewarded loader makes Mintegral's rewarded player (its
     * rewarded config registered at start), which reports the ad's start as a Mintegral rewarded ad.
     */
    @Test
    public void aMintegralRewardedAdIsAnalysedByTheMintegralRewardedPlayer() throws Exception {
        AdHost host = handed(new MBRewardVideoHandler(activity, "placement", "unit"), AdFormat.REWARDED);
        assertEquals(AdFormat.REWARDED, host.results.get(0).getAdFormat());
    }

    /** A Mintegral ad handed as a banner (its full-screen formats are interstitial and rewarded): not supported. */
    @Test
    public void aMintegralAdHandedAsABannerIsNotSupported() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MINTEGRAL);
        MBInterstitialVideoHandler ad = new MBInterstitialVideoHandler(activity, "placement", "unit");
        host.addFullscreen(AdSdk.MINTEGRAL, AdFormat.BANNER, ad);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH, ad,
                AdSdk.MINTEGRAL);
    }

    /** The host hands a loaded Mintegral ad of the format; the SDK's listener hears once it will analyse it on display. */
    private AdHost handed(Object ad, AdFormat format) throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MINTEGRAL);
        host.addFullscreen(AdSdk.MINTEGRAL, format, ad);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, AdSdk.MINTEGRAL);
        return host;
    }
}
