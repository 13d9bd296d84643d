package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.video.player.POBVideoPlayerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Ad-quality SDK, OpenWrap family: a host app that targets OpenWrap DFP hands the started SDK its POBBannerView
 * with its own listener set; the SDK's banner factory builds the OpenWrap DFP banner handler, which takes the host's
 * listener off the banner, puts its own on it and hands that back. When the banner receives an ad, the handler asks for
 * the OpenWrap loader of the ad's session (PassThroughObjectProvider), whose factory reads the ad's winning bid and
 * builds the OpenWrap banner adapter: the bid's creative id read, the app hears the ad was analysed on load; the host's
 * own listener still hears the ad.
 */
public class OpenWrapBannerTest extends ProgramTest {
    private AdHost host;
    private final List<String> hostEvents = new ArrayList<>();

    @Test
    public void aReceivedOpenWrapBannerIsAnalysedOnLoad() throws Exception {
        POBBannerView banner = new POBBannerView(activity, "pub-1", 7, "/openwrap/banner");
        banner.setListener(new HostListener());
        POBBannerView.POBBannerViewListener sdkListener = addBanner(banner);
        banner.setBid(new POBBid("pubmatic", 1.25, "crid-42", false, "<div>ad</div>"));
        sdkListener.onAdReceived(banner);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, host.results.get(0).getAnalyzedResult());
        assertSame(banner, host.results.get(0).getView());
        assertEquals("/openwrap/banner", host.results.get(0).getUnitId());
        assertEquals(AdSdk.OPEN_WRAP_DFP, host.results.get(0).getAdNetwork());
        assertEquals(List.of("received"), hostEvents);
    }

    /**
     * A video (VAST) bid: the loader's factory builds the VAST banner adapter, whose player muter finds OpenWrap's video
     * player playing in the banner and mutes it; the ad is analysed on load as the OpenWrap banner.
     */
    @Test
    public void aVastBannerIsAnalysedAndItsPlayingVideoMuted() throws Exception {
        POBBannerView banner = new POBBannerView(activity, "pub-1", 7, "/openwrap/banner");
        POBVideoPlayerView player = new POBVideoPlayerView(activity, 15_000);
        banner.addView(player);
        player.play();
        POBBannerView.POBBannerViewListener sdkListener = addBanner(banner);
        banner.setBid(new POBBid("pubmatic", 2.5, "crid-vast", true, "<VAST version=\"4.0\"></VAST>"));
        sdkListener.onAdReceived(banner);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, host.results.get(0).getAnalyzedResult());
        assertSame(banner, host.results.get(0).getView());
        assertEquals(AdSdk.OPEN_WRAP_DFP, host.results.get(0).getAdNetwork());
        assertTrue(player.isMute());
    }

    /**
     * The host set no listener on its banner before handing it: the SDK still follows the banner, forwards nothing; the
     * ad came with no bid, so no creative id is read and it is analysed when it displays.
     */
    @Test
    public void aBannerWithoutTheHostsListenerIsStillFollowed() throws Exception {
        POBBannerView banner = new POBBannerView(activity, "pub-1", 7, "/openwrap/banner");
        addBanner(banner).onAdReceived(banner);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(banner, host.results.get(0).getView());
        assertEquals(List.of(), hostEvents);
    }

    private POBBannerView.POBBannerViewListener addBanner(POBBannerView banner) {
        host = AdHost.targeting(activity, AdSdk.OPEN_WRAP_DFP);
        return (POBBannerView.POBBannerViewListener) host.addBanner(AdSdk.OPEN_WRAP_DFP, banner, null);
    }

    private class HostListener implements POBBannerView.POBBannerViewListener {
        @Override
        public void onAdReceived(POBBannerView view) {
            hostEvents.add("received");
        }

        @Override
        public void onAdFailed(POBBannerView view, POBError error) {
        }

        @Override
        public void onAdClicked(POBBannerView view) {
        }

        @Override
        public void onAdOpened(POBBannerView view) {
        }

        @Override
        public void onAdClosed(POBBannerView view) {
        }

        @Override
        public void onAppLeaving(POBBannerView view) {
        }
    }
}
