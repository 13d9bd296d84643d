package start;

import android.app.Application;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import java.util.Map;

/**
 * Ad-quality SDK, Pangle inside MAX rewarded: a host app that targets MAX, with Pangle in its waterfall, hands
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
        PAGRewardedAd pangleAd = new PAGRewardedAd(Map.of("tag_id", "pangle-in-max"));
        FilledMaxAd.loadThroughMax(activity, host, "max-rewarded-pangle", "Pangle",
                "com.applovin.mediation.adapters.ByteDanceMediationAdapter", pangleAd);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, pangleAd, AdSdk.MAX);
    }
}
