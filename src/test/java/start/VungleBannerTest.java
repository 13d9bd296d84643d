package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.vungle.ads.BannerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, Vungle family: a host app that targets Vungle hands the started SDK its Vungle BannerView;
 * the SDK's banner factory builds the Vungle banner adapter through the Vungle factory (VungleBannerAdapterFactory: no JSON
 * data read, so the web-view adapter VungleBannerAdapter), which follows the view; no creative is read, so the app
 * hears the ad will be analysed when it displays.
 */
public class VungleBannerTest extends ProgramTest {

    @Test
    public void aVungleBannerIsFollowedByTheVungleAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.VUNGLE);
        BannerView banner = new BannerView(activity);
        host.addBanner(AdSdk.VUNGLE, banner, null);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(banner, host.results.get(0).getView());
        assertEquals(AdSdk.VUNGLE, host.results.get(0).getAdNetwork());
    }
}
