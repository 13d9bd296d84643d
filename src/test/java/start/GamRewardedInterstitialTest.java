package start;

import com.mibefen.sdk.engine.AdSdk;

import org.junit.Test;

/**
 * Ad-quality SDK, GAM rewarded interstitial: a host app that targets GAM hands the started SDK the
 * RewardedInterstitialAd GAM loaded; the loader of the REWARDED_INTERSTITIAL session makes the GAM rewarded
 * interstitial adapter (on the rewarded-interstitial config registered at start), which reports the ad's start, for GAM.
 */
public class GamRewardedInterstitialTest extends ProgramTest {
    @Test
    public void aGamRewardedInterstitialIsAnalysedByItsAdapter() throws Exception {
        AdMobRewardedInterstitialTest.assertHandedAdStarts(activity, AdSdk.GAM, "/21775744923/example/rewarded-interstitial");
    }
}
