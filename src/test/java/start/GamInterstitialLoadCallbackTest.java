package start;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.mediators.gam.interstitial.AHGamInterstitialAd;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Ad-quality SDK, GAM interstitial through the app's own load callback: a host app that targets GAM hands
 * the started SDK its AHGamInterstitialAd holder and its AdManagerInterstitialAdLoadCallback; the SDK's handler
 * (GamInterstitialAdapter) answers its own load callback, which the host hands GAM. GAM loads: the handler puts the
 * ad in the holder, has the GAM loader's adapter follow it (analysed on display), hands the app the ad, and takes
 * over the full-screen callback the app then set, forwarding GAM's events to it (GamFullScreenCallback).
 */
public class GamInterstitialLoadCallbackTest extends ProgramTest {
    @Test
    public void theAppHearsTheGamInterstitialTheSdkFollows() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.GAM);
        AppCallback app = new AppCallback();
        AHGamInterstitialAd holder = new AHGamInterstitialAd();
        AdManagerInterstitialAdLoadCallback sdkCallback = (AdManagerInterstitialAdLoadCallback)
                MibeFen.addFullscreenAd(AdSdk.GAM, AdFormat.INTERSTITIAL, holder, host, app);
        assertNotSame(app, sdkCallback);

        LoadedInterstitial ad = new LoadedInterstitial();
        sdkCallback.onAdLoaded(ad);
        for (int i = 0; i < 5 && (app.loaded == null || host.results.isEmpty()); i++) run(1);

        assertSame(ad, app.loaded);
        assertSame(ad, holder.getGamInterstitialAd());
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, AdSdk.GAM);
        // GAM's events now pass through the SDK, which forwards them to the callback the app set on load
        assertNotSame(app.fullScreen, ad.getFullScreenContentCallback());
        ad.getFullScreenContentCallback().onAdShowedFullScreenContent();
        assertTrue(app.fullScreen.showed);
    }

    /** GAM fills no ad: the app hears GAM's error through the SDK's callback, and the SDK reports nothing. */
    @Test
    public void aFailedLoadGoesToTheAppsCallback() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.GAM);
        AppCallback app = new AppCallback();
        AdManagerInterstitialAdLoadCallback sdkCallback = (AdManagerInterstitialAdLoadCallback)
                MibeFen.addFullscreenAd(AdSdk.GAM, AdFormat.INTERSTITIAL, new AHGamInterstitialAd(), host, app);
        LoadAdError error = new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
        sdkCallback.onAdFailedToLoad(error);
        run(1);
        assertSame(error, app.error);
        assertEquals(0, host.results.size());
    }

    /** The app's load callback: on load it sets its full-screen callback on the ad, as apps do. */
    static class AppCallback extends AdManagerInterstitialAdLoadCallback {
        AdManagerInterstitialAd loaded;
        LoadAdError error;
        final AdMobInterstitialLoadCallbackTest.AppFullScreen fullScreen = new AdMobInterstitialLoadCallbackTest.AppFullScreen();

        @Override
        public void onAdLoaded(AdManagerInterstitialAd ad) {
            loaded = ad;
            ad.setFullScreenContentCallback(fullScreen);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            this.error = error;
        }
    }

    /** The interstitial GAM loaded, not shown yet. */
    static class LoadedInterstitial extends AdManagerInterstitialAd {
        private FullScreenContentCallback callback;
        private OnPaidEventListener paidListener;
        private AppEventListener appEventListener;

        @Override
        public String getAdUnitId() {
            return "/21775744923/example/interstitial";
        }

        @Override
        public FullScreenContentCallback getFullScreenContentCallback() {
            return callback;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public OnPaidEventListener getOnPaidEventListener() {
            return paidListener;
        }

        @Override
        public void setOnPaidEventListener(OnPaidEventListener listener) {
            this.paidListener = listener;
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return new ResponseInfo();
        }

        @Override
        public AppEventListener getAppEventListener() {
            return appEventListener;
        }

        @Override
        public void setAppEventListener(AppEventListener listener) {
            this.appEventListener = listener;
        }

        @Override
        public void show(Activity activity) {
        }
    }
}
