package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.rewardedad.POBRewardedAd;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, OpenWrap DFP rewarded through the app's own listener: a host app that loads an OpenWrap
 * rewarded ad with DFP as its ad server hands the started SDK the POBRewardedAd and its POBRewardedAdListener; the
 * SDK's handler (OpenWrapDfpRewardedAdapter) answers its own listener, which the host sets on the ad. OpenWrap's bid
 * wins: the handler has the OPEN_WRAP_DFP loader's rewarded factory analyse the ad on load, for the ad unit of the
 * ad's request, then tells the app the ad was received.
 */
public class OpenWrapDfpRewardedLoadListenerTest extends ProgramTest {
    @Test
    public void theAppHearsTheRewardedAdTheSdkAnalysed() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.OPEN_WRAP_DFP);
        AppListener app = new AppListener();
        POBRewardedAd ad = POBRewardedAd.getRewardedAd(activity, "pub-1", 7, "/openwrap/dfp/rewarded");
        POBRewardedAd.POBRewardedAdListener sdkListener = (POBRewardedAd.POBRewardedAdListener)
                MibeFen.addFullscreenAd(AdSdk.OPEN_WRAP_DFP, AdFormat.REWARDED, ad, host, app);
        assertNotSame(app, sdkListener);

        ad.setBid(new POBBid("pubmatic", 3.5, "crid-dfp", false, "<div>rewarded</div>"));
        sdkListener.onAdReceived(ad);
        for (int i = 0; i < 5 && (app.received == null || host.results.isEmpty()); i++) run(1);

        assertSame(ad, app.received);
        host.assertOnlyResult(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, ad, AdSdk.OPEN_WRAP_DFP);
        assertEquals("/openwrap/dfp/rewarded", host.results.get(0).getUnitId());
    }

    private static class AppListener extends POBRewardedAd.POBRewardedAdListener {
        POBRewardedAd received;

        @Override
        public void onAdReceived(POBRewardedAd ad) {
            received = ad;
        }
    }
}
