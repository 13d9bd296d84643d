package start;

import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AHAnalyze;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;
import com.mibefen.sdk.engine.listeners.AdIncidentInfo;
import com.mibefen.sdk.engine.mediators.adcolony.banner.AdColonyBannerWrapper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * Job 54 (ad-quality SDK, AdColony family): a host app that targets AdColony hands the started SDK its banner's
 * container and its own AdColonyAdViewListener; the SDK's banner factory builds the AdColony banner adapter, which
 * hands back the listener the host sets on its banner request. When AdColony fills the banner, the adapter reads the
 * ad's meta-data (network, format, the filled view's zone) and its session's incident reporter tells the app the ad
 * was analysed; the host's own listener still hears the fill.
 */
public class AdColonyBannerTest extends ProgramTest {
    private final List<AdAnalyzedInfo> results = new ArrayList<>();
    private final List<AdColonyAdView> filled = new ArrayList<>();

    @Test
    public void aFilledAdColonyBannerIsAnalysedByTheAdColonyAdapter() throws Exception {
        AdColonyAdViewListener sdkListener = (AdColonyAdViewListener) addBanner(new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                filled.add(ad);
            }
        });
        AdColonyAdView ad = new AdColonyAdView(activity, "adcolony-zone");
        sdkListener.onRequestFilled(ad);
        run(1);
        assertEquals(1, results.size());
        assertEquals(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, results.get(0).getAnalyzedResult());
        assertSame(ad, results.get(0).getView());
        assertEquals("adcolony-zone", results.get(0).getUnitId());
        assertEquals(AdSdk.ADCOLONY, results.get(0).getAdNetwork());
        assertEquals(List.of(ad), filled);
    }

    /** No AdColonyAdViewListener from the host: the integration is refused, the ad not analysed. */
    @Test
    public void aBannerWithoutTheHostsListenerIsNotAnalysed() throws Exception {
        assertNull(addBanner(null));
        run(1);
        assertEquals(1, results.size());
        assertEquals(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH,
                results.get(0).getAnalyzedResult());
    }

    private Object addBanner(AdColonyAdViewListener hostListener) {
        MibeFen.initialize(activity, new AHSdkConfiguration.Builder("host-app-key")
                .withTargetedNetworks(new AdSdk[]{AdSdk.ADCOLONY}).build(), null);
        return MibeFen.addBannerView(AdSdk.ADCOLONY, new AdColonyBannerWrapper(activity), new AHAnalyze() {
            @Override
            public void onAdAnalyzed(AdAnalyzedInfo adAnalyzedInfo) {
                results.add(adAnalyzedInfo);
            }

            @Override
            public void onAdIncident(AdIncidentInfo adIncidentInfo) {
            }

            @Override
            public void onAdBlocked(AdIncidentInfo adIncidentInfo) {
            }
        }, hostListener);
    }
}
