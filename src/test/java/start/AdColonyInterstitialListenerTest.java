package start;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;
import com.mibefen.sdk.engine.mediators.adcolony.interstitial.AdColonyInterstitialWrapper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/**
 * AdColony interstitial through the app's own listener: a host app that targets AdColony hands the started SDK an
 * AdColonyInterstitialWrapper and its AdColonyInterstitialListener; the SDK's handler
 * (p/haeg/adapter/AdColonyInterstitialAdapter) answers its own listener, which the host requests the ad with. AdColony
 * opens the ad: the handler has the AdColony loader's adapter follow it (validated on display), then the app's
 * listener hears it.
 */
public class AdColonyInterstitialListenerTest extends ProgramTest {
    @Test
    public void theAppHearsTheAdColonyInterstitialTheSdkFollows() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.ADCOLONY);
        AppListener app = new AppListener();
        AdColonyInterstitialWrapper wrapper = new AdColonyInterstitialWrapper();
        AdColonyInterstitialListener sdkListener = (AdColonyInterstitialListener)
                MibeFen.addFullscreenAd(AdSdk.ADCOLONY, AdFormat.INTERSTITIAL, wrapper, host, app);
        assertNotSame(app, sdkListener);

        AdColonyInterstitial ad = new AdColonyInterstitial();
        sdkListener.onRequestFilled(ad);
        sdkListener.onOpened(ad);
        run(1);

        assertSame(ad, app.filled);
        assertSame(ad, app.opened);
        assertEquals(2, host.results.size());
        for (AdAnalyzedInfo info : host.results) {
            assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
            assertEquals(AdSdk.ADCOLONY, info.getAdNetwork());
        }
        // The session's start names the opened ad; the adapter's validated-on-display report the app's wrapper
        assertSame(ad, host.results.get(0).getView());
        assertSame(wrapper, host.results.get(1).getView());
    }

    /** AdColony fills no ad: the app hears it through the SDK's listener, and the SDK reports nothing. */
    @Test
    public void anUnfilledRequestGoesToTheAppsListener() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.ADCOLONY);
        AppListener app = new AppListener();
        AdColonyInterstitialListener sdkListener = (AdColonyInterstitialListener) MibeFen.addFullscreenAd(
                AdSdk.ADCOLONY, AdFormat.INTERSTITIAL, new AdColonyInterstitialWrapper(), host, app);
        AdColonyZone zone = new AdColonyZone();
        sdkListener.onRequestNotFilled(zone);
        run(1);
        assertSame(zone, app.notFilled);
        assertEquals(0, host.results.size());
    }

    private static class AppListener extends AdColonyInterstitialListener {
        AdColonyInterstitial filled;
        AdColonyInterstitial opened;
        AdColonyZone notFilled;

        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            filled = ad;
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            opened = ad;
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            notFilled = zone;
        }
    }
}
