package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.my.target.ads.MyTargetView;
import com.my.target.common.models.IAdLoadingError;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, myTarget family: a host app that targets myTarget hands the started SDK its MyTargetView,
 * whose listener it has set; the SDK's banner factory builds the myTarget banner handler, which puts its own listener
 * on the view and forwards to the host's. When the banner loads, the handler builds the myTarget banner analyser
 * (MyTargetBannerAdapter on the engine's AdAdapter); the stand-in's view holds no creative to read, so the app hears
 * the ad will be analysed when it displays; the host's own listener still hears the load.
 */
public class MyTargetBannerTest extends ProgramTest {
    private AdHost host;
    private final List<String> hostEvents = new ArrayList<>();

    @Test
    public void aLoadedMyTargetBannerIsAnalysedByTheMyTargetAdapter() throws Exception {
        MyTargetView banner = new MyTargetView(activity);
        banner.setListener(new HostListener());
        addBanner(banner);
        banner.getListener().onLoad(banner);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(banner, host.results.get(0).getView());
        assertEquals(AdSdk.MYTARGET, host.results.get(0).getAdNetwork());
        assertEquals(List.of("loaded"), hostEvents);
    }

    /** The host hands the view before setting its listener: the SDK still follows the banner, forwards nothing. */
    @Test
    public void aViewWithoutTheHostsListenerIsStillAnalysed() throws Exception {
        MyTargetView banner = new MyTargetView(activity);
        addBanner(banner);
        banner.getListener().onLoad(banner);
        run(1);
        assertEquals(1, host.results.size());
        assertSame(banner, host.results.get(0).getView());
        assertEquals(List.of(), hostEvents);
    }

    private void addBanner(MyTargetView view) {
        host = AdHost.targeting(activity, AdSdk.MYTARGET);
        host.addBanner(AdSdk.MYTARGET, view, null);
    }

    private class HostListener implements MyTargetView.MyTargetViewListener {
        @Override
        public void onLoad(MyTargetView view) {
            hostEvents.add("loaded");
        }

        @Override
        public void onNoAd(IAdLoadingError error, MyTargetView view) {
        }

        @Override
        public void onShow(MyTargetView view) {
        }

        @Override
        public void onClick(MyTargetView view) {
        }
    }
}
