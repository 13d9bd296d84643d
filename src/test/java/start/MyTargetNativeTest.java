package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.my.target.common.models.ImageData;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Ad-quality SDK, myTarget native: a host app that targets myTarget hands the started SDK the NativeAd it
 * loaded; the SDK's native resolver gives it the myTarget native type, whose handler (MyTargetNativeAdapter, on
 * NativeAdapterBase) asks the session's loader (MyTargetNativeAdNetwork) for the ad's extractor (NativeAdMeta, which
 * reads the ad's promo banner) and ad unit (MyTargetAdWrapper), and takes the ad's unit from its ad source. The
 * extractor reads no creative id, so the app hears the ad will be analysed when it displays, under its ad source.
 */
public class MyTargetNativeTest extends ProgramTest {

    @Test
    public void aLoadedNativeAdIsFollowedUnderItsAdSource() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MYTARGET);
        LoadedNativeAd ad = new LoadedNativeAd();
        MibeFen.addNativeAd(AdSdk.MYTARGET, ad, host);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, AdSdk.MYTARGET);
        assertEquals("myTarget-source-3", host.results.get(0).getUnitId());
    }

    /** A native ad as myTarget holds it once loaded: its promo banner and the source that served it. */
    static class LoadedNativeAd extends NativeAd {
        LoadedNativeAd() {
            super(1234, null);
        }

        @Override
        public NativePromoBanner getBanner() {
            return new NativePromoBanner("myTarget native", "A native ad", "news", "example.org", "Open", false,
                    new ImageData("https://example.org/icon.png"), null);
        }

        @Override
        public String getAdSource() {
            return "myTarget-source-3";
        }
    }
}
