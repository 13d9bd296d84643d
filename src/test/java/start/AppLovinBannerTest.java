package start;

import com.applovin.adview.AppLovinAdView;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, AppLovin family: a host app that targets AppLovin and MAX hands the started SDK an AppLovin
 * banner view; the SDK's banner factory builds the AppLovin adapter, which takes the AppLovin view as the ad object,
 * reads its meta-data (no ad rendered yet, so no creative) and reports through the incident reporter that the ad
 * will be analysed on display.
 */
public class AppLovinBannerTest extends ProgramTest {
    @Test
    public void anAppLovinBannerIsAnalysedByTheAppLovinAdapter() throws Exception {
        AppLovinAdView banner = new AppLovinAdView(AppLovinAdSize.BANNER, activity);
        AdAnalyzedInfo info = analyse(AdSdk.APPLOVIN, banner);
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
        assertSame(banner, info.getView());
        assertEquals(AdSdk.APPLOVIN, info.getAdNetwork());
    }

    /** A MAX banner that holds no AppLovin banner yet: the adapter finds no AppLovin view to analyse. */
    @Test
    public void aMaxBannerWithoutAnAppLovinViewGivesNoAdObject() throws Exception {
        AdAnalyzedInfo info = analyse(AdSdk.MAX, new MaxAdView("max-unit", activity));
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
        assertNull(info.getView());
    }

    private AdAnalyzedInfo analyse(AdSdk mediation, Object view) throws InterruptedException {
        AdHost host = AdHost.targeting(activity, AdSdk.APPLOVIN, AdSdk.MAX);
        host.addBanner(mediation, view, null);
        run(1);
        assertEquals(1, host.results.size());
        return host.results.get(0);
    }
}
