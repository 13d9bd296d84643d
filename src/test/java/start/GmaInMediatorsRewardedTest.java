package start;

import android.app.Application;
import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

/**
 * Ad-quality SDK, AdMob inside MAX rewarded: a host app that targets MAX, with AdMob in its waterfall, hands
 * the started SDK its MaxRewardedAd and its own listener. AdMob fills the ad: MAX names GMA's adapter
 * (GoogleMediationAdapter) on the MaxAd, so the MAX line of createLoader takes the GMA rewarded loader
 * (AdMobRewardedAdResolver), which finds GMA's RewardedAd inside the MaxAd where AdMob's rewarded config's "m_obj" depth
 * says; AdMob's rewarded adapter follows that ad and finds its web view ("wv"), so it reports the start only (with no
 * web view it would also report the ad validated on display), under the mediator.
 */
public class GmaInMediatorsRewardedTest extends ProgramTest {
    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, "{\"adSdks\": {\"admob\": {\"rewarded\": {\"m_obj\": {\"md\": 1}, \"wv\": {\"md\": 1}}}}}");
    }

    @Test
    public void theAdMobAdInsideTheMaxAdIsFollowedByAdMobsAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MAX, AdSdk.ADMOB);
        AdMobRewardedTest.LoadedRewarded gmaAd = new AdMobRewardedTest.LoadedRewarded(new WebView(activity));
        FilledMaxAd.loadThroughMax(activity, host, "max-rewarded-admob", "AdMob",
                "com.applovin.mediation.adapters.GoogleMediationAdapter", gmaAd);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, gmaAd, AdSdk.MAX);
    }
}
