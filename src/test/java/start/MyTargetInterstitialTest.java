package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;
import com.my.target.ads.InterstitialAd;
import com.my.target.common.MyTargetActivity;
import com.my.target.common.models.VideoData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, myTarget interstitial: a host app that targets myTarget hands the started SDK the
 * InterstitialAd it loaded; the loader of the ad's session has myTarget's interstitial factory read the ad's data
 * (MyTargetMetaData; none in the stand-in's ad, so not a JSON ad) and make the myTarget interstitial adapter
 * (InterstitialAdapter), which reports the ad's start (no creative was read) and then that myTarget interstitials are
 * validated when they display: both times the app hears the ad will be analysed on display, for myTarget.
 */
public class MyTargetInterstitialTest extends ProgramTest {
    @Test
    public void aMyTargetInterstitialIsAnalysedByTheMyTargetInterstitialAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MYTARGET);
        InterstitialAd ad = new InterstitialAd(1234, activity);
        host.addFullscreen(AdSdk.MYTARGET, AdFormat.INTERSTITIAL, ad);
        run(1);
        assertEquals(2, host.results.size());
        for (AdAnalyzedInfo info : host.results) {
            assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
            assertSame(ad, info.getView());
            assertEquals(AdSdk.MYTARGET, info.getAdNetwork());
            assertEquals(AdFormat.INTERSTITIAL, info.getAdFormat());
        }
    }

    /**
     * The ad holds its data (a JSON ad: its type is not "html") where the stored config's myTarget "interstitial"
     * "data" says: the factory makes the JSON interstitial adapter (MyTargetInterstitialWrapper), whose start finds
     * the creative the meta-data read, so the app hears the interstitial analysed on load, once.
     */
    @Test
    public void aJsonMyTargetInterstitialIsAnalysedOnLoadByTheJsonAdapter() throws Exception {
        AdHost.storeSdkConfig(activity, "{\"adSdks\": {\"mytarget\": {\"interstitial\": {\"data\": {\"key\": \"banner\", \"md\": 0}}}}}");
        AdHost host = AdHost.targeting(activity, AdSdk.MYTARGET);
        run(1);
        LoadedInterstitial ad = new LoadedInterstitial();
        host.addFullscreen(AdSdk.MYTARGET, AdFormat.INTERSTITIAL, ad);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, ad, AdSdk.MYTARGET);
    }

    /**
     * A video interstitial (its banner holds a video banner), shown: myTarget's activity plays the video in an ExoPlayer,
     * unmuted. The adapter (MyTargetInterstitialWrapper) follows the app's foreground to that activity, and its player
     * muter (ExoPlayerVolumeTracker, told by the config where to look, "wv_obj", and how long, "wv_dpc") finds the
     * player and mutes it once it plays.
     */
    @Test
    public void aShownMyTargetVideoInterstitialsPlayerIsMuted() throws Exception {
        AdHost.storeSdkConfig(activity, "{\"adSdks\": {\"mytarget\": {\"interstitial\": {\"data\": {\"key\": \"banner\", \"md\": 0},"
                + " \"wv_obj\": {\"md\": 1}, \"wv_dpc\": {\"to\": 2000}}}}}");
        AdHost host = AdHost.targeting(activity, AdSdk.MYTARGET);
        run(1);
        VideoInterstitial ad = new VideoInterstitial(activity);
        host.addFullscreen(AdSdk.MYTARGET, AdFormat.INTERSTITIAL, ad);
        run(1);
        ad.show();
        MyTargetActivity shown = (MyTargetActivity) open(nextStarted(started -> started.getComponent() != null
                && started.getComponent().getClassName().equals(MyTargetActivity.class.getName())));
        run(2);
        assertEquals(0f, shown.getPlayer().getVolume(), 0f);
    }

    /** An interstitial myTarget loaded: it holds the banner it was served, a JSON (non-HTML) creative. */
    static final class LoadedInterstitial extends InterstitialAd {
        private final Banner banner = new Banner();

        LoadedInterstitial() {
            super(1234, null);
        }
    }

    /** A video interstitial myTarget loaded: its banner holds the video. */
    static final class VideoInterstitial extends InterstitialAd {
        private final VideoBanner banner = new VideoBanner();

        VideoInterstitial(android.content.Context context) {
            super(1234, context);
        }
    }

    static final class VideoBanner {
        private final String type = "fullscreen";
        private final String id = "mt-video-3";
        private final VideoData videoBanner = new VideoData("https://example.org/ad.mp4");
    }

    static final class Banner {
        private final String type = "fullscreen";
        private final String id = "mt-banner-7";
        private final String title = "myTarget interstitial";
        private final String description = "A JSON interstitial";
        private final String trackingLink = "https://example.org/landing";
    }
}
