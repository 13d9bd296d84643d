package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Ad-quality SDK, Yandex interstitial through the app's load listener: a host app that targets Yandex hands
 * the started SDK its own InterstitialAdLoadListener; the SDK's Yandex interstitial handler (YandexInterstitialHandler)
 * hands back the listener the app loads its ad with. When Yandex loads the ad, the handler takes the ad's unit from its
 * info and has the YANDEX loader build its adapter (NativeAdapterFactory): no creative is read from the ad, so the app
 * hears it will be analysed on display, for that unit, and its own listener hears the load.
 */
public class YandexInterstitialLoadListenerTest extends ProgramTest {
    private final List<String> appEvents = new ArrayList<>();

    @Test
    public void anInterstitialLoadedThroughTheSdksListenerIsAnalysedAndReachesTheApp() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.YANDEX);
        InterstitialAdLoadListener sdkListener = (InterstitialAdLoadListener) MibeFen.addFullscreenAd(
                AdSdk.YANDEX, AdFormat.INTERSTITIAL, null, host, new AppListener());
        InterstitialAd ad = new LoadedInterstitialAd();
        sdkListener.onAdLoaded(ad);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, AdSdk.YANDEX);
        assertEquals("yandex-interstitial-9", host.results.get(0).getUnitId());
        assertEquals(AdFormat.INTERSTITIAL, host.results.get(0).getAdFormat());
        assertEquals(List.of("loaded"), appEvents);
    }

    /** A failed load reaches the app's listener, which would otherwise wait for a result; nothing is analysed. */
    @Test
    public void aFailedLoadIsForwardedToTheApp() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.YANDEX);
        InterstitialAdLoadListener sdkListener = (InterstitialAdLoadListener) MibeFen.addFullscreenAd(
                AdSdk.YANDEX, AdFormat.INTERSTITIAL, null, host, new AppListener());
        sdkListener.onAdFailedToLoad(new AdRequestError(3, "yandex-interstitial-9"));
        run(1);
        assertEquals(List.of("failed 3"), appEvents);
        assertEquals(0, host.results.size());
    }

    private class AppListener implements InterstitialAdLoadListener {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            appEvents.add("loaded");
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
            appEvents.add("failed " + error.getCode());
        }
    }

    /** An interstitial Yandex loaded for its ad unit. */
    static class LoadedInterstitialAd implements InterstitialAd {
        @Override
        public AdInfo getInfo() {
            return new AdInfo("yandex-interstitial-9");
        }

        @Override
        public void setAdEventListener(InterstitialAdEventListener listener) {
        }
    }
}
