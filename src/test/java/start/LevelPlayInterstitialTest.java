package start;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, LevelPlay interstitial: a host app that targets LevelPlay hands the started SDK its
 * LevelPlayInterstitialAd and its own LevelPlayInterstitialAdListener; the SDK builds the LevelPlay interstitial
 * handler (LevelPlayInterstitialHandler), which hands back the listener the app gives LevelPlay. When LevelPlay
 * tells that the ad loaded, the handler forwards the load to the app's listener and, once the ad info's network is
 * still the loaded one, has the ad analysed through the LEVELPLAY loader (the ironSource interstitial adapter): it
 * reports the ad's start as LevelPlay's and its validation on display as ironSource's, both to be analysed when the
 * ad displays, of the ad unit the handler read from the ad.
 */
public class LevelPlayInterstitialTest extends ProgramTest {
    private final List<String> appEvents = new ArrayList<>();

    @Test
    public void aLoadedLevelPlayInterstitialIsFollowedThroughTheAppsListener() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.LEVELPLAY);
        LevelPlayInterstitialAd ad = new LevelPlayInterstitialAd("interstitial-unit");
        LevelPlayInterstitialAdListener sdkListener = (LevelPlayInterstitialAdListener) MibeFen.addFullscreenAd(
                AdSdk.LEVELPLAY, AdFormat.INTERSTITIAL, ad, host, new AppListener(appEvents));
        ad.setListener(sdkListener);
        sdkListener.onAdLoaded(adInfo("ironSource"));
        run(1);
        assertEquals(List.of("loaded ironSource"), appEvents);
        assertEquals(2, host.results.size());
        Set<AdSdk> networks = new HashSet<>();
        for (AdAnalyzedInfo info : host.results) {
            assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
            assertSame(ad, info.getView());
            networks.add(info.getAdNetwork());
            assertEquals("interstitial-unit", info.getUnitId());
        }
        assertEquals(Set.of(AdSdk.LEVELPLAY, AdSdk.IRONSOURCE), networks);
    }

    /** A load LevelPlay could not fill reaches the app's listener as it is; there is no ad for the SDK to analyse. */
    @Test
    public void aFailedLoadGoesToTheAppOnly() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.LEVELPLAY);
        LevelPlayInterstitialAdListener sdkListener = (LevelPlayInterstitialAdListener) MibeFen.addFullscreenAd(
                AdSdk.LEVELPLAY, AdFormat.INTERSTITIAL, new LevelPlayInterstitialAd("interstitial-unit"), host,
                new AppListener(appEvents));
        sdkListener.onAdLoadFailed(new LevelPlayAdError("ad-1", "interstitial-unit", 509, "No Fill"));
        run(1);
        assertEquals(List.of("failed 509"), appEvents);
        assertEquals(0, host.results.size());
    }

    /** A display of an ad whose load the SDK did not hear about has the displayed winner analysed first. */
    @Test
    public void aDisplayWithoutASeenLoadHasTheWinnerAnalysed() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.LEVELPLAY);
        LevelPlayInterstitialAd ad = new LevelPlayInterstitialAd("interstitial-unit");
        LevelPlayInterstitialAdListener sdkListener = (LevelPlayInterstitialAdListener) MibeFen.addFullscreenAd(
                AdSdk.LEVELPLAY, AdFormat.INTERSTITIAL, ad, host, new AppListener(appEvents));
        ad.setListener(sdkListener);
        sdkListener.onAdDisplayed(adInfo("ironSource"));
        run(1);
        assertEquals(List.of("displayed"), appEvents);
        Set<AdSdk> networks = new HashSet<>();
        for (AdAnalyzedInfo info : host.results) {
            networks.add(info.getAdNetwork());
        }
        assertEquals(Set.of(AdSdk.LEVELPLAY, AdSdk.IRONSOURCE), networks);
    }

    static LevelPlayAdInfo adInfo(String network) throws Exception {
        JSONObject impression = new JSONObject().put("adNetwork", network).put("instanceId", "instance-7")
                .put("adUnit", "interstitial-unit");
        return new LevelPlayAdInfo("ad-1", "interstitial-unit", "INTERSTITIAL", new ImpressionData(impression), null,
                null, null);
    }

    /** The app's own listener of a LevelPlay interstitial or rewarded ad: it keeps what it heard. */
    static final class AppListener implements LevelPlayInterstitialAdListener, LevelPlayRewardedAdListener {
        private final List<String> events;

        AppListener(List<String> events) {
            this.events = events;
        }

        @Override
        public void onAdLoaded(LevelPlayAdInfo info) {
            events.add("loaded " + info.getAdNetwork());
        }

        @Override
        public void onAdLoadFailed(LevelPlayAdError error) {
            events.add("failed " + error.getErrorCode());
        }

        @Override
        public void onAdDisplayed(LevelPlayAdInfo info) {
            events.add("displayed");
        }

        @Override
        public void onAdRewarded(LevelPlayReward reward, LevelPlayAdInfo info) {
            events.add("rewarded " + reward.getAmount() + " " + reward.getName());
        }

        @Override
        public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo info) {
        }

        @Override
        public void onAdClicked(LevelPlayAdInfo info) {
        }

        @Override
        public void onAdClosed(LevelPlayAdInfo info) {
        }

        @Override
        public void onAdInfoChanged(LevelPlayAdInfo info) {
        }
    }
}
