package start;

import android.app.Application;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;
import com.mibefen.sdk.engine.mediators.gam.interstitial.AHGamInterstitialAd;

import org.junit.Test;

import java.lang.ref.Reference;

import io.bidmachine.interstitial.InterstitialAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, Mintegral / BidMachine / Yandex inside an AdMob or GAM interstitial: a host app that targets
 * AdMob (or GAM), with the partner in its mediation, hands the started SDK its load callback (and holder). The partner
 * fills the ad: GMA's response names the partner's adapter, which the interstitial handler (AdMobInterstitialWrapper,
 * AdMobInterstitialAdapter, GamInterstitialAdapter) passes as the session's creative id, so the ADMOB / GAM INTERSTITIAL
 * line of createLoader takes the partner's interstitial loader (MintegralInterstitialResolver,
 * BidMachineInterstitialResolver, YandexInterstitialAdapter), which finds the partner's ad inside the GMA ad (at its
 * fixed depth, or where the partner's interstitial config's "obj" says); that ad is the one analysed, and the host's
 * callback hears the load. Bigo and myTarget likewise (BigoInterstitialAdapter,
 * MyTargetInterstitialAdapter and their AdMob / GAM branches).
 */
public class PartnersInGmaInterstitialTest extends ProgramTest {
    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, "{\"adSdks\": {\"bid_machine\": {\"interstitial\": {\"obj\": {\"md\": 1}}},"
                + " \"yandex\": {\"interstitial\": {\"obj\": {\"md\": 1}}},"
                + " \"bigo_ads\": {\"interstitial\": {\"wv\": {\"md\": 1}}}, \"mytarget\": {\"interstitial\": {\"data\": {\"md\": 1}}}}}");
    }

    @Test
    public void theMintegralAdInsideTheAdMobInterstitialInTheAppsHolderIsAnalysed() throws Exception {
        Object mintegralAd = new MBridgeCustomAdapterInterstitialVideoNative();
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB, AdSdk.MINTEGRAL);
        assertSame(mintegralAd, loadAdMob(host, new AHAdMobInterstitialAd(),
                "com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative", mintegralAd));
    }

    @Test
    public void theYandexAdInsideTheAdMobInterstitialIsAnalysed() throws Exception {
        Object yandexAd = new YandexInterstitialLoadListenerTest.LoadedInterstitialAd();
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB, AdSdk.YANDEX);
        assertSame(yandexAd, loadAdMob(host, null, "com.yandex.mobile.ads.mediation.admob.YandexInterstitial", yandexAd));
    }

    /** Bigo, myTarget likewise: GMA names the network's adapter. */
    @Test
    public void theBigoAdInsideTheAdMobInterstitialIsAnalysed() throws Exception {
        Object bigoAd = new BigoInterstitialTest.LoadedAd(null, null);
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB, AdSdk.BIGO_ADS);
        assertSame(bigoAd, loadAdMob(host, null, "com.google.ads.mediation.bigo.BigoMediationAdapter", bigoAd));
    }

    @Test
    public void theMyTargetAdInsideTheAdMobInterstitialIsAnalysed() throws Exception {
        Object myTargetAd = new com.my.target.ads.InterstitialAd(1234, activity);
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB, AdSdk.MYTARGET);
        // myTarget's interstitial adapter reports the start of the myTarget ad (then its validated-on-display one, for the mediator's ad)
        assertSame(myTargetAd, loadAdMob(host, null, "com.google.ads.mediation.mytarget.MyTargetMediationAdapter", myTargetAd, 2));
    }

    @Test
    public void theBidMachineAdInsideTheGamInterstitialIsFollowedByBidMachinesAdapter() throws Exception {
        InterstitialAd bidMachineAd = new InterstitialAd(activity);
        AdHost host = AdHost.targeting(activity, AdSdk.GAM, AdSdk.BID_MACHINE);
        GamInterstitialLoadCallbackTest.AppCallback app = new GamInterstitialLoadCallbackTest.AppCallback();
        AHGamInterstitialAd holder = new AHGamInterstitialAd();
        AdManagerInterstitialAdLoadCallback sdkCallback = (AdManagerInterstitialAdLoadCallback)
                MibeFen.addFullscreenAd(AdSdk.GAM, AdFormat.INTERSTITIAL, holder, host, app);
        FilledGam ad = new FilledGam(new ResponseInfo("io.bidmachine.ads.networks.gam.BidMachineCustomEventInterstitial"), bidMachineAd);
        sdkCallback.onAdLoaded(ad);
        for (int i = 0; i < 5 && (app.loaded == null || host.results.isEmpty()); i++) run(1);
        Reference.reachabilityFence(holder); // the host keeps its holder, which the SDK holds weakly
        assertSame(ad, app.loaded);
        // BidMachine's adapter reports the start of the BidMachine ad (then its web-view lookup, for the mediator's ad)
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(bidMachineAd, host.results.get(0).getView());
    }

    /** AdMob loads the ad the named adapter filled through the SDK's callback; answers the ad analysed. */
    private Object loadAdMob(AdHost host, Object holder, String adapterClassName, Object partnerAd) throws Exception {
        return loadAdMob(host, holder, adapterClassName, partnerAd, 1);
    }

    private Object loadAdMob(AdHost host, Object holder, String adapterClassName, Object partnerAd, int results) throws Exception {
        AdMobInterstitialLoadCallbackTest.AppCallback app = new AdMobInterstitialLoadCallbackTest.AppCallback();
        InterstitialAdLoadCallback sdkCallback = (InterstitialAdLoadCallback)
                MibeFen.addFullscreenAd(AdSdk.ADMOB, AdFormat.INTERSTITIAL, holder, host, app);
        FilledAdMob ad = new FilledAdMob(new ResponseInfo(adapterClassName), partnerAd);
        sdkCallback.onAdLoaded(ad);
        for (int i = 0; i < 5 && (app.loaded == null || host.results.isEmpty()); i++) run(1);
        assertSame(ad, app.loaded);
        assertEquals(results, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        return host.results.get(0).getView();
    }

    /** An AdMob interstitial filled through mediation: its response names the adapter, which holds the partner's ad. */
    private static final class FilledAdMob extends AdMobInterstitialTest.LoadedInterstitial {
        private final ResponseInfo responseInfo;
        private final Object mediatedAd;

        FilledAdMob(ResponseInfo responseInfo, Object mediatedAd) {
            this.responseInfo = responseInfo;
            this.mediatedAd = mediatedAd;
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }
    }

    /** A GAM interstitial filled through mediation, likewise. */
    private static final class FilledGam extends GamInterstitialLoadCallbackTest.LoadedInterstitial {
        private final ResponseInfo responseInfo;
        private final Object mediatedAd;

        FilledGam(ResponseInfo responseInfo, Object mediatedAd) {
            this.responseInfo = responseInfo;
            this.mediatedAd = mediatedAd;
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }
    }
}
