package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, ironSource rewarded: a host app that targets ironSource hands the started SDK the LevelPlay rewarded
 * ad it loaded; the loader of the REWARDED session has the ironSource factory make the ironSource rewarded adapter,
 * which reports the ad's start (no creative was read, so it will be analysed when it displays), for ironSource. Its
 * load-time web-view lookup finds no web view, so nothing more is reported.
 */
public class IronSourceRewardedTest extends ProgramTest {
    @Test
    public void anIronSourceRewardedAdIsAnalysedByTheIronSourceRewardedAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.IRONSOURCE);
        LevelPlayRewardedAd ad = new LevelPlayRewardedAd("rewarded-unit");
        host.addFullscreen(AdSdk.IRONSOURCE, AdFormat.REWARDED, ad);
        run(1);
        assertEquals(1, host.results.size());
        AdAnalyzedInfo info = host.results.get(0);
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
        assertSame(ad, info.getView());
        assertEquals(AdSdk.IRONSOURCE, info.getAdNetwork());
    }
}
