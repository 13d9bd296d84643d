package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, Yandex rewarded: a host app that targets Yandex hands the started SDK the RewardedAd Yandex
 * loaded; the YANDEX loader of the ad's REWARDED session has the Yandex rewarded extractor (YandexRewardedAdAdapter)
 * read the ad's bid response where Yandex's rewarded config (AdConfigSource) says, and makes the Yandex rewarded
 * adapter: the ad's id read from the response, the app hears the rewarded ad was analysed on load, for Yandex.
 */
public class YandexRewardedTest extends ProgramTest {
    static final String CONFIG = "{\"adSdks\": {\"yandex\": {\"rewarded\": {"
            + "\"data\": {\"key\": \"bidResponse\", \"md\": 1},"
            + " \"bid\": {\"reg\": \"response\", \"key\": \"ads\", \"ml\": \"0\", \"raw\": \"assets\"},"
            + " \"content\": {\"reg\": \"video:vast\", \"raw\": \"type:data\", \"key\": \"markup\"}}}}}";
    static final String RESPONSE = "{\"response\": {\"ads\": [{\"id\": \"yandex-ad-31\", \"assets\": [{\"type\": \"video\","
            + " \"data\": {\"vast\": {\"markup\": \"PFZBU1QgdmVyc2lvbj0iNC4wIj48L1ZBU1Q+\"}}}]}]}}";

    @Test
    public void aYandexRewardedAdIsAnalysedOnLoad() throws Exception {
        AdHost.storeSdkConfig(activity, CONFIG);
        AdHost host = AdHost.targeting(activity, AdSdk.YANDEX);
        LoadedRewardedAd ad = new LoadedRewardedAd(RESPONSE);
        host.addFullscreen(AdSdk.YANDEX, AdFormat.REWARDED, ad);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, host.results.get(0).getAnalyzedResult());
        assertSame(ad, host.results.get(0).getView());
        assertEquals(AdFormat.REWARDED, host.results.get(0).getAdFormat());
    }

    /** The response names no ad content where the config says: no id is read, the ad is analysed on display. */
    @Test
    public void aResponseWithoutTheConfiguredAdIsAnalysedOnDisplay() throws Exception {
        AdHost.storeSdkConfig(activity, CONFIG);
        AdHost host = AdHost.targeting(activity, AdSdk.YANDEX);
        host.addFullscreen(AdSdk.YANDEX, AdFormat.REWARDED, new LoadedRewardedAd("{\"response\": {}}"));
        run(1);
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
    }

    /** A rewarded ad Yandex loaded for its ad unit: it holds the bid response it was loaded with. */
    static class LoadedRewardedAd implements RewardedAd {
        private final String bidResponse;

        LoadedRewardedAd(String bidResponse) {
            this.bidResponse = bidResponse;
        }

        @Override
        public AdInfo getInfo() {
            return new AdInfo("yandex-rewarded-unit");
        }

        @Override
        public void setAdEventListener(RewardedAdEventListener listener) {
        }
    }
}
