package start;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * InMobi interstitial through the app's own listener: a host app that targets InMobi hands the started SDK its
 * InMobiInterstitial, built with its InterstitialAdEventListener, and that listener; the SDK's handler
 * (p/haeg/adapter/InMobiInterstitialPlayer) finds the app's listener in the ad and puts its own on the ad in its place.
 * InMobi loads: the handler has the InMobi loader's adapter follow the ad (analysed on display), then the app's
 * listener hears the load.
 */
public class InMobiInterstitialListenerTest extends ProgramTest {
    @Test
    public void theAppHearsTheInMobiInterstitialTheSdkFollows() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.INMOBI);
        AppListener app = new AppListener();
        InMobiInterstitial ad = new InMobiInterstitial(activity, 1234567890L, app);
        assertNull(MibeFen.addFullscreenAd(AdSdk.INMOBI, AdFormat.INTERSTITIAL, ad, host, app));
        InterstitialAdEventListener sdkListener = listenerOf(ad);
        assertNotSame(app, sdkListener);

        AdMetaInfo info = new AdMetaInfo("creative-42", new JSONObject().put("buyerName", "inmobi-dsp"));
        sdkListener.onAdLoadSucceeded(ad, info);
        run(1);

        assertSame(info, app.loaded);
        assertFalse(host.results.isEmpty());
        for (AdAnalyzedInfo result : host.results) {
            assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, result.getAnalyzedResult());
            assertSame(ad, result.getView());
            assertEquals(AdSdk.INMOBI, result.getAdNetwork());
        }
    }

    /** InMobi fills no ad: the app hears the failure through the SDK's listener, and the SDK reports nothing. */
    @Test
    public void aFailedLoadGoesToTheAppsListener() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.INMOBI);
        AppListener app = new AppListener();
        InMobiInterstitial ad = new InMobiInterstitial(activity, 1234567890L, app);
        MibeFen.addFullscreenAd(AdSdk.INMOBI, AdFormat.INTERSTITIAL, ad, host, app);
        InMobiAdRequestStatus status = new InMobiAdRequestStatus();
        listenerOf(ad).onAdLoadFailed(ad, status);
        run(1);
        assertSame(status, app.failed);
        assertEquals(0, host.results.size());
    }

    /** The listener InMobi calls: the one set on the ad (read as the network reads its own field). */
    private static InterstitialAdEventListener listenerOf(InMobiInterstitial ad) throws Exception {
        Field field = InMobiInterstitial.class.getDeclaredField("listener");
        field.setAccessible(true);
        return (InterstitialAdEventListener) field.get(ad);
    }

    private static class AppListener extends InterstitialAdEventListener {
        AdMetaInfo loaded;
        InMobiAdRequestStatus failed;

        @Override
        public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo info) {
            loaded = info;
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
            failed = status;
        }
    }
}
