package start;

import android.app.Application;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.AbstractAdapter;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Job 54 (ad-quality SDK, AdMob, Mintegral inside LevelPlay interstitial): a host app that targets LevelPlay, with AdMob
 * and Mintegral in its waterfall, hands the started SDK (targeting ironSource's SDK, whose version picks the LevelPlay
 * config's network settings) its LevelPlayInterstitialAd and its own listener. ironSource keeps the network adapters it
 * loaded in its adapter repository (the real com.ironsource.mediationsdk.c, its map of AbstractAdapters by network,
 * which the LevelPlay config's network settings name), and LevelPlay tells the load with an ad info naming the network.
 * The LevelPlay interstitial handler names it to the LEVELPLAY line of createLoader: for AdMob it takes AdMob's loader
 * (AdMobInterstitialAdapter2), which finds ironSource's AdMob adapter in the repository (as deep as AdMob's interstitial
 * config "mo" says), its interstitial ad unit's loaded ads by ad unit, and the AdMob InterstitialAd of this one, which
 * AdMob's interstitial adapter follows; for Mintegral, Mintegral's interstitial loader (MintegralInterstitialResolver),
 * which finds ironSource's Mintegral adapter there and the interstitial video handler it keeps by placement.
 */
public class PartnersInLevelPlayInterstitialTest extends ProgramTest {
    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, "{\"adSdks\": {\"levelplay\": {\"v\": {\"" + IronSourceUtils.getSDKVersion()
                + "\": {\"exm\": \"a\", \"nst\": {\"c\": \"c\", \"m\": \"n\"}}}}, \"admob\": {\"interstitial\": {\"mo\": {\"md\": 2}}}}}");
    }

    @Test
    public void theAdMobInterstitialInsideTheLevelPlayAdIsFollowedByAdMobsAdapter() throws Exception {
        InterstitialAd adMobAd = new AdMobInterstitialTest.LoadedInterstitial();
        AdHost host = loadThroughLevelPlay(AdSdk.ADMOB, "AdMob", "admob-unit", new IronSourceAdMobAdapter("admob-unit", adMobAd));
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, adMobAd, AdSdk.LEVELPLAY);
    }

    @Test
    public void theMintegralHandlerInsideTheLevelPlayAdIsFollowedByMintegralsAdapter() throws Exception {
        MBBidInterstitialVideoHandler handler = new MBBidInterstitialVideoHandler();
        AdHost host = loadThroughLevelPlay(AdSdk.MINTEGRAL, "Mintegral", "mintegral-unit", new IronSourceMintegralAdapter(handler));
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, handler, AdSdk.LEVELPLAY);
    }

    private AdHost loadThroughLevelPlay(AdSdk partner, String network, String unit, AbstractAdapter adapter) throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.LEVELPLAY, AdSdk.IRONSOURCE, partner);
        LevelPlayInterstitialAd ad = new LevelPlayInterstitialAd(unit);
        List<String> appEvents = new ArrayList<>();
        LevelPlayInterstitialAdListener sdkListener = (LevelPlayInterstitialAdListener) MibeFen.addFullscreenAd(
                AdSdk.LEVELPLAY, AdFormat.INTERSTITIAL, ad, host, new LevelPlayInterstitialTest.AppListener(appEvents));
        ad.setListener(sdkListener);
        // ironSource loaded the partner's adapter, keyed by network as its repository keys it
        com.ironsource.mediationsdk.c.b().a().put(network, adapter);
        JSONObject impression = new JSONObject().put("adNetwork", network).put("instanceId", network + "-bidding")
                .put("adUnit", unit);
        sdkListener.onAdLoaded(new LevelPlayAdInfo(ad.getAdId(), unit, "INTERSTITIAL", new ImpressionData(impression),
                null, null, null));
        run(1);
        assertEquals(List.of("loaded " + network), appEvents);
        return host;
    }

    /** ironSource's AdMob network adapter as the SDK reads it: its ad units' adapters by format. */
    static final class IronSourceAdMobAdapter extends AbstractAdapter {
        private final Map<String, Object> mAdUnitAdapters = new HashMap<>();

        IronSourceAdMobAdapter(String unit, InterstitialAd loaded) {
            super("AdMob");
            mAdUnitAdapters.put("interstitial", new AdMobInterstitialUnit(unit, loaded));
        }

        @Override
        public String getVersion() {
            return "4.3.0";
        }

        @Override
        public String getCoreSDKVersion() {
            return "23.6.0";
        }
    }

    /** Its interstitial ad unit's adapter: the ads it loaded, held weakly by ad unit. */
    static final class AdMobInterstitialUnit {
        private final Map<String, WeakReference<InterstitialAd>> mAdUnitIdToAd = new HashMap<>();

        AdMobInterstitialUnit(String unit, InterstitialAd loaded) {
            mAdUnitIdToAd.put(unit, new WeakReference<>(loaded));
        }
    }

    /** ironSource's Mintegral network adapter as the SDK reads it: its interstitial video handlers by placement. */
    static final class IronSourceMintegralAdapter extends AbstractAdapter {
        private final Map<String, Object> mInterstitialPlacementIdToHandler = new HashMap<>();

        IronSourceMintegralAdapter(MBBidInterstitialVideoHandler handler) {
            super("Mintegral");
            mInterstitialPlacementIdToHandler.put("placement", handler);
        }

        @Override
        public String getVersion() {
            return "4.3.0";
        }

        @Override
        public String getCoreSDKVersion() {
            return "16.8.61";
        }
    }
}
