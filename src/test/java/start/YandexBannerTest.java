package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, Yandex family: a host app that targets Yandex hands the started SDK its Yandex banner view
 * and its own BannerAdEventListener; the SDK's banner factory builds the Yandex banner handler, which hands back the
 * listener the host sets on its banner. When the banner loads, the handler asks for the Yandex loader of the ad's
 * session (HandedAdLoader), whose factory builds the Yandex banner analyser (YandexBannerAdapter); the stand-in's
 * banner holds no creative to read, so the app hears the ad will be analysed when it displays; the host's own listener
 * still hears the load.
 */
public class YandexBannerTest extends ProgramTest {
    private AdHost host;
    private final List<String> hostEvents = new ArrayList<>();

    @Test
    public void aLoadedYandexBannerIsAnalysedByTheYandexAdapter() throws Exception {
        BannerAdView banner = new BannerAdView(activity);
        BannerAdEventListener sdkListener = (BannerAdEventListener) addBanner(banner, new HostListener());
        sdkListener.onAdLoaded();
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(banner, host.results.get(0).getView());
        assertEquals("demo-banner-yandex", host.results.get(0).getUnitId());
        assertEquals(List.of("loaded"), hostEvents);
    }

    /** The host's listener is not a Yandex BannerAdEventListener: the SDK still follows the banner, forwards nothing. */
    @Test
    public void aHostListenerOfAnotherTypeIsNotForwarded() throws Exception {
        BannerAdView banner = new BannerAdView(activity);
        BannerAdEventListener sdkListener = (BannerAdEventListener) addBanner(banner, (Runnable) () -> hostEvents.add("run"));
        sdkListener.onAdLoaded();
        run(1);
        assertEquals(1, host.results.size());
        assertSame(banner, host.results.get(0).getView());
        assertEquals(List.of(), hostEvents);
    }

    private Object addBanner(BannerAdView view, Object hostListener) {
        host = AdHost.targeting(activity, AdSdk.YANDEX);
        return host.addBanner(AdSdk.YANDEX, view, hostListener);
    }

    private class HostListener implements BannerAdEventListener {
        @Override
        public void onAdLoaded() {
            hostEvents.add("loaded");
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onLeftApplication() {
        }

        @Override
        public void onReturnedToApplication() {
        }

        @Override
        public void onImpression(ImpressionData impressionData) {
        }
    }
}
