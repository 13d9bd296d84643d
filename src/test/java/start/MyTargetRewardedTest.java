package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;
import com.my.target.ads.RewardedAd;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, myTarget rewarded: a host app that targets myTarget hands the started SDK the RewardedAd
 * it loaded; the loader of the ad's REWARDED session makes the myTarget rewarded adapter (MyTargetRewardedAdapter),
 * whose ad unit reads the ad's data with myTarget's rewarded config; the stand-in's ad holds no creative, so the app
 * hears the ad will be analysed when it displays, as a myTarget rewarded ad.
 */
public class MyTargetRewardedTest extends ProgramTest {
    @Test
    public void aMyTargetRewardedAdIsAnalysedByTheMyTargetRewardedAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MYTARGET);
        RewardedAd ad = new RewardedAd(1234, activity);
        host.addFullscreen(AdSdk.MYTARGET, AdFormat.REWARDED, ad);
        run(1);
        assertEquals(1, host.results.size());
        AdAnalyzedInfo info = host.results.get(0);
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
        assertSame(ad, info.getView());
        assertEquals(AdSdk.MYTARGET, info.getAdNetwork());
        assertEquals(AdFormat.REWARDED, info.getAdFormat());
    }
}
