package start;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import p.haeg.adapter.AdObjectType;
import p.haeg.adnetwork.AdEventType;
import p.haeg.adnetwork.AdObjectController;
import p.haeg.adnetwork.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Job 54 (ad-quality SDK, AppLovin / MAX interstitial): a host app that targets AppLovin hands the started SDK the
 * MaxInterstitialAd MAX loaded; the loader of the ad's session makes the AppLovin interstitial adapter (on the engine's
 * adapter base, its features with the audio-track muter, the AppLovin interstitial config registered at start), which
 * reports the ad's start: no creative was read from the ad, so it will be analysed when it displays, for AppLovin.
 */
public class AppLovinInterstitialTest extends ProgramTest {
    @Test
    public void anAppLovinInterstitialIsAnalysedByTheAppLovinInterstitialAdapter() throws Exception {
        analyse(AdSdk.APPLOVIN);
    }

    /** The same interstitial handed as MAX's goes to the same adapter. */
    @Test
    public void aMaxInterstitialIsAnalysedByTheAppLovinInterstitialAdapter() throws Exception {
        analyse(AdSdk.MAX);
    }

    private void analyse(AdSdk network) throws InterruptedException {
        AdHost host = AdHost.targeting(activity, network);
        MaxInterstitialAd ad = new MaxInterstitialAd("max-interstitial-unit", activity);
        host.addFullscreen(network, AdFormat.INTERSTITIAL, ad);
        run(1);
        assertEquals(1, host.results.size());
        AdAnalyzedInfo info = host.results.get(0);
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
        assertSame(ad, info.getView());
        assertEquals(network, info.getAdNetwork());
    }

    /** AppLovin's rewarded ads have no adapter the SDK builds: the host is told the network is not supported. */
    @Test
    public void anAppLovinRewardedAdIsNotAnalysed() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.APPLOVIN);
        MaxRewardedAd ad = MaxRewardedAd.getInstance("max-rewarded-unit", activity);
        host.addFullscreen(AdSdk.APPLOVIN, AdFormat.REWARDED, ad);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH,
                host.results.get(0).getAnalyzedResult());
        assertSame(ad, host.results.get(0).getView());
    }

    /**
     * Before a forced close, the AppLovin ad's reshow delay (where and under which key the stored config says) is
     * rewritten to the configured delay, kept a string as the ad had it.
     */
    @Test
    public void aForcedCloseRewritesTheAdsReshowDelay() throws Exception {
        activity.getSharedPreferences("mibefen_sdk", Context.MODE_PRIVATE).edit()
                .putString("sdk_c.json", "{\"adSdks\": {\"applovin\": {\"interstitial\": {\"reshow_key\": {\"key\": "
                        + "\"ad_reshow_delay_on_app_launch_ms\", \"keys\": [\"ad_reshow_delay_on_app_launch_ms\"]}, "
                        + "\"reshow_delay\": {\"md\": 0}}}}}")
                .putBoolean("ge_sdk_c_exist", true)
                .commit();
        AdHost.targeting(activity, AdSdk.APPLOVIN);
        LoadedInterstitial ad = new LoadedInterstitial(activity);
        EventBus bus = new EventBus(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()));
        new AdObjectController(bus, new WeakReference<>(ad), AdFormat.INTERSTITIAL,
                AdObjectType.APPLOVIN_INTERSTITIAL_OBJECT, null);
        CountDownLatch handled = new CountDownLatch(1);
        bus.postWithCallback(AdEventType.BEFORE_AD_FORCE_CLOSED_TIME_LIMIT, activity, () -> {
            handled.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(handled.await(5, TimeUnit.SECONDS));
        assertEquals("0", ad.adData.get("ad_reshow_delay_on_app_launch_ms"));
    }

    /** A MAX interstitial as loaded: it keeps its AppLovin ad's data. */
    private static class LoadedInterstitial extends MaxInterstitialAd {
        final JSONObject adData = new JSONObject();

        LoadedInterstitial(Activity activity) throws Exception {
            super("max-interstitial-unit", activity);
            adData.put("ad_reshow_delay_on_app_launch_ms", "86400000");
        }
    }
}
