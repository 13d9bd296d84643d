package start;

import android.app.Application;
import android.content.Context;

import com.facebook.ads.RewardedVideoAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

/**
 * Ad-quality SDK, Meta Audience Network rewarded: a host app that targets Audience Network hands the started
 * SDK the RewardedVideoAd it loaded; the loader of the ad's session (FacebookRewardedProvider) makes the rewarded adapter
 * (FacebookRewardedAd) with the ad's meta-data reader (FacebookRewardedAdapter). The stored SDK config says where the
 * ad's JSON sits ("rewarded" / "data"): the reader finds it in the ad and takes its creative id ("ct"), so the app
 * hears the ad was analysed on load, for Audience Network.
 */
public class FacebookRewardedTest extends ProgramTest {
    private static final String STORED =
            "{\"adSdks\": {\"facebook\": {\"rewarded\": {\"data\": {\"md\": 1, \"keys\": [\"ct\", \"video_url\"]}}}}}";

    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, STORED);
    }

    @Test
    public void aRewardedVideoAdWhoseJsonIsReadIsAnalysedOnLoad() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.FACEBOOK);
        LoadedRewardedVideoAd ad = new LoadedRewardedVideoAd(activity);
        host.addFullscreen(AdSdk.FACEBOOK, AdFormat.REWARDED, ad);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, ad, AdSdk.FACEBOOK);
    }

    /** A rewarded video as the network holds it once loaded: with the ad's JSON. */
    static class LoadedRewardedVideoAd extends RewardedVideoAd {
        final String response = "{\"ct\": \"fb-rewarded-7\", \"video_url\": \"https://cdn.example.org/v.mp4\"}";

        LoadedRewardedVideoAd(Context context) {
            super(context, "123456789_111");
        }
    }
}
