package start;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.mediators.admob.rewardedinterstitial.AHAdmobRewardedInterstitialAd;

import org.junit.Test;

import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * AdMob rewarded interstitial through the app's own load callback: a host app that targets AdMob hands the started
 * SDK its AHAdmobRewardedInterstitialAd holder and its RewardedInterstitialAdLoadCallback; the SDK's handler
 * (p/haeg/adnetwork/AdMobRewardedInterstitialHandler) answers its own load callback, which the host hands AdMob.
 * AdMob loads: the handler puts the ad in the holder, has the AdMob loader's adapter follow it (analysed on display,
 * for the ad's unit), hands the app the ad, and takes over the full-screen callback the app then set.
 */
public class AdMobRewardedInterstitialLoadCallbackTest extends ProgramTest {
    @Test
    public void theAppHearsTheAdMobRewardedInterstitialTheSdkFollows() throws Exception {
        AHAdmobRewardedInterstitialAd holder = new AHAdmobRewardedInterstitialAd();
        assertTheAppHearsTheAdTheSdkFollows(activity, AdSdk.ADMOB, holder, holder::getRewardedInterstitialAd,
                "ca-app-pub-3940256099942544/5354046379");
    }

    /** AdMob fills no ad: the app hears AdMob's error through the SDK's callback, and the SDK reports nothing. */
    @Test
    public void aFailedLoadGoesToTheAppsCallback() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB);
        AppCallback app = new AppCallback();
        RewardedInterstitialAdLoadCallback sdkCallback = (RewardedInterstitialAdLoadCallback) MibeFen.addFullscreenAd(
                AdSdk.ADMOB, AdFormat.REWARDED_INTERSTITIAL, new AHAdmobRewardedInterstitialAd(), host, app);
        LoadAdError error = new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
        sdkCallback.onAdFailedToLoad(error);
        run(1);
        assertSame(error, app.error);
        assertEquals(0, host.results.size());
    }

    /** The host hands the SDK its holder and load callback, then the network loads an ad into the SDK's callback. */
    static void assertTheAppHearsTheAdTheSdkFollows(Activity activity, AdSdk network, Object holder,
            Supplier<RewardedInterstitialAd> held, String unit) throws Exception {
        AdHost host = AdHost.targeting(activity, network);
        AppCallback app = new AppCallback();
        RewardedInterstitialAdLoadCallback sdkCallback = (RewardedInterstitialAdLoadCallback)
                MibeFen.addFullscreenAd(network, AdFormat.REWARDED_INTERSTITIAL, holder, host, app);
        assertNotSame(app, sdkCallback);

        RewardedInterstitialAd ad = new AdMobRewardedInterstitialTest.Loaded(unit);
        sdkCallback.onAdLoaded(ad);
        for (int i = 0; i < 5 && (app.loaded == null || host.results.isEmpty()); i++) run(1);

        assertSame(ad, app.loaded);
        assertSame(ad, held.get());
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, network);
        assertEquals(unit, host.results.get(0).getUnitId());
        // The network's events now pass through the SDK, which forwards them to the callback the app set on load
        assertNotSame(app.fullScreen, ad.getFullScreenContentCallback());
        ad.getFullScreenContentCallback().onAdShowedFullScreenContent();
        assertTrue(app.fullScreen.showed);
    }

    /** The app's load callback: on load it sets its full-screen callback on the ad, as apps do. */
    private static class AppCallback extends RewardedInterstitialAdLoadCallback {
        RewardedInterstitialAd loaded;
        LoadAdError error;
        final AdMobInterstitialLoadCallbackTest.AppFullScreen fullScreen = new AdMobInterstitialLoadCallbackTest.AppFullScreen();

        @Override
        public void onAdLoaded(RewardedInterstitialAd ad) {
            loaded = ad;
            ad.setFullScreenContentCallback(fullScreen);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            this.error = error;
        }
    }
}
