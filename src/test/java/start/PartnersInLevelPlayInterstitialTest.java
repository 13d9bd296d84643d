package start;

import android.app.Application;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.ironsource.mediationsdk.AbstractAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adapter.AbstractInterstitialAdapter;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Ad-quality SDK, AdMob, Mintegral, InMobi inside LevelPlay interstitial: a host app that targets LevelPlay, with
 * AdMob, Mintegral and InMobi in its waterfall, hands the started SDK (targeting ironSource's SDK, whose version picks the LevelPlay
 * config's network settings) its LevelPlayInterstitialAd and its own listener. ironSource keeps the network adapters it
 * loaded in its adapter repository (the real com.ironsource.mediationsdk.c, its map of AbstractAdapters by network,
 * which the LevelPlay config's network settings name), and LevelPlay tells the load with an ad info naming the network.
 * The LevelPlay interstitial handler names it to the LEVELPLAY line of createLoader: for AdMob it takes AdMob's loader
 * (MediatedAdMobInterstitialAdapter), which finds ironSource's AdMob adapter in the repository (as deep as AdMob's interstitial
 * config "mo" says), its interstitial ad unit's loaded ads by ad unit, and the AdMob InterstitialAd of this one, which
 * AdMob's interstitial adapter follows; for Mintegral, Mintegral's interstitial loader (MintegralInterstitialResolver),
 * which finds ironSource's Mintegral adapter there and the interstitial video handler it keeps by placement; for InMobi,
 * InMobi's loader (InMobiInterstitialLoader), which finds ironSource's InMobi adapter there, its interstitial ad unit's
 * InMobiInterstitial by placement, which InMobi's interstitial adapter follows: the ad's start is reported for it, then
 * (no web view in it) InMobi's own report that the LevelPlay ad is validated on display.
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

    @Test
    public void theInMobiInterstitialInsideTheLevelPlayAdIsFollowedByInMobisAdapter() throws Exception {
        InMobiInterstitial inMobiAd = new InMobiInterstitial(activity, 1234567890L, new InterstitialAdEventListener() {
        });
        AdHost host = loadThroughLevelPlay(AdSdk.INMOBI, "InMobi", "inmobi-unit", new IronSourceInMobiAdapter(inMobiAd));
        assertEquals(2, host.results.size());
        for (AdAnalyzedInfo info : host.results) {
            assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
        }
        // The followed ad is the InMobiInterstitial found inside; InMobi's adapter reports the mediator's ad unvalidated.
        assertSame(inMobiAd, host.results.get(0).getView());
        assertEquals(AdSdk.INMOBI, host.results.get(1).getAdNetwork());
        assertTrue(host.results.get(1).getView() instanceof LevelPlayInterstitialAd);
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

    /** ironSource's AdMob network adapter as the SDK finds it (by its class's name): its interstitial ad unit's adapter. */
    static final class IronSourceAdMobAdapter extends AbstractAdapter {
        IronSourceAdMobAdapter(String unit, InterstitialAd loaded) {
            super("AdMob");
            setInterstitialAdapter(new AdMobInterstitialUnit(this, unit, loaded));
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

    /** ironSource's AdMob interstitial ad unit adapter: the ads it loaded, held weakly by ad unit. */
    static final class AdMobInterstitialUnit extends AbstractInterstitialAdapter<IronSourceAdMobAdapter> {
        private final Map<String, WeakReference<InterstitialAd>> mAdUnitIdToAd = new HashMap<>();

        AdMobInterstitialUnit(IronSourceAdMobAdapter adapter, String unit, InterstitialAd loaded) {
            super(adapter);
            mAdUnitIdToAd.put(unit, new WeakReference<>(loaded));
        }

        @Override
        public void releaseMemory(IronSource.AD_UNIT adUnit, JSONObject config) {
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

    /** ironSource's InMobi network adapter as the SDK finds it (by its repository key): its interstitial ad unit's adapter. */
    static final class IronSourceInMobiAdapter extends AbstractAdapter {
        IronSourceInMobiAdapter(InMobiInterstitial ad) {
            super("InMobi");
            setInterstitialAdapter(new InMobiInterstitialUnit(this, ad));
        }

        @Override
        public String getVersion() {
            return "4.3.0";
        }

        @Override
        public String getCoreSDKVersion() {
            return "10.7.0";
        }
    }

    /** ironSource's InMobi interstitial ad unit adapter: the InMobiInterstitial it loaded, by placement, held weakly. */
    static final class InMobiInterstitialUnit extends AbstractInterstitialAdapter<IronSourceInMobiAdapter> {
        private final Map<String, WeakReference<InMobiInterstitial>> placementToInterstitialAd = new HashMap<>();

        InMobiInterstitialUnit(IronSourceInMobiAdapter adapter, InMobiInterstitial ad) {
            super(adapter);
            placementToInterstitialAd.put("1234567890", new WeakReference<>(ad));
        }

        @Override
        public void releaseMemory(IronSource.AD_UNIT adUnit, JSONObject config) {
        }
    }
}
