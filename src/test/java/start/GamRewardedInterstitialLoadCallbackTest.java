package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.mediators.gam.rewardedinterstitial.AHGAMRewardedInterstitialAd;

import org.junit.Test;

/**
 * GAM rewarded interstitial through the app's own load callback: a host app that targets GAM hands the started SDK
 * its AHGAMRewardedInterstitialAd holder and its RewardedInterstitialAdLoadCallback; the SDK's handler
 * (GamRewardedInterstitialHandler) answers its own load callback, which the host hands GAM. GAM loads: the handler
 * puts the ad in the holder, has the GAM loader's adapter follow it (analysed on display, for the ad's unit), hands
 * the app the ad, and takes over the full-screen callback the app then set.
 */
public class GamRewardedInterstitialLoadCallbackTest extends ProgramTest {
    @Test
    public void theAppHearsTheGamRewardedInterstitialTheSdkFollows() throws Exception {
        AHGAMRewardedInterstitialAd holder = new AHGAMRewardedInterstitialAd();
        AdMobRewardedInterstitialLoadCallbackTest.assertTheAppHearsTheAdTheSdkFollows(activity, AdSdk.GAM, holder,
                holder::getRewardedInterstitialAd, "/21775744923/example/rewarded-interstitial");
    }
}
