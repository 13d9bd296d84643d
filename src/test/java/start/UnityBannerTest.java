package start;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.mibefen.sdk.engine.AdSdk;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Ad-quality SDK, Unity Ads banner: a host app that targets Unity hands the started SDK its BannerView; the banner
 * factory builds the Unity banner adapter, which finds the banner's web view as deep as the stored config's Unity
 * "banner" "wv" says and the URLs its web views loaded ("res"), and checks them against the blocked domains: a URL of
 * a blocked domain makes the host hear the Unity banner blocked, with that URL.
 */
public class UnityBannerTest extends ProgramTest {
    private static final String CONFIG = "{\"adSdks\": {\"unity\": {\"banner\": {\"wv\": {\"md\": 1}, \"res\": {\"md\": 1}}}}}";

    @Test
    public void aUnityBannerWhoseWebViewLoadedABlockedDomainIsReportedBlocked() throws Exception {
        String url = "https://ads.blocked.example/unity/creative.html";
        handBanner(url).assertOnlyBlocked(url, AdSdk.UNITY);
    }

    /** The block's report reaches the backend once the page has answered its scripts, and tells of the ad. */
    @Test
    public void theBlockedBannersReportCarriesItsFormatAndNetwork() throws Exception {
        handBanner("https://ads.blocked.example/unity/creative.html");
        run(1);
        assertEquals(1, backend.sdkReports().size());
        JsonObject report = backend.sdkReports().get(0);
        assertEquals("BANNER", report.get("ad_format").getAsString());
        assertEquals(AdSdk.UNITY.getName(), report.get("ad_network").getAsString());
        assertEquals(AdSdk.UNITY.getName(), report.get("mediation").getAsString()); // no mediator: the network itself
    }

    /** A web view that loaded another domain's URL: the banner is followed, nothing is blocked. */
    @Test
    public void aUnityBannerOfAnUnblockedDomainIsNotBlocked() throws Exception {
        AdHost host = handBanner("https://cdn.unity.example/creative.html");
        assertEquals(0, host.blocked.size());
        assertEquals(1, host.results.size());
        assertEquals(AdSdk.UNITY, host.results.get(0).getAdNetwork());
    }

    /**
     * The host hands the container it put the banner in, not the banner: its web view lies deeper than the config's
     * "wv" says to look, so no URL is checked and none blocked; the container is still followed.
     */
    @Test
    public void aBannersContainerHandedInsteadIsFollowedButNotChecked() throws Exception {
        AdHost host = handBanner("https://ads.blocked.example/unity/creative.html", true);
        assertEquals(0, host.blocked.size());
        assertEquals(1, host.results.size());
    }

    private AdHost handBanner(String url) throws Exception {
        return handBanner(url, false);
    }

    private AdHost handBanner(String url, boolean inContainer) throws Exception {
        AdHost.storeSdkConfig(activity, CONFIG);
        AdHost.storeBlockedDomains(activity, "{\"domains\":{\"blocked.example\":1}}");
        AdHost host = AdHost.targeting(activity, AdSdk.UNITY);
        run(1); // the SDK's start reads its stored configs in the background
        LoadedBanner banner = new LoadedBanner(activity);
        banner.webPlayer.loadUrl(url);
        Object handed = banner;
        if (inContainer) {
            FrameLayout inner = new FrameLayout(activity);
            inner.addView(banner);
            FrameLayout container = new FrameLayout(activity);
            container.addView(inner);
            handed = container;
        }
        host.addBanner(AdSdk.UNITY, handed, null);
        run(1);
        return host;
    }

    /** A Unity banner as the SDK holds it once loaded: its web player in a field. */
    static final class LoadedBanner extends BannerView {
        final WebView webPlayer;

        LoadedBanner(Activity activity) {
            super(activity, "banner", new UnityBannerSize(320, 50));
            webPlayer = new AdHost.AnsweringWebView(activity);
            addView(webPlayer);
        }
    }
}
