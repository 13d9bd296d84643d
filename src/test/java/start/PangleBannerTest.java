package start;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Job 54 (ad-quality SDK, Pangle family): a host app that targets Pangle hands the started SDK its banner container and
 * its own PAGBannerAdLoadListener; the SDK's banner factory builds the Pangle banner handler (PangleBannerHandler2),
 * which hands back the load listener the host loads its banner with. When the banner loads, the handler builds the
 * Pangle banner analyser (PangleBannerAdapter2, its ad unit PangleBannerAdapter reading through the banner's data
 * source); the stand-in's banner holds no creative to read, so the app hears the ad will be analysed when it
 * displays; the host's own listener still hears the load.
 */
public class PangleBannerTest extends ProgramTest {
    private AdHost host;
    private final List<String> hostEvents = new ArrayList<>();

    @Test
    public void aLoadedPangleBannerIsAnalysedByThePangleAdapter() throws Exception {
        host = AdHost.targeting(activity, AdSdk.PANGLE);
        PAGBannerAdLoadListener sdkListener =
                (PAGBannerAdLoadListener) host.addBanner(AdSdk.PANGLE, new FrameLayout(activity), new HostListener());
        PAGBannerAd banner = new PAGBannerAd(new FrameLayout(activity), Map.of("tag_id", "pangle-banner-1"));
        sdkListener.onAdLoaded(banner);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(banner, host.results.get(0).getView());
        assertEquals("pangle-banner-1", host.results.get(0).getUnitId());
        assertEquals(AdSdk.PANGLE, host.results.get(0).getAdNetwork());
        assertEquals(List.of("loaded"), hostEvents);
    }

    /** The Pangle integration needs the host's PAGBannerAdLoadListener: without it the banner is not analysed. */
    @Test
    public void aBannerHandedWithoutItsLoadListenerIsNotAnalysed() throws Exception {
        host = AdHost.targeting(activity, AdSdk.PANGLE);
        assertNull(host.addBanner(AdSdk.PANGLE, new FrameLayout(activity), null));
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH,
                host.results.get(0).getAnalyzedResult());
        assertTrue(ShadowLog.getLogsForTag("MibeFen").stream().anyMatch(
                log -> log.msg.equals("Pangle Banner Ad Integration must have [PAGBannerAdLoadListener]")));
    }

    private class HostListener implements PAGBannerAdLoadListener {
        @Override
        public void onAdLoaded(PAGBannerAd ad) {
            hostEvents.add("loaded");
        }

        @Override
        public void onError(int code, String message) {
        }
    }
}
