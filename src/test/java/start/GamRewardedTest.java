package start;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, GAM rewarded: a host app that targets GAM hands the started SDK the RewardedAd GAM
 * loaded; the loader of the ad's session makes the GAM rewarded adapter (on the engine's adapter base, with its
 * features and the GAM rewarded config registered at start), which reports the ad's start: no creative was read
 * from the ad, so it will be analysed when it displays, for GAM.
 */
public class GamRewardedTest extends ProgramTest {
    @Test
    public void aGamRewardedAdIsAnalysedByTheGamRewardedAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.GAM);
        RewardedAd ad = new LoadedRewarded();
        host.addFullscreen(AdSdk.GAM, AdFormat.REWARDED, ad);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(ad, host.results.get(0).getView());
        assertEquals(AdSdk.GAM, host.results.get(0).getAdNetwork());
        assertEquals(ad.getAdUnitId(), host.results.get(0).getUnitId());
    }

    /** The rewarded ad GAM loaded for the host, not shown yet. */
    static class LoadedRewarded extends RewardedAd {
        private FullScreenContentCallback callback;
        private OnPaidEventListener paidListener;

        @Override
        public String getAdUnitId() {
            return "/21775744923/example/rewarded";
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
        public RewardItem getRewardItem() {
            return null;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
        }
    }
}
