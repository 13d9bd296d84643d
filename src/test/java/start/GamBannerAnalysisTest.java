package start;

import android.app.Application;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.ResponseInfo;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The feed's GAM banner goes through the ad-quality SDK's banner dispatch to its GAM adapter, whose data
 * provider reads the banner's served response, so the SDK tells the app the ad was analysed when it loaded; a banner
 * handed as a network the app does not target is not analysed, and the SDK says so.
 */
@Config(shadows = {GamBannerAnalysisTest.ServedBanner.class, GamBannerAnalysisTest.ServedResponse.class})
public class GamBannerAnalysisTest extends ProgramTest {
    private static final List<String> log = new ArrayList<>();

    static void beforeApplication(Application application) {
        backend.setMeta("remote-config", "bannerAdLevel", 2);
        Timber.plant(new Timber.DebugTree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                log.add(message);
            }
        });
    }

    @Test
    public void feedBannerIsAnalysedByTheGamAdapterAndANetworkNotTargetedIsNot() throws Exception {
        click("Accept all");
        run(3);
        assertTrue(log.toString(), log.contains("MibeFen SDK onAdAnalyzed, result: The ad was analyzed when it loaded"));

        BaseAdView banner = ServedBanner.banner;
        assertNotNull("no banner in the feed", banner);
        AdHost host = new AdHost();
        MibeFen.addBannerView(AdSdk.FACEBOOK, banner, host);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH, host.results.get(0).getAnalyzedResult());
    }

    /** The ad service has served the banner: its response is there. */
    @Implements(BaseAdView.class)
    public static class ServedBanner extends ShadowViewGroup {
        static BaseAdView banner;
        @RealObject
        private BaseAdView view;

        @Implementation
        protected ResponseInfo getResponseInfo() {
            banner = view;
            return new ResponseInfo();
        }
    }

    @Implements(ResponseInfo.class)
    public static class ServedResponse {
        @Implementation
        protected String getResponseId() {
            return "served-response";
        }
    }
}
