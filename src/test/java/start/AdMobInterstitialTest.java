package start;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, AdMob / GAM interstitial: a host app that targets AdMob hands the started SDK the
 * InterstitialAd AdMob loaded; the loader of the ad's session has the interstitial factory make the AdMob
 * interstitial adapter (on the engine's adapter base, with its features), which reports the ad's start: no creative
 * was read from the ad, so it will be analysed when it displays.
 */
public class AdMobInterstitialTest extends ProgramTest {
    private static final String UNIT = "ca-app-pub-3940256099942544/1033173712";

    @Test
    public void anAdMobInterstitialIsAnalysedByTheAdMobInterstitialAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB);
        InterstitialAd ad = new LoadedInterstitial();
        host.addFullscreen(AdSdk.ADMOB, AdFormat.INTERSTITIAL, ad);
        run(1);
        assertEquals(1, host.results.size());
        AdAnalyzedInfo info = host.results.get(0);
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
        assertSame(ad, info.getView());
        assertEquals(AdSdk.ADMOB, info.getAdNetwork());
        assertEquals(UNIT, info.getUnitId());
    }

    /** A host that does not target AdMob hands its AdMob interstitial: the SDK follows no ad and says why. */
    @Test
    public void anInterstitialOfANetworkNotTargetedIsNotAnalysed() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.GAM);
        InterstitialAd ad = new LoadedInterstitial();
        host.addFullscreen(AdSdk.ADMOB, AdFormat.INTERSTITIAL, ad);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH,
                host.results.get(0).getAnalyzedResult());
        assertSame(ad, host.results.get(0).getView());
    }

    /** The interstitial AdMob loaded for the host, not shown yet. */
    static class LoadedInterstitial extends InterstitialAd {
        private FullScreenContentCallback callback;
        private OnPaidEventListener paidListener;

        @Override
        public String getAdUnitId() {
            return UNIT;
        }

        @Override
        public FullScreenContentCallback getFullScreenContentCallback() {
            return callback;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public OnPaidEventListener getOnPaidEventListener() {
            return paidListener;
        }

        @Override
        public void setOnPaidEventListener(OnPaidEventListener listener) {
            this.paidListener = listener;
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return null;
        }

        @Override
        public void show(Activity activity) {
        }
    }
}
