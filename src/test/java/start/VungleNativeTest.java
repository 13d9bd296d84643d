package start;

import android.content.Context;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.vungle.ads.NativeAd;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Ad-quality SDK, Vungle native: a host app that targets Vungle hands the started SDK the NativeAd it loaded;
 * the SDK's native resolver gives it the Vungle native type, whose handler (VungleNativeAdapter, on NativeAdapterBase)
 * takes the extractor (VungleNativeDataExtractor) and ad unit (AdWrapper) Vungle's native loader (NativeAdWrapper)
 * builds. The extractor reads the ad's assets into its JSON on load and the handler takes the ad's unit from its
 * placement; Vungle's native ad names no creative: the app hears the ad will be analysed on display.
 */
public class VungleNativeTest extends ProgramTest {
    @Test
    public void aNativeAdIsReadByItsExtractorOnLoad() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.VUNGLE);
        LoadedNativeAd ad = new LoadedNativeAd(activity);
        MibeFen.addNativeAd(AdSdk.VUNGLE, ad, host);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, AdSdk.VUNGLE);
        assertEquals("vungle-native-1", host.results.get(0).getUnitId());
        assertEquals(List.of("body", "title", "callToAction", "starRating", "sponsored"), ad.read);
    }

    /** A native ad as Vungle holds it once loaded; it notes which of its assets were read. */
    static class LoadedNativeAd extends NativeAd {
        final List<String> read = new ArrayList<>();

        LoadedNativeAd(Context context) {
            super(context, "vungle-native-1");
        }

        private String read(String asset, String value) {
            read.add(asset);
            return value;
        }

        @Override public String getAdBodyText() { return read("body", "Body"); }
        @Override public String getAdTitle() { return read("title", "Vungle native"); }
        @Override public String getAdCallToActionText() { return read("callToAction", "Install"); }
        @Override public Double getAdStarRating() { read.add("starRating"); return 4.5; }
        @Override public String getAdSponsoredText() { return read("sponsored", "Sponsored"); }
    }
}
