package start;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.mibefen.sdk.engine.AdSdk;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Ad-quality SDK, Meson banner: a host app that targets Meson hands the started SDK its banner view; the banner factory
 * builds the Meson banner adapter, which hands every web view it finds in the banner (as deep as the stored config's
 * Meson "banner" "wv" says) to the URL blocker: one that loaded a blocked domain's URL makes the host hear it blocked.
 */
public class MesonBannerTest extends ProgramTest {
    @Test
    public void aMesonBannerWhoseWebViewLoadedABlockedDomainIsReportedBlocked() throws Exception {
        LoadedBanner banner = new LoadedBanner(activity);
        handBanner(banner, banner).assertOnlyBlocked("https://blocked.example/meson.html", AdSdk.MESON);
    }

    /**
     * The host hands the container it put the banner in, not the banner: its web view lies deeper than the config's
     * "wv" says to look, so none is checked and none blocked; the container is still followed.
     */
    @Test
    public void aBannersContainerHandedInsteadIsFollowedButNotChecked() throws Exception {
        LoadedBanner banner = new LoadedBanner(activity);
        FrameLayout outer = new FrameLayout(activity);
        FrameLayout inner = new FrameLayout(activity);
        outer.addView(inner);
        inner.addView(banner);
        AdHost host = handBanner(outer, banner);
        assertEquals(0, host.blocked.size());
        assertEquals(1, host.results.size());
    }

    private AdHost handBanner(FrameLayout view, LoadedBanner banner) throws Exception {
        AdHost.storeSdkConfig(activity, "{\"adSdks\": {\"meson\": {\"banner\": {\"wv\": {\"md\": 1}}}}}");
        AdHost.storeBlockedDomains(activity, "{\"domains\":{\"blocked.example\":1}}");
        AdHost host = AdHost.targeting(activity, AdSdk.MESON);
        run(1); // the SDK's start reads its stored configs in the background
        banner.webView.loadUrl("https://blocked.example/meson.html");
        host.addBanner(AdSdk.MESON, view, null);
        run(1);
        return host;
    }

    /** A Meson banner view (Meson's SDK is not here) that holds the web view its ad renders in. */
    static final class LoadedBanner extends FrameLayout {
        final WebView webView;

        LoadedBanner(Context context) {
            super(context);
            webView = new WebView(context);
            addView(webView);
        }
    }
}
