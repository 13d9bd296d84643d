package start;

import android.app.Application;
import android.webkit.WebView;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.mediators.admob.rewarded.AHAdMobRewardedAd;

import org.junit.Test;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * AdMob rewarded through the app's own load callback: a host app that targets AdMob hands the started SDK its
 * AHAdMobRewardedAd holder and its RewardedAdLoadCallback; the SDK's handler (p/haeg/adnetwork/AdMobRewardedAdapter)
 * answers its own load callback, which the host hands AdMob. AdMob loads: the handler puts the ad in the holder, has
 * the AdMob loader's rewarded adapter follow it (the ad's web view found, analysed on display), then hands the app
 * the ad and takes over the full-screen callback the app set, forwarding AdMob's events to it.
 */
public class AdMobRewardedLoadCallbackTest extends ProgramTest {
    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, AdMobRewardedTest.STORED);
    }

    @Test
    public void theAppHearsTheAdMobRewardedAdTheSdkFollows() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB);
        AppCallback app = new AppCallback();
        AHAdMobRewardedAd holder = new AHAdMobRewardedAd();
        RewardedAdLoadCallback sdkCallback = (RewardedAdLoadCallback)
                MibeFen.addFullscreenAd(AdSdk.ADMOB, AdFormat.REWARDED, holder, host, app);
        assertNotSame(app, sdkCallback);

        LoadedRewarded ad = new LoadedRewarded(new WebView(activity));
        sdkCallback.onAdLoaded(ad);
        for (int i = 0; i < 5 && (app.loaded == null || host.results.isEmpty()); i++) run(1);

        assertSame(ad, app.loaded);
        assertSame(ad, holder.getAdMobRewardedAd());
        // one start reported: the loader's adapter found the ad's web view and keeps it for blocking
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, AdSdk.ADMOB);
        assertNotSame(app.fullScreen, ad.getFullScreenContentCallback());
        ad.getFullScreenContentCallback().onAdShowedFullScreenContent();
        assertTrue(app.fullScreen.showed);
        // once AdMob closes the ad, the SDK lets it go: the holder is emptied and the ad's callback taken off
        ad.getFullScreenContentCallback().onAdDismissedFullScreenContent();
        run(1);
        assertNull(holder.getAdMobRewardedAd());
        assertNull(ad.getFullScreenContentCallback());
    }

    /** The rewarded ad AdMob loaded, with the response info AdMob gives every loaded ad. */
    private static class LoadedRewarded extends AdMobRewardedTest.LoadedRewarded {
        LoadedRewarded(WebView webView) {
            super(webView);
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return new ResponseInfo();
        }
    }

    /** The app's load callback: on load it sets its full-screen callback on the ad, as apps do. */
    static class AppCallback extends RewardedAdLoadCallback {
        RewardedAd loaded;
        final AdMobInterstitialLoadCallbackTest.AppFullScreen fullScreen = new AdMobInterstitialLoadCallbackTest.AppFullScreen();

        @Override
        public void onAdLoaded(RewardedAd ad) {
            loaded = ad;
            ad.setFullScreenContentCallback(fullScreen);
        }
    }
}
