package start;

import android.app.Application;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd;
import com.vungle.ads.RewardedAd;

import org.junit.Test;

import java.lang.ref.Reference;

import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, Vungle inside a MAX or GAM rewarded ad: a host app that targets MAX (or GAM), with Vungle
 * (Liftoff) in its mediation, hands the started SDK its rewarded ad and its own listener. Vungle fills the ad: the
 * mediator names Vungle's adapter (VungleMediationAdapter) as the one that loaded, so the MAX / GAM line of
 * createLoader takes Vungle's rewarded loader (VungleRewardedLoader), which finds Vungle's ad (a BaseAd) inside
 * the mediator's ad as deep as Vungle's rewarded config ("data") says, and Vungle's rewarded adapter follows that ad,
 * reported under the mediator. Bigo, myTarget and Chartboost inside a MaxAd likewise (their loaders'
 * first-commit MAX branches); Bigo's VAST and Chartboost's JSON ad are analysed on load, which only their adapters do.
 * Moloco's the same way (its MolocoMediationAdapter named: RewardedAdHandler, its config's "obj" depth; Moloco's
 * rewarded adapter reads the found ad's bid response, so the ad is analysed on load).
 */
public class PartnersInMediatorsRewardedTest extends ProgramTest {
    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, "{\"adSdks\": {\"vungle\": {\"rewarded\": {\"data\": {\"md\": 1}}},"
                + " \"bigo_ads\": {\"rewarded\": {\"wv\": {\"md\": 1}, \"video\": {\"key\": \"vastXml\", \"md\": 1}}},"
                + " \"mytarget\": {\"rewarded\": {\"data\": {\"md\": 1}}},"
                + " \"moloco\": {\"rewarded\": {\"obj\": {\"md\": 1}, \"data\": {\"key\": \"bidResponse\", \"md\": 1}}},"
                + " \"chartboost\": {\"rewarded\": {\"wv\": {\"md\": 1}, \"data\": {\"keys\": [\"ct\", \"assets\"], \"md\": 1}}}}}");
    }

    @Test
    public void theVungleAdInsideTheMaxAdIsFollowedByVunglesAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MAX, AdSdk.VUNGLE);
        RewardedAd vungleAd = new RewardedAd(activity, "vungle-in-max");
        FilledMaxAd.loadThroughMax(activity, host, "max-rewarded-vungle", "Liftoff Monetize",
                "com.applovin.mediation.adapters.VungleMediationAdapter", vungleAd);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, vungleAd, AdSdk.MAX);
    }

    /** Bigo, myTarget, Chartboost inside a MaxAd likewise: MAX names AppLovin's adapter of the network. */
    @Test
    public void theBigoVastAdInsideTheMaxAdIsAnalysedOnLoadByBigosVastAdapter() throws Exception {
        loadThroughMax(AdSdk.BIGO_ADS, "BIGO Ads", "BigoAdsMediationAdapter",
                new BigoInterstitialTest.LoadedAd("bigo-crid-in-max", "<VAST version=\"3.0\"></VAST>"), AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD);
    }

    @Test
    public void theMyTargetAdInsideTheMaxAdIsFollowedByMyTargetsAdapter() throws Exception {
        loadThroughMax(AdSdk.MYTARGET, "myTarget", "MyTargetMediationAdapter",
                new com.my.target.ads.RewardedAd(1234, activity), AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY);
    }

    @Test
    public void theChartboostJsonAdInsideTheMaxAdIsAnalysedOnLoadByChartboostsJsonAdapter() throws Exception {
        loadThroughMax(AdSdk.CHARTBOOST, "Chartboost", "ChartboostMediationAdapter",
                new ChartboostRewardedTest.JsonRewarded(), AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD);
    }

    /** MAX loads the rewarded ad the partner filled (AppLovin's adapter of it named); the partner's ad is analysed. */
    private void loadThroughMax(AdSdk partner, String networkName, String adapter, Object partnerAd, AHAdAnalyzedResult result)
            throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MAX, partner);
        FilledMaxAd.loadThroughMax(activity, host, "max-rewarded-" + partner.getName(), networkName,
                "com.applovin.mediation.adapters." + adapter, partnerAd);
        run(1);
        host.assertOnlyResult(result, partnerAd, AdSdk.MAX);
    }

    @Test
    public void theVungleAdInsideTheGamRewardedAdIsFollowedByVunglesAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.GAM, AdSdk.VUNGLE);
        RewardedAd vungleAd = new RewardedAd(activity, "vungle-in-gam");
        FilledByPartner ad = new FilledByPartner(vungleAd, "com.google.ads.mediation.vungle.VungleMediationAdapter");
        assertSame(ad, loadThroughGam(host, ad).loaded);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, vungleAd, AdSdk.GAM);
    }

    /**
     * Moloco fills the MAX rewarded ad: MAX names Moloco's adapter, so the MAX line takes Moloco's rewarded loader
     * (RewardedAdHandler), which finds Moloco's ad inside the MaxAd as deep as Moloco's rewarded config ("obj") says;
     * Moloco's rewarded adapter reads that ad's bid response and it is analysed on load, reported under MAX.
     */
    @Test
    public void theMolocoAdInsideTheMaxAdIsAnalysedByMolocosAdapter() throws Exception {
        loadThroughMax(AdSdk.MOLOCO, "Moloco", "MolocoMediationAdapter", molocoVastAd("moloco-in-max"),
                AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD);
    }

    @Test
    public void theMolocoAdInsideTheGamRewardedAdIsAnalysedByMolocosAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.GAM, AdSdk.MOLOCO);
        MolocoInterstitialTest.LoadedAd molocoAd = molocoVastAd("moloco-in-gam");
        loadThroughGam(host, new FilledByPartner(molocoAd, "com.google.ads.mediation.moloco.MolocoMediationAdapter"));
        host.assertOnlyResult(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, molocoAd, AdSdk.GAM);
    }

    /** Plays a host app with GAM rewarded: it hands the SDK its holder and callback, and GAM loads the partner-filled ad. */
    private AdMobRewardedLoadCallbackTest.AppCallback loadThroughGam(AdHost host, FilledByPartner ad) throws Exception {
        AdMobRewardedLoadCallbackTest.AppCallback app = new AdMobRewardedLoadCallbackTest.AppCallback();
        AHGamRewardedAd holder = new AHGamRewardedAd();
        RewardedAdLoadCallback sdkCallback = (RewardedAdLoadCallback)
                MibeFen.addFullscreenAd(AdSdk.GAM, AdFormat.REWARDED, holder, host, app);
        sdkCallback.onAdLoaded(ad);
        for (int i = 0; i < 5 && (app.loaded == null || host.results.isEmpty()); i++) run(1);
        Reference.reachabilityFence(holder); // the host keeps its holder, which the SDK holds weakly
        return app;
    }

    /** A Moloco full-screen ad loaded with a VAST bid of the given creative id. */
    private static MolocoInterstitialTest.LoadedAd molocoVastAd(String crid) {
        return new MolocoInterstitialTest.LoadedAd("{\"seatbid\": [{\"bid\": [{\"crid\": \"" + crid
                + "\", \"adm\": \"<?xml version=\\\"1.0\\\"?><VAST/>\"}]}]}");
    }

    /** A GAM rewarded ad a partner's GMA adapter filled: its response names the adapter, which holds the partner's ad. */
    private static final class FilledByPartner extends GamRewardedTest.LoadedRewarded {
        private final Object partnerAd;
        private final String adapterClassName;

        FilledByPartner(Object partnerAd, String adapterClassName) {
            this.partnerAd = partnerAd;
            this.adapterClassName = adapterClassName;
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return new ResponseInfo(adapterClassName);
        }
    }
}
