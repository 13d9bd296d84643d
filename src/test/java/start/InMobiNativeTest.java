package start;

import com.inmobi.ads.InMobiNative;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Ad-quality SDK, InMobi native: a host app that targets InMobi hands the started SDK the InMobiNative it
 * loaded; the SDK's native resolver gives it the InMobi native type, whose handler (InMobiNativeHandler, on
 * NativeAdapterBase) takes the binding InMobi's native loader (InMobiNativeAdapter, by NativeAdBinder) builds: its ad
 * unit holds InMobi's view extractor of the ad. The handler names the ad's unit by its creative id; InMobi's native ad
 * holds no creative to read, so the app hears the ad will be analysed on display.
 */
public class InMobiNativeTest extends ProgramTest {
    @Test
    public void aNativeAdIsNamedByItsCreativeOnLoad() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.INMOBI);
        InMobiNative ad = new InMobiNative(activity, 1621000000001L) {
            @Override public String getCreativeId() { return "inmobi-creative-7"; }
        };
        MibeFen.addNativeAd(AdSdk.INMOBI, ad, host);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, AdSdk.INMOBI);
        assertEquals("inmobi-creative-7", host.results.get(0).getUnitId());
    }
}
