package start;

import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AHAnalyze;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;
import com.mibefen.sdk.engine.listeners.AdIncidentInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Job 54 (ad networks, #18 / #19): a host app mediating through ironSource LevelPlay hands the started SDK its
 * LevelPlay banner view; the SDK's banner factory builds the ironSource banner adapter, whose meta-data extraction
 * finds no loaded creative in the view yet, so the listener hears the ad will be analysed when it displays.
 */
public class LevelPlayBannerTest extends ProgramTest {
    private final List<AdAnalyzedInfo> analyzed = new ArrayList<>();

    @Test
    public void theIronSourceAdapterAnalysesALevelPlayBannerView() throws Exception {
        LevelPlayBannerAdView view = addBannerView(AdSdk.IRONSOURCE);
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, analyzed.get(0).getAnalyzedResult());
        assertSame(view, analyzed.get(0).getView());
        assertEquals(AdSdk.IRONSOURCE, analyzed.get(0).getAdNetwork());
    }

    /** The banner factory takes LevelPlay views as IRONSOURCE: handed as LEVELPLAY, the view is not analysed. */
    @Test
    public void aViewHandedAsLevelPlayIsNotAnalysed() throws Exception {
        addBannerView(AdSdk.LEVELPLAY);
        assertEquals(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH, analyzed.get(0).getAnalyzedResult());
    }

    private LevelPlayBannerAdView addBannerView(AdSdk mediation) throws InterruptedException {
        MibeFen.initialize(activity, new AHSdkConfiguration.Builder("host-app-key")
                .withTargetedNetworks(new AdSdk[]{AdSdk.IRONSOURCE, AdSdk.LEVELPLAY}).build(), null);
        LevelPlayBannerAdView view = new LevelPlayBannerAdView(activity, "banner-unit");
        MibeFen.addBannerView(mediation, view, new AHAnalyze() {
            public void onAdAnalyzed(AdAnalyzedInfo info) {
                analyzed.add(info);
            }

            public void onAdIncident(AdIncidentInfo info) {
            }

            public void onAdBlocked(AdIncidentInfo info) {
            }
        });
        run(1);
        assertEquals(1, analyzed.size());
        return view;
    }
}
