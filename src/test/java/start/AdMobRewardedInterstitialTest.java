package start;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, AdMob rewarded interstitial: a host app that targets AdMob hands the started SDK the
 * RewardedInterstitialAd AdMob loaded; the loader of the REWARDED_INTERSTITIAL session makes the AdMob rewarded
 * interstitial adapter (its config registered at start), which reports the ad's start: no creative was read, so it
 * will be analysed when it displays.
 */
public class AdMobRewardedInterstitialTest extends ProgramTest {
    @Test
    public void anAdMobRewardedInterstitialIsAnalysedByItsAdapter() throws Exception {
        assertHandedAdStarts(activity, AdSdk.ADMOB, "ca-app-pub-3940256099942544/5354046379");
    }

    /** A host that targets the network hands it a rewarded interstitial; the one report is its start. */
    static void assertHandedAdStarts(Activity activity, AdSdk network, String unit) throws Exception {
        AdHost host = AdHost.targeting(activity, network);
        RewardedInterstitialAd ad = new Loaded(unit);
        host.addFullscreen(network, AdFormat.REWARDED_INTERSTITIAL, ad);
        run(1);
        assertEquals(1, host.results.size());
        AdAnalyzedInfo info = host.results.get(0);
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
        assertSame(ad, info.getView());
        assertEquals(AdFormat.REWARDED_INTERSTITIAL, info.getAdFormat());
        assertEquals(network, info.getAdNetwork());
        assertEquals(unit, info.getUnitId());
    }

    /** The rewarded interstitial the network loaded for the host, not shown yet. */
    static class Loaded extends RewardedInterstitialAd {
        private final String unit;
        private FullScreenContentCallback callback;
        private OnPaidEventListener paidListener;

        Loaded(String unit) {
            this.unit = unit;
        }

        @Override
        public String getAdUnitId() {
            return unit;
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
            return new ResponseInfo();
        }

        @Override
        public RewardItem getRewardItem() {
            return null;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
        }
    }
}
