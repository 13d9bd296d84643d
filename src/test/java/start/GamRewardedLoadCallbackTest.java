package start;

import android.app.Activity;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd;

import org.junit.Test;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Ad-quality SDK, GAM rewarded through the app's own load callback: a host app that targets GAM hands the
 * started SDK its AHGamRewardedAd holder and its RewardedAdLoadCallback; the SDK's handler (GamRewardedAdapter)
 * answers its own load callback, which the host hands GAM. GAM loads: the handler puts the ad in the holder, has the
 * GAM loader's adapter follow it (analysed on display), hands the app the ad and takes over the full-screen callback
 * the app then set (FullScreenCallback). On show it puts its reward listener in the app's place in the ad
 * (GoogleRewardInterceptor), which hands the app the reward GAM grants.
 */
public class GamRewardedLoadCallbackTest extends ProgramTest {
    @Test
    public void theAppHearsTheGamRewardedAdTheSdkFollowsAndGetsItsReward() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.GAM);
        AdMobRewardedLoadCallbackTest.AppCallback app = new AdMobRewardedLoadCallbackTest.AppCallback();
        AHGamRewardedAd holder = new AHGamRewardedAd();
        RewardedAdLoadCallback sdkCallback = (RewardedAdLoadCallback)
                MibeFen.addFullscreenAd(AdSdk.GAM, AdFormat.REWARDED, holder, host, app);
        assertNotSame(app, sdkCallback);

        ShownRewarded ad = new ShownRewarded();
        sdkCallback.onAdLoaded(ad);
        for (int i = 0; i < 5 && (app.loaded == null || host.results.isEmpty()); i++) run(1);

        assertSame(ad, app.loaded);
        assertSame(ad, holder.getGamRewardedAd());
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, AdSdk.GAM);
        assertNotSame(app.fullScreen, ad.getFullScreenContentCallback());

        // The app shows the ad with its reward listener; GAM reports the show, then grants the reward
        AppReward appReward = new AppReward();
        ad.show(activity, appReward);
        ad.getFullScreenContentCallback().onAdShowedFullScreenContent();
        assertTrue(app.fullScreen.showed);
        assertNotSame(appReward, ad.rewardListener);
        RewardItem coins = new Coins();
        ad.rewardListener.onUserEarnedReward(coins);
        assertSame(coins, appReward.earned);
    }

    private static class AppReward implements OnUserEarnedRewardListener {
        RewardItem earned;

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            earned = rewardItem;
        }
    }

    private static class Coins implements RewardItem {
        @Override
        public int getAmount() {
            return 10;
        }

        @Override
        public String getType() {
            return "coins";
        }
    }

    /** The rewarded ad GAM loaded; shown, it keeps the reward listener it is shown with, as GAM's ad does. */
    private static class ShownRewarded extends GamRewardedTest.LoadedRewarded {
        OnUserEarnedRewardListener rewardListener;

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            rewardListener = listener;
        }
    }
}
