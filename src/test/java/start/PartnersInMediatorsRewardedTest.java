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

import static org.junit.Assert.assertSame;

/**
 * Job 54 (ad-quality SDK, Vungle inside a MAX or GAM rewarded ad): a host app that targets MAX (or GAM), with Vungle
 * (Liftoff) in its mediation, hands the started SDK its rewarded ad and its own listener. Vungle fills the ad: the
 * mediator names Vungle's adapter (VungleMediationAdapter) as the one that loaded, so the MAX / GAM line of
 * createLoader takes Vungle's rewarded loader (IronSourceRewardedAdapter), which finds Vungle's ad (a BaseAd) inside
 * the mediator's ad as deep as Vungle's rewarded config ("data") says, and Vungle's rewarded adapter follows that ad,
 * reported under the mediator. Moloco's the same way (its MolocoMediationAdapter named: RewardedAdHandler, its config's
 * "obj" depth; Moloco's rewarded adapter reads the found ad's bid response, so the ad is analysed on load).
 */
public class PartnersInMediatorsRewardedTest extends ProgramTest {
    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, "{\"adSdks\": {\"vungle\": {\"rewarded\": {\"data\": {\"md\": 1}}}, "
                + "\"moloco\": {\"rewarded\": {\"obj\": {\"md\": 1}, \"data\": {\"key\": \"bidResponse\", \"md\": 1}}}}}");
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

    @Test
    public void theVungleAdInsideTheGamRewardedAdIsFollowedByVunglesAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.GAM, AdSdk.VUNGLE);
        AdMobRewardedLoadCallbackTest.AppCallback app = new AdMobRewardedLoadCallbackTest.AppCallback();
        RewardedAdLoadCallback sdkCallback = (RewardedAdLoadCallback)
                MibeFen.addFullscreenAd(AdSdk.GAM, AdFormat.REWARDED, new AHGamRewardedAd(), host, app);
        RewardedAd vungleAd = new RewardedAd(activity, "vungle-in-gam");
        FilledByPartner ad = new FilledByPartner(vungleAd, "com.google.ads.mediation.vungle.VungleMediationAdapter");
        sdkCallback.onAdLoaded(ad);
        for (int i = 0; i < 5 && (app.loaded == null || host.results.isEmpty()); i++) run(1);
        assertSame(ad, app.loaded);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, vungleAd, AdSdk.GAM);
    }

    /**
     * Moloco fills the MAX rewarded ad: MAX names Moloco's adapter, so the MAX line takes Moloco's rewarded loader
     * (RewardedAdHandler), which finds Moloco's ad inside the MaxAd as deep as Moloco's rewarded config ("obj") says;
     * Moloco's rewarded adapter reads that ad's bid response and it is analysed on load, reported under MAX.
     */
    @Test
    public void theMolocoAdInsideTheMaxAdIsAnalysedByMolocosAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MAX, AdSdk.MOLOCO);
        MolocoInterstitialTest.LoadedAd molocoAd = new MolocoInterstitialTest.LoadedAd(
                "{\"seatbid\": [{\"bid\": [{\"crid\": \"moloco-in-max\", \"adm\": \"<?xml version=\\\"1.0\\\"?><VAST/>\"}]}]}");
        FilledMaxAd.loadThroughMax(activity, host, "max-rewarded-moloco", "Moloco",
                "com.applovin.mediation.adapters.MolocoMediationAdapter", molocoAd);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, molocoAd, AdSdk.MAX);
    }

    @Test
    public void theMolocoAdInsideTheGamRewardedAdIsAnalysedByMolocosAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.GAM, AdSdk.MOLOCO);
        AdMobRewardedLoadCallbackTest.AppCallback app = new AdMobRewardedLoadCallbackTest.AppCallback();
        RewardedAdLoadCallback sdkCallback = (RewardedAdLoadCallback)
                MibeFen.addFullscreenAd(AdSdk.GAM, AdFormat.REWARDED, new AHGamRewardedAd(), host, app);
        MolocoInterstitialTest.LoadedAd molocoAd = new MolocoInterstitialTest.LoadedAd(
                "{\"seatbid\": [{\"bid\": [{\"crid\": \"moloco-in-gam\", \"adm\": \"<?xml version=\\\"1.0\\\"?><VAST/>\"}]}]}");
        sdkCallback.onAdLoaded(new FilledByPartner(molocoAd, "com.google.ads.mediation.moloco.MolocoMediationAdapter"));
        for (int i = 0; i < 5 && (app.loaded == null || host.results.isEmpty()); i++) run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, molocoAd, AdSdk.GAM);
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
