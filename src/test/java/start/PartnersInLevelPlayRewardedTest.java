package start;

import android.app.Application;
import android.content.Context;

import com.ironsource.h0;
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseInterface;
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper;
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

import org.json.JSONObject;

import io.bidmachine.rewarded.RewardedAd;
import org.junit.Test;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Ad-quality SDK, Fyber, BidMachine inside LevelPlay rewarded: a host app that targets LevelPlay, with Fyber (DT Exchange)
 * in its waterfall, hands the started SDK (targeting ironSource's SDK, whose version picks the LevelPlay config's network
 * settings) its LevelPlayRewardedAd and its own listener. Fyber fills the ad: ironSource
 * keeps Fyber's adapter in its adapter repository (the real com.ironsource.mediationsdk.c, which the LevelPlay config's
 * network settings name) under "<ad id>-rewardedVideo-Fyber", and LevelPlay tells the load with an ad info naming
 * Fyber. The LevelPlay handler names Fyber to the LEVELPLAY line of createLoader, which takes Fyber's loader
 * (LevelPlayRewardedAdapter): it finds that entry by the ad id and takes the ad unit's instance that loaded, which
 * Fyber's rewarded VAST adapter follows. BidMachine fills it the same way ("<ad id>-rewardedVideo-BidMachine"): the LEVELPLAY
 * line takes BidMachine's rewarded loader (RewardedAdLoader), which finds the BidMachineAd its loaded instance holds.
 */
public class PartnersInLevelPlayRewardedTest extends ProgramTest {
    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, "{\"adSdks\": {\"levelplay\": {\"rewarded\": {\"obj\": {\"md\": 6}}, \"v\": {\""
                + IronSourceUtils.getSDKVersion() + "\": {\"exm\": \"a\", \"nst\": {\"c\": \"c\", \"m\": \"n\"}}}}}}");
    }

    @Test
    public void theLoadedFyberInstanceInsideTheLevelPlayAdIsFollowedByFybersAdapter() throws Exception {
        AdUnitInstance fyberInstance = new FyberRewardedInstance("LoadedSuccessfully");
        AdHost host = loadThroughLevelPlay(AdSdk.FYBER, "Fyber", fyberInstance);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, fyberInstance, AdSdk.LEVELPLAY);
    }

    /** Fyber's instance for this ad failed to load: it is not taken, and Fyber's adapter follows the LevelPlay ad. */
    @Test
    public void aFyberInstanceThatFailedToLoadIsNotTaken() throws Exception {
        LevelPlayRewardedAd[] ad = new LevelPlayRewardedAd[1];
        AdHost host = loadThroughLevelPlay(AdSdk.FYBER, "Fyber", new FyberRewardedInstance("FailedToLoad"), ad);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad[0], AdSdk.LEVELPLAY);
    }

    @Test
    public void theBidMachineAdOfTheLoadedInstanceInsideTheLevelPlayAdIsFollowedByBidMachinesAdapter() throws Exception {
        RewardedAd bidMachineAd = new RewardedAd(activity);
        AdHost host = loadThroughLevelPlay(AdSdk.BID_MACHINE, "BidMachine",
                new BidMachineRewardedInstance(bidMachineAd, "LoadedSuccessfully"));
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, bidMachineAd, AdSdk.LEVELPLAY);
    }

    /**
     * BidMachine's instance for this ad failed to load: its ad is not taken, and BidMachine's adapter follows the
     * LevelPlay ad.
     */
    @Test
    public void aBidMachineInstanceThatFailedToLoadIsNotTaken() throws Exception {
        LevelPlayRewardedAd[] ad = new LevelPlayRewardedAd[1];
        AdHost host = loadThroughLevelPlay(AdSdk.BID_MACHINE, "BidMachine",
                new BidMachineRewardedInstance(new RewardedAd(activity), "FailedToLoad"), ad);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad[0], AdSdk.LEVELPLAY);
    }

    private AdHost loadThroughLevelPlay(AdSdk partner, String network, AdUnitInstance instance, LevelPlayRewardedAd... handed)
            throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.LEVELPLAY, AdSdk.IRONSOURCE, partner);
        LevelPlayRewardedAd ad = new LevelPlayRewardedAd("rewarded-unit");
        if (handed.length > 0) handed[0] = ad;
        List<String> appEvents = new ArrayList<>();
        LevelPlayRewardedAdListener sdkListener = (LevelPlayRewardedAdListener) MibeFen.addFullscreenAd(
                AdSdk.LEVELPLAY, AdFormat.REWARDED, ad, host, new LevelPlayInterstitialTest.AppListener(appEvents));
        ad.setListener(sdkListener);
        // ironSource loaded the partner's adapter for this ad object, keyed as its repository keys it
        com.ironsource.mediationsdk.c.b().e().put(ad.getAdId() + "-rewardedVideo-" + network,
                new AdapterBaseWrapper(new PartnerAdapter(instance), null));
        JSONObject impression = new JSONObject().put("adNetwork", network).put("instanceId", network + "-bidding")
                .put("adUnit", "rewarded-unit");
        sdkListener.onAdLoaded(new LevelPlayAdInfo(ad.getAdId(), "rewarded-unit", "REWARDED",
                new ImpressionData(impression), null, null, null));
        run(1);
        assertEquals(List.of("loaded " + network), appEvents);
        return host;
    }

    /** ironSource's instance of an ad unit, with its performance record (the SDK's own AdInstancePerformance). */
    abstract static class AdUnitInstance {
        private final h0 performance;

        AdUnitInstance(String performance) {
            this.performance = new h0(com.ironsource.o1.a.valueOf(performance));
        }
    }

    static final class FyberRewardedInstance extends AdUnitInstance {
        FyberRewardedInstance(String performance) {
            super(performance);
        }
    }

    /** BidMachine's instance, holding its BidMachine rewarded ad, with its performance record. */
    static final class BidMachineRewardedInstance extends AdUnitInstance {
        private final RewardedAd ad;

        BidMachineRewardedInstance(RewardedAd ad, String performance) {
            super(performance);
            this.ad = ad;
        }
    }

    /** A partner's network adapter as ironSource's repository keeps it: it holds its ad unit's instance weakly. */
    static final class PartnerAdapter implements AdapterBaseInterface {
        private final WeakReference<AdUnitInstance> instance;

        PartnerAdapter(AdUnitInstance instance) {
            this.instance = new WeakReference<>(instance);
        }

        @Override
        public void init(AdData adData, Context context, NetworkInitializationListener listener) {
        }

        @Override
        public String getNetworkSDKVersion() {
            return "8.3.6";
        }

        @Override
        public String getAdapterVersion() {
            return "4.3.0";
        }
    }
}
