package start;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import java.util.Map;

/**
 * Ad-quality SDK, Pangle rewarded: a host app that targets Pangle hands the started SDK the PAGRewardedAd
 * Pangle loaded; the loader of the ad's session makes the Pangle rewarded adapter (PangleRewardedAdNetworkAdapter, its
 * ad unit PangleBannerAdapter reading the ad through PangleDataSource), which reports the ad's start: no creative was
 * read, so it will be analysed when it displays, for Pangle.
 */
public class PangleRewardedTest extends ProgramTest {
    @Test
    public void aPangleRewardedAdIsAnalysedByThePangleRewardedAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.PANGLE);
        PAGRewardedAd ad = new PAGRewardedAd(Map.of("tag_id", "pangle-rewarded-1"));
        host.addFullscreen(AdSdk.PANGLE, AdFormat.REWARDED, ad);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, AdSdk.PANGLE);
    }
}
