package start;

import android.app.Application;

import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Job 54 (ad-quality SDK, Pangle inside MAX rewarded): a host app that targets MAX, with Pangle in its waterfall, hands
 * the started SDK its MaxRewardedAd and its own listener. Pangle fills the ad: MAX names Pangle's adapter
 * (ByteDanceMediationAdapter) on the MaxAd, so the MAX line of createLoader takes Pangle's loader
 * (PangleRewardedResolver), which finds the PAGRewardedAd inside the MaxAd where the config's "m_obj" depth says, and
 * Pangle's rewarded adapter follows that ad, reported under the mediator (without the loader the MAX ad was not
 * supported, see AppLovinRewardedTest).
 */
public class PangleInMaxRewardedTest extends ProgramTest {
    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, "{\"adSdks\": {\"pangle\": {\"rewarded\": {\"m_obj\": {\"md\": 1}}}}}");
    }

    @Test
    public void thePangleAdInsideTheMaxAdIsFollowedByPanglesAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MAX, AdSdk.PANGLE);
        MaxRewardedAd ad = MaxRewardedAd.getInstance("max-rewarded-pangle", activity);
        MaxRewardedAdListener sdkListener = (MaxRewardedAdListener) MibeFen.addFullscreenAd(AdSdk.MAX, AdFormat.REWARDED,
                ad, host, new FilledMaxAd.NoListener());
        PAGRewardedAd pangleAd = new PAGRewardedAd(Map.of("tag_id", "pangle-in-max"));
        sdkListener.onAdLoaded(new FilledMaxAd("max-rewarded-pangle", "Pangle", "com.applovin.mediation.adapters.ByteDanceMediationAdapter", pangleAd));
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(pangleAd, host.results.get(0).getView());
        assertEquals(AdSdk.MAX, host.results.get(0).getAdNetwork());
    }
}
