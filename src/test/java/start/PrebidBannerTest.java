package start;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;
import org.prebid.mobile.api.rendering.BannerView;
import org.prebid.mobile.rendering.bidding.data.bid.Bid;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

import static org.junit.Assert.assertEquals;

/**
 * Ad-quality SDK, Prebid banner: a host app that targets Prebid hands the started SDK its Prebid BannerView; the banner
 * factory (PrebidAdapterFactory) has Prebid's extractor read the view's winning bid (its markup and creative id) and,
 * the markup being HTML, builds the plain banner adapter, which hands the banner's MRAID web view (as deep as the
 * stored config's Prebid "banner" "wv" says) to the URL blocker. The creative read makes the ad analysed on load.
 */
public class PrebidBannerTest extends ProgramTest {
    private static final String URL = "https://blocked.example/prebid.html";

    @Test
    public void aPrebidBannersBidIsReadAndItsBlockedWebViewReported() throws Exception {
        LoadedBanner banner = new LoadedBanner(activity);
        AdHost host = handBanner(banner, banner);
        assertEquals(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, host.results.get(0).getAnalyzedResult());
        host.assertOnlyBlocked(URL, AdSdk.PREBID);
    }

    /**
     * A native bid (JSON markup) makes the factory build the native-banner adapter instead: the creative is read, but
     * no web view of the banner is checked.
     */
    @Test
    public void aNativeBidIsFollowedByTheNativeBannerAdapter() throws Exception {
        LoadedBanner banner = new LoadedBanner(activity, "{\"native\":{}}");
        AdHost host = handBanner(banner, banner);
        host.assertOnlyResult(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, banner, AdSdk.PREBID);
        assertEquals(0, host.blocked.size());
    }

    /** The host hands the container it put the BannerView in: no bid is read, so the ad is analysed when it displays. */
    @Test
    public void aContainerHandedInsteadOfTheBannerViewHasNoBidRead() throws Exception {
        LoadedBanner banner = new LoadedBanner(activity);
        FrameLayout container = new FrameLayout(activity);
        container.addView(banner);
        AdHost host = handBanner(container, banner);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, container, AdSdk.PREBID);
    }

    private AdHost handBanner(FrameLayout view, LoadedBanner banner) throws Exception {
        AdHost.storeSdkConfig(activity, "{\"adSdks\": {\"prebid\": {\"banner\": {\"wv\": {\"md\": 1}}}}}");
        AdHost.storeBlockedDomains(activity, "{\"domains\":{\"blocked.example\":1}}");
        AdHost host = AdHost.targeting(activity, AdSdk.PREBID);
        run(1); // the SDK's start reads its stored configs in the background
        banner.webView.loadUrl(URL);
        host.addBanner(AdSdk.PREBID, view, null);
        run(1);
        return host;
    }

    /** A Prebid BannerView whose winning bid is HTML (or the markup given), holding the web view its ad renders in. */
    static final class LoadedBanner extends BannerView {
        final WebView webView;

        LoadedBanner(Context context) {
            this(context, "<div>ad</div>");
        }

        LoadedBanner(Context context, String adm) {
            super(context, new BidResponse(new Bid(adm, "prebid-crid-1")));
            webView = new WebView(context);
            addView(webView);
        }
    }
}
