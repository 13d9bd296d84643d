package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Ad-quality SDK, Yandex rewarded through the app's load listener: a host app that targets Yandex hands the
 * started SDK its own RewardedAdLoadListener; the SDK's Yandex rewarded handler (YandexRewardedHandler) hands back the
 * listener the app loads its ad with. When Yandex loads the ad, the handler takes the ad's unit from its info and has
 * the YANDEX loader read the ad's bid response (YandexRewardedAdAdapter, Yandex's rewarded config): the ad is analysed
 * on load, for its unit, and the app's own listener hears the load.
 */
public class YandexRewardedLoadListenerTest extends ProgramTest {
    private final List<String> appEvents = new ArrayList<>();

    @Test
    public void aRewardedAdLoadedThroughTheSdksListenerIsAnalysedAndReachesTheApp() throws Exception {
        AdHost.storeSdkConfig(activity, YandexRewardedTest.CONFIG);
        AdHost host = AdHost.targeting(activity, AdSdk.YANDEX);
        RewardedAd ad = new YandexRewardedTest.LoadedRewardedAd(YandexRewardedTest.RESPONSE);
        handOver(host).onAdLoaded(ad);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, ad, AdSdk.YANDEX);
        assertEquals("yandex-rewarded-unit", host.results.get(0).getUnitId());
        assertEquals(List.of("loaded"), appEvents);
    }

    /** A failed load reaches the app's listener, which would otherwise wait for a result; nothing is analysed. */
    @Test
    public void aFailedLoadIsForwardedToTheApp() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.YANDEX);
        handOver(host).onAdFailedToLoad(new AdRequestError(3, "yandex-rewarded-unit"));
        run(1);
        assertEquals(List.of("failed 3"), appEvents);
        assertTrue(host.results.isEmpty());
    }

    private RewardedAdLoadListener handOver(AdHost host) {
        return (RewardedAdLoadListener) MibeFen.addFullscreenAd(AdSdk.YANDEX, AdFormat.REWARDED, null, host,
                new RewardedAdLoadListener() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        appEvents.add("loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(AdRequestError error) {
                        appEvents.add("failed " + error.getCode());
                    }
                });
    }
}
