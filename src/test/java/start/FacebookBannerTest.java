package start;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AHAnalyze;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;
import com.mibefen.sdk.engine.listeners.AdIncidentInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 54 (ad-quality SDK, Meta Audience Network): a host app that targets Audience Network hands the SDK its
 * banner view; the SDK's banner factory builds the Audience Network banner adapter for it.
 */
public class FacebookBannerTest extends ProgramTest {
    private final List<AdAnalyzedInfo> results = new ArrayList<>();

    /** The Audience Network integration needs the banner's AdListener: without it the banner is not analysed. */
    @Test
    public void aBannerHandedWithoutItsAdListenerIsNotAnalyzed() throws Exception {
        MibeFen.addBannerView(AdSdk.FACEBOOK, bannerOfAHostTargetingFacebook(), listener());
        run(1);
        assertEquals(1, results.size());
        assertEquals(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH,
                results.get(0).getAnalyzedResult());
        assertTrue(ShadowLog.getLogsForTag("MibeFen").stream().anyMatch(
                log -> log.msg.equals("Facebook Banner Ad Integration must have 'AdListener' listener")));
    }

    private AdView bannerOfAHostTargetingFacebook() {
        MibeFen.initialize(activity, new AHSdkConfiguration.Builder("host-app-key")
                .withTargetedNetworks(new AdSdk[]{AdSdk.FACEBOOK}).build(), null);
        return new AdView(activity, "123456789_987654321", AdSize.BANNER_HEIGHT_50);
    }

    private AHAnalyze listener() {
        return new AHAnalyze() {
            @Override
            public void onAdAnalyzed(AdAnalyzedInfo info) {
                results.add(info);
            }

            @Override
            public void onAdBlocked(AdIncidentInfo info) {
            }

            @Override
            public void onAdIncident(AdIncidentInfo info) {
            }
        };
    }
}
