package start;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * AdMob interstitial through the app's own load callback, the app handing its AHAdMobInterstitialAd holder: the SDK's
 * handler is then the wrapper (p/haeg/adnetwork/AdMobInterstitialWrapper), which answers its AdMobLoadCallback. AdMob
 * loads: the wrapper puts the ad in the holder, has the AdMob loader's adapter follow it (analysed on display), hands
 * the app the ad and takes over the full-screen callback the app set; a dismissal AdMob reports twice reaches the app
 * once, and the holder lets the ad go.
 */
public class AdMobInterstitialHolderTest extends ProgramTest {
    @Test
    public void theWrapperFillsTheAppsHolderAndHandlesADismissalOnce() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB);
        AdMobInterstitialLoadCallbackTest.AppCallback app = new AdMobInterstitialLoadCallbackTest.AppCallback();
        AHAdMobInterstitialAd holder = new AHAdMobInterstitialAd();
        InterstitialAdLoadCallback sdkCallback = (InterstitialAdLoadCallback)
                MibeFen.addFullscreenAd(AdSdk.ADMOB, AdFormat.INTERSTITIAL, holder, host, app);
        assertNotSame(app, sdkCallback);

        LoadedInterstitial ad = new LoadedInterstitial();
        sdkCallback.onAdLoaded(ad);
        for (int i = 0; i < 5 && (app.loaded == null || host.results.isEmpty()); i++) run(1);

        assertSame(ad, app.loaded);
        assertSame(ad, holder.getAdMobInterstitialAd());
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, AdSdk.ADMOB);
        FullScreenContentCallback sdkFullScreen = ad.getFullScreenContentCallback();
        assertNotSame(app.fullScreen, sdkFullScreen);
        sdkFullScreen.onAdDismissedFullScreenContent();
        sdkFullScreen.onAdDismissedFullScreenContent();
        run(1);
        assertEquals(1, app.fullScreen.dismissals);
        assertNull(holder.getAdMobInterstitialAd());
        assertNull(ad.getFullScreenContentCallback());
    }

    /** The interstitial AdMob loaded, with the response info AdMob gives every loaded ad. */
    private static class LoadedInterstitial extends AdMobInterstitialTest.LoadedInterstitial {
        @Override
        public ResponseInfo getResponseInfo() {
            return new ResponseInfo();
        }
    }
}
