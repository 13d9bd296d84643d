package start;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Ad-quality SDK, Meta Audience Network: a host app that targets Audience Network hands the SDK its
 * banner view with its AdListener; the SDK's banner factory builds the Audience Network banner adapter for it, which
 * answers the AdListener the host sets on its banner: the network's callbacks reach the app's listener through it,
 * and the banner's load starts the adapter's analysis: the SDK's Audience Network loader makes the banner analyser
 * (NativeAdNetworkFactory: the banner's meta-data is its MRAID markup, so FacebookMraidBannerAdapter); the banner holds no
 * markup to read a creative from, so the app hears the ad will be analysed when it displays.
 */
public class FacebookBannerTest extends ProgramTest {
    private AdHost host;

    @Test
    public void theAdaptersAdListenerForwardsTheBannersCallbacksAndAnalysesItsLoad() throws Exception {
        AdView banner = bannerOfAHostTargetingFacebook();
        List<String> heard = new ArrayList<>();
        AdListener sdkListener = (AdListener) host.addBanner(AdSdk.FACEBOOK, banner, new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                heard.add("error " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                heard.add("loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                heard.add("clicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                heard.add("impression");
            }
        });
        banner.setAdListener(sdkListener);
        sdkListener.onError(banner, AdError.NO_FILL);
        sdkListener.onAdLoaded(banner);
        sdkListener.onLoggingImpression(banner);
        run(1);
        assertEquals(List.of("error No Fill", "loaded", "impression"), heard);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(banner, host.results.get(0).getView());
        assertEquals(AdSdk.FACEBOOK, host.results.get(0).getAdNetwork());
    }

    /** The Audience Network integration needs the banner's AdListener: without it the banner is not analysed. */
    @Test
    public void aBannerHandedWithoutItsAdListenerIsNotAnalyzed() throws Exception {
        AdView banner = bannerOfAHostTargetingFacebook();
        host.addBanner(AdSdk.FACEBOOK, banner, null);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH,
                host.results.get(0).getAnalyzedResult());
        assertTrue(ShadowLog.getLogsForTag("MibeFen").stream().anyMatch(
                log -> log.msg.equals("Facebook Banner Ad Integration must have 'AdListener' listener")));
    }

    private AdView bannerOfAHostTargetingFacebook() {
        host = AdHost.targeting(activity, AdSdk.FACEBOOK);
        return new AdView(activity, "123456789_987654321", AdSize.BANNER_HEIGHT_50);
    }
}
