package start;

import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.mediators.adcolony.banner.AdColonyBannerWrapper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, AdColony family: a host app that targets AdColony hands the started SDK its banner's
 * container and its own AdColonyAdViewListener; the SDK's banner factory builds the AdColony banner adapter, which
 * hands back the listener the host sets on its banner request. When AdColony fills the banner, the adapter reads the
 * ad's meta-data (network, format, the filled view's zone) and its session's incident reporter tells the app the ad
 * was analysed; the host's own listener still hears the fill.
 */
public class AdColonyBannerTest extends ProgramTest {
    private AdHost host;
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
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, host.results.get(0).getAnalyzedResult());
        assertSame(ad, host.results.get(0).getView());
        assertEquals("adcolony-zone", host.results.get(0).getUnitId());
        assertEquals(AdSdk.ADCOLONY, host.results.get(0).getAdNetwork());
        assertEquals(List.of(ad), filled);
    }

    /** No AdColonyAdViewListener from the host: the integration is refused, the ad not analysed. */
    @Test
    public void aBannerWithoutTheHostsListenerIsNotAnalysed() throws Exception {
        assertNull(addBanner(null));
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH,
                host.results.get(0).getAnalyzedResult());
    }

    private Object addBanner(AdColonyAdViewListener hostListener) {
        host = AdHost.targeting(activity, AdSdk.ADCOLONY);
        return host.addBanner(AdSdk.ADCOLONY, new AdColonyBannerWrapper(activity), hostListener);
    }
}
