package start;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * AdMob interstitial through the app's own load callback: a host app that targets AdMob hands the started SDK its
 * InterstitialAdLoadCallback (it has no ad yet); the SDK's handler (p/haeg/adapter/AdMobInterstitialAdapter) answers
 * its own callback (AdMobLoadListener), which the host hands AdMob. AdMob loads: the handler has the AdMob loader's
 * adapter follow the ad (analysed on display), hands the app the ad, and takes over the full-screen callback the app
 * then set, forwarding AdMob's events to it.
 */
public class AdMobInterstitialLoadCallbackTest extends ProgramTest {
    @Test
    public void theAppHearsTheAdMobInterstitialTheSdkFollows() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB);
        AppCallback app = new AppCallback();
        InterstitialAdLoadCallback sdkCallback = (InterstitialAdLoadCallback)
                MibeFen.addFullscreenAd(AdSdk.ADMOB, AdFormat.INTERSTITIAL, null, host, app);
        assertNotSame(app, sdkCallback);

        AdMobInterstitialTest.LoadedInterstitial ad = new AdMobInterstitialTest.LoadedInterstitial();
        sdkCallback.onAdLoaded(ad);
        for (int i = 0; i < 5 && (app.loaded == null || host.results.isEmpty()); i++) run(1);

        assertSame(ad, app.loaded);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, AdSdk.ADMOB);
        // AdMob's events now pass through the SDK, which forwards them to the callback the app set on load
        assertNotSame(app.fullScreen, ad.getFullScreenContentCallback());
        ad.getFullScreenContentCallback().onAdShowedFullScreenContent();
        assertTrue(app.fullScreen.showed);
    }

    /** AdMob fills no ad: the app hears AdMob's error through the SDK's callback, and the SDK reports nothing. */
    @Test
    public void aFailedLoadGoesToTheAppsCallback() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB);
        AppCallback app = new AppCallback();
        InterstitialAdLoadCallback sdkCallback = (InterstitialAdLoadCallback)
                MibeFen.addFullscreenAd(AdSdk.ADMOB, AdFormat.INTERSTITIAL, null, host, app);
        LoadAdError error = new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
        sdkCallback.onAdFailedToLoad(error);
        run(1);
        assertSame(error, app.error);
        assertEquals(0, host.results.size());
    }

    /** The app's load callback: on load it sets its full-screen callback on the ad, as apps do. */
    static class AppCallback extends InterstitialAdLoadCallback {
        InterstitialAd loaded;
        LoadAdError error;
        final AppFullScreen fullScreen = new AppFullScreen();

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            loaded = ad;
            ad.setFullScreenContentCallback(fullScreen);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            this.error = error;
        }
    }

    static class AppFullScreen extends FullScreenContentCallback {
        boolean showed;
        int dismissals;

        @Override
        public void onAdShowedFullScreenContent() {
            showed = true;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            dismissals++;
        }
    }
}
