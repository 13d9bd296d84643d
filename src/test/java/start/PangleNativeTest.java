package start;

import android.app.Application;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Ad-quality SDK, Pangle native: a host app that targets Pangle hands the started SDK the PAGNativeAd it
 * loaded; the SDK's native resolver gives it the Pangle native type, whose handler (PangleNativeAdAdapter, on
 * NativeAdapterBase) sets the ad's extractor (PagNativeAdDataExtractor) and its ad unit (PangleBannerAdapter). The
 * extractor reads the ad's JSON and creative id ("cid") where the stored SDK config's Pangle "native" section says,
 * and the handler takes the ad's unit from its placement ("tag_id"): the app hears the ad was analysed on load.
 */
public class PangleNativeTest extends ProgramTest {
    private static final String STORED = "{\"adSdks\": {\"pangle\": {\"native\": {"
            + "\"data\": {\"md\": 1, \"keys\": [\"title\"]}, \"crid\": {\"md\": 1, \"keys\": [\"cid\"]}}}}}";

    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, STORED);
    }

    @Test
    public void aNativeAdWhoseCreativeIsReadIsAnalysedOnLoad() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.PANGLE);
        LoadedNativeAd ad = new LoadedNativeAd();
        MibeFen.addNativeAd(AdSdk.PANGLE, ad, host);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, ad, AdSdk.PANGLE);
        assertEquals("pangle-native-1", host.results.get(0).getUnitId());
    }

    /** A Pangle banner handed as a native ad is no PAGNativeAd: it has no native handler and is not supported. */
    @Test
    public void aBannerHandedAsANativeAdIsNotSupported() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.PANGLE);
        PAGBannerAd banner = new PAGBannerAd(new FrameLayout(activity), Map.of("tag_id", "pangle-banner-1"));
        MibeFen.addNativeAd(AdSdk.PANGLE, banner, host);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH, banner,
                AdSdk.PANGLE);
    }

    /** A native ad as Pangle holds it once loaded: with the ad's JSON. */
    static class LoadedNativeAd extends PAGNativeAd {
        final String response = "{\"cid\": \"pangle-creative-7\", \"title\": \"Pangle native\"}";

        LoadedNativeAd() {
            super(new PAGNativeAdData(PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeImage),
                    Map.of("tag_id", "pangle-native-1"));
        }
    }
}
