package start;

import android.widget.FrameLayout;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.mediators.fyber.banner.FyberBannerWrapper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, Fyber family: a host app that targets Fyber hands the started SDK its FairBid banner's
 * container and its own BannerListener; the SDK's banner factory builds the Fyber banner adapter, which hands back the
 * listener the host sets on its banner. When FairBid shows the banner, the adapter reads the ad's meta-data (network,
 * format, the shown placement) and its session's incident reporter tells the app the ad was analysed; the host's own
 * listener still hears the show.
 */
public class FyberBannerTest extends ProgramTest {
    private AdHost host;
    private final List<String> shown = new ArrayList<>();

    @Test
    public void aShownFyberBannerIsAnalysedByTheFyberAdapter() throws Exception {
        FyberBannerWrapper banner = new FyberBannerWrapper(activity, "fyber-placement");
        BannerListener sdkListener = (BannerListener) addBanner(banner);
        sdkListener.onShow("shown-placement", null);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, host.results.get(0).getAnalyzedResult());
        assertSame(banner, host.results.get(0).getView());
        assertEquals("shown-placement", host.results.get(0).getUnitId());
        assertEquals(AdSdk.FYBER, host.results.get(0).getAdNetwork());
        assertEquals(List.of("shown-placement"), shown);
    }

    /** A FairBid banner not in the SDK's FyberBannerWrapper: the integration is refused, the ad not analysed. */
    @Test
    public void aBannerOutsideTheFyberWrapperIsNotAnalysed() throws Exception {
        assertNull(addBanner(new FrameLayout(activity)));
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH,
                host.results.get(0).getAnalyzedResult());
    }

    private Object addBanner(Object view) {
        host = AdHost.targeting(activity, AdSdk.FYBER);
        return host.addBanner(AdSdk.FYBER, view, new BannerListener() {
            @Override
            public void onShow(String placementId, ImpressionData impressionData) {
                shown.add(placementId);
            }

            @Override
            public void onError(String placementId, BannerError error) {
            }

            @Override
            public void onLoad(String placementId) {
            }

            @Override
            public void onClick(String placementId) {
            }

            @Override
            public void onRequestStart(String placementId, String requestId) {
            }
        });
    }
}
