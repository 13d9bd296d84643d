package start;

import android.app.Application;
import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

/**
 * Ad-quality SDK, Meta Audience Network native: a host app that targets Audience Network hands the started
 * SDK the NativeAd it loaded; the SDK's native resolver (NativeAdFormatResolver) gives it the Audience Network native
 * type, whose loader has the network's native factory (NativeAdNetworkFactory) read the ad's JSON where the stored SDK
 * config says ("banner" / "data") and make the native player adapter (BannerPlayerAdLoader), which takes its creative
 * id ("ct"): the app hears the ad was analysed on load, for Audience Network.
 */
public class FacebookNativeTest extends ProgramTest {
    private static final String STORED =
            "{\"adSdks\": {\"facebook\": {\"banner\": {\"data\": {\"md\": 1, \"keys\": [\"ct\"]}}}}}";

    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, STORED);
    }

    @Test
    public void aNativeAdWhoseJsonIsReadIsAnalysedOnLoad() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.FACEBOOK);
        LoadedNativeAd ad = new LoadedNativeAd(activity);
        MibeFen.addNativeAd(AdSdk.FACEBOOK, ad, host);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, ad, AdSdk.FACEBOOK);
    }

    /** An Audience Network ad that is not a native one (an interstitial) has no native type: not supported. */
    @Test
    public void anInterstitialHandedAsANativeAdIsNotSupported() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.FACEBOOK);
        InterstitialAd interstitial = new InterstitialAd(activity, "123456789_222");
        MibeFen.addNativeAd(AdSdk.FACEBOOK, interstitial, host);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH, interstitial,
                AdSdk.FACEBOOK);
    }

    /** A native ad as the network holds it once loaded: with the ad's JSON. */
    static class LoadedNativeAd extends NativeAd {
        final String response = "{\"ct\": \"fb-native-7\"}";

        LoadedNativeAd(Context context) {
            super(context, "123456789_333");
        }
    }
}
