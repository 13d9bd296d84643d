package start;

import android.app.Application;
import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

/**
 * Ad-quality SDK, Meta Audience Network interstitial: a host app that targets Audience Network hands the
 * started SDK the InterstitialAd it loaded; the loader of the ad's session (InterstitialObjectProvider) makes the
 * Audience Network interstitial adapter (FacebookInterstitialAdapter), whose ad unit (InterstitialAdWrapper) reads the
 * ad's JSON where the stored SDK config says ("interstitial" / "data") and takes its creative id ("ct"), so the app
 * hears the ad was analysed on load, for Audience Network.
 */
public class FacebookInterstitialTest extends ProgramTest {
    private static final String STORED =
            "{\"adSdks\": {\"facebook\": {\"interstitial\": {\"data\": {\"md\": 1, \"keys\": [\"ct\"]}}}}}";

    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, STORED);
    }

    @Test
    public void anInterstitialWhoseJsonIsReadIsAnalysedOnLoad() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.FACEBOOK);
        LoadedInterstitialAd ad = new LoadedInterstitialAd(activity);
        host.addFullscreen(AdSdk.FACEBOOK, AdFormat.INTERSTITIAL, ad);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, ad, AdSdk.FACEBOOK);
    }

    /** An interstitial as the network holds it once loaded: with the ad's JSON. */
    static class LoadedInterstitialAd extends InterstitialAd {
        final String response = "{\"ct\": \"fb-interstitial-3\"}";

        LoadedInterstitialAd(Context context) {
            super(context, "123456789_222");
        }
    }
}
