package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad networks: a host app mediating through ironSource LevelPlay hands the started SDK its
 * LevelPlay banner view; the SDK's banner factory builds the ironSource banner adapter, whose meta-data extraction
 * finds no loaded creative in the view yet, so the listener hears the ad will be analysed when it displays.
 */
public class LevelPlayBannerTest extends ProgramTest {
    private AdHost host;

    @Test
    public void theIronSourceAdapterAnalysesALevelPlayBannerView() throws Exception {
        LevelPlayBannerAdView view = addBannerView(AdSdk.IRONSOURCE);
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(view, host.results.get(0).getView());
        assertEquals(AdSdk.IRONSOURCE, host.results.get(0).getAdNetwork());
    }

    /** The banner factory takes LevelPlay views as IRONSOURCE: handed as LEVELPLAY, the view is not analysed. */
    @Test
    public void aViewHandedAsLevelPlayIsNotAnalysed() throws Exception {
        addBannerView(AdSdk.LEVELPLAY);
        assertEquals(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH, host.results.get(0).getAnalyzedResult());
    }

    private LevelPlayBannerAdView addBannerView(AdSdk mediation) throws InterruptedException {
        host = AdHost.targeting(activity, AdSdk.IRONSOURCE, AdSdk.LEVELPLAY);
        LevelPlayBannerAdView view = new LevelPlayBannerAdView(activity, "banner-unit");
        host.addBanner(mediation, view, null);
        run(1);
        assertEquals(1, host.results.size());
        return view;
    }
}
