package start;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.ResponseInfo;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.vungle.ads.BannerAd;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Ad-quality SDK, Pangle / Vungle inside an AdMob banner: a host app that targets AdMob, with Pangle and
 * Vungle in its mediation, hands the started SDK its banner view. The SDK's AdMob banner handler (BannerAdapter) takes
 * over the view's AdListener; when the banner loads, GMA's response names the adapter of the network that filled it,
 * so the ADMOB BANNER line of createLoader takes that network's loader (PangleBannerHandler / VungleBannerLoader),
 * which finds the network's banner inside the view where the network's banner config says ("g_obj" / "data"); the
 * network's banner adapter follows it, and the host's own AdListener hears the load.
 */
public class PartnerInAdMobBannerTest extends ProgramTest {
    private final List<String> hostEvents = new ArrayList<>();

    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, "{\"adSdks\": {\"pangle\": {\"banner\": {\"g_obj\": {\"md\": 1}}},"
                + " \"vungle\": {\"banner\": {\"data\": {\"md\": 1}}}}}");
    }

    @Test
    public void thePangleBannerInsideTheAdMobBannerIsFollowedByPanglesAdapter() throws Exception {
        PAGBannerAd pangleBanner = new PAGBannerAd(new FrameLayout(activity), Map.of("tag_id", "pangle-in-admob"));
        AdHost host = load(AdSdk.PANGLE, "com.google.ads.mediation.pangle.PangleMediationAdapter", pangleBanner);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, pangleBanner, AdSdk.ADMOB);
        assertEquals(List.of("loaded"), hostEvents);
    }

    @Test
    public void theVungleBannerInsideTheAdMobBannerIsFollowedByVunglesAdapter() throws Exception {
        BannerAd vungleBanner = new BannerAd();
        AdHost host = load(AdSdk.VUNGLE, "com.google.ads.mediation.vungle.VungleMediationAdapter", vungleBanner);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, vungleBanner, AdSdk.ADMOB);
        assertEquals(List.of("loaded"), hostEvents);
    }

    /** Hands the SDK the host's banner view, then GMA tells the view's listener the named network filled it. */
    private AdHost load(AdSdk partner, String adapterClassName, Object partnerBanner) throws InterruptedException {
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB, partner);
        FilledAdView view = new FilledAdView(activity, new ResponseInfo(adapterClassName), partnerBanner);
        view.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                hostEvents.add("loaded");
            }
        });
        host.addBanner(AdSdk.ADMOB, view, null);
        view.getAdListener().onAdLoaded();
        run(1);
        return host;
    }

    /** A banner view as GMA fills it through mediation: its response names the adapter, which holds the network's banner. */
    private static final class FilledAdView extends BaseAdView {
        private final ResponseInfo responseInfo;
        private final Object mediatedBanner;

        FilledAdView(Context context, ResponseInfo responseInfo, Object mediatedBanner) {
            super(context);
            this.responseInfo = responseInfo;
            this.mediatedBanner = mediatedBanner;
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }
    }
}
