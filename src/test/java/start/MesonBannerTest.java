package start;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.mibefen.sdk.engine.AdSdk;

import org.junit.Test;

/**
 * Ad-quality SDK, Meson banner: a host app that targets Meson hands the started SDK its banner view; the banner factory
 * builds the Meson banner adapter, which hands every web view it finds in the banner (as deep as the stored config's
 * Meson "banner" "wv" says) to the URL blocker: one that loaded a blocked domain's URL makes the host hear it blocked.
 */
public class MesonBannerTest extends ProgramTest {
    @Test
    public void aMesonBannerWhoseWebViewLoadedABlockedDomainIsReportedBlocked() throws Exception {
        AdHost.storeSdkConfig(activity, "{\"adSdks\": {\"meson\": {\"banner\": {\"wv\": {\"md\": 1}}}}}");
        AdHost.storeBlockedDomains(activity, "{\"domains\":{\"blocked.example\":1}}");
        AdHost host = AdHost.targeting(activity, AdSdk.MESON);
        run(1); // the SDK's start reads its stored configs in the background
        LoadedBanner banner = new LoadedBanner(activity);
        banner.webView.loadUrl("https://blocked.example/meson.html");
        host.addBanner(AdSdk.MESON, banner, null);
        run(1);
        host.assertOnlyBlocked("https://blocked.example/meson.html", AdSdk.MESON);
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
