package start;

import android.content.Context;
import android.webkit.WebView;

import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.ironsource.mediationsdk.AbstractAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adapter.AbstractInterstitialAdapter;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;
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

/**
 * Ad-quality SDK, InMobi rewarded: a host app that targets InMobi hands the started SDK the rewarded ad InMobi loaded
 * (an InMobiInterstitial, InMobi's full-screen ad of either format); the INMOBI line of the REWARDED session takes
 * InMobi's rewarded factory (WebViewAdNetworkFactory, with the InMobi ad handler's extractor), which makes the InMobi
 * rewarded adapter. With InMobi's rewarded config registered at start, the adapter looks for the ad's web view as deep
 * as the stored config's InMobi "rewarded" "wv" says and hands it to the URL blocker: a web view that loaded a blocked
 * domain's URL makes the host hear the ad blocked (the interstitial config gives no depth: it would find none).
 */
public class InMobiRewardedTest extends ProgramTest {
    private static final String URL = "https://blocked.example/inmobi-rewarded.html";

    @Test
    public void theWebViewOfAnInMobiRewardedAdIsFollowedByTheInMobiRewardedAdapter() throws Exception {
        LoadedRewarded ad = new LoadedRewarded(activity);
        AdHost host = handed("{\"md\": 1}", ad);
        host.assertOnlyBlocked(URL, AdSdk.INMOBI);
        assertEquals(AdFormat.REWARDED, host.results.get(0).getAdFormat());
    }

    /**
     * The host's stored config carries a harmless mistake: InMobi's rewarded "wv" is a string, not an object; the
     * config reads it as empty (depth 0), the web view one level down is not found, and the ad is still analysed when
     * it displays, nothing blocked.
     */
    @Test
    public void aMistypedRewardedWebViewEntryLeavesTheAdToBeAnalysedOnDisplay() throws Exception {
        LoadedRewarded ad = new LoadedRewarded(activity);
        AdHost host = handed("\"1\"", ad);
        assertEquals(0, host.blocked.size());
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, AdSdk.INMOBI);
    }

    /**
     * InMobi inside LevelPlay: a host app that targets LevelPlay, with InMobi in its waterfall, hands the SDK its
     * LevelPlayInterstitialAd and its own listener; InMobi fills it. ironSource keeps InMobi's network adapter in its
     * adapter repository (the real com.ironsource.mediationsdk.c, which the LevelPlay config's network settings name),
     * whose interstitial ad-unit adapter holds the InMobiInterstitial it loaded per placement. LevelPlay's ad info names
     * InMobi: the LEVELPLAY INTERSTITIAL line takes InMobi's loader (InMobiInterstitialAdapter2), which finds that
     * InMobiInterstitial, and InMobi's interstitial adapter follows it: the ad's start is reported for it, then (no web
     * view in it) InMobi's own report that the LevelPlay ad is validated on display.
     */
    @Test
    public void anInMobiInterstitialInsideALevelPlayAdIsFollowedByInMobisAdapter() throws Exception {
        AdHost.storeSdkConfig(activity, "{\"adSdks\": {\"levelplay\": {\"v\": {\"" + IronSourceUtils.getSDKVersion()
                + "\": {\"exm\": \"a\", \"nst\": {\"c\": \"c\", \"m\": \"n\"}}}}}}");
        AdHost host = AdHost.targeting(activity, AdSdk.LEVELPLAY, AdSdk.IRONSOURCE, AdSdk.INMOBI);
        run(1);
        InMobiInterstitial inMobiAd = new InMobiInterstitial(activity, 1234567890L, new InterstitialAdEventListener() {
        });
        com.ironsource.mediationsdk.c.b().a().put("InMobi", new InMobiNetworkAdapter(inMobiAd));
        LevelPlayInterstitialAd ad = new LevelPlayInterstitialAd("interstitial-unit");
        List<String> appEvents = new ArrayList<>();
        LevelPlayInterstitialAdListener sdkListener = (LevelPlayInterstitialAdListener) MibeFen.addFullscreenAd(
                AdSdk.LEVELPLAY, AdFormat.INTERSTITIAL, ad, host, new LevelPlayInterstitialTest.AppListener(appEvents));
        ad.setListener(sdkListener);
        sdkListener.onAdLoaded(LevelPlayInterstitialTest.adInfo("InMobi"));
        run(1);
        assertEquals(List.of("loaded InMobi"), appEvents);
        assertEquals(2, host.results.size());
        for (AdAnalyzedInfo info : host.results) {
            assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
        }
        // The followed ad is the InMobiInterstitial found inside; InMobi's adapter reports the mediator's ad unvalidated.
        assertSame(inMobiAd, host.results.get(0).getView());
        assertEquals(AdSdk.INMOBI, host.results.get(1).getAdNetwork());
        assertSame(ad, host.results.get(1).getView());
    }

    /** The host stores the SDK's config with this InMobi rewarded "wv" entry, starts the SDK and hands it the ad. */
    private AdHost handed(String webViewEntry, LoadedRewarded ad) throws Exception {
        AdHost.storeSdkConfig(activity, "{\"adSdks\": {\"inmobi\": {\"rewarded\": {\"wv\": " + webViewEntry + "}}}}");
        AdHost.storeBlockedDomains(activity, "{\"domains\":{\"blocked.example\":1}}");
        AdHost host = AdHost.targeting(activity, AdSdk.INMOBI);
        run(1); // the SDK's start reads its stored configs in the background
        ad.webView.loadUrl(URL);
        host.addFullscreen(AdSdk.INMOBI, AdFormat.REWARDED, ad);
        run(1);
        return host;
    }

    /** The rewarded ad InMobi loaded for the host, not shown yet; its creative renders in the web view it holds. */
    static final class LoadedRewarded extends InMobiInterstitial {
        final WebView webView;

        LoadedRewarded(Context context) {
            super(context, 1234567890L, new InterstitialAdEventListener() {
            });
            webView = new WebView(context);
        }
    }

    /** InMobi's network adapter as ironSource's repository keeps it (ironSource's InMobi adapter is not here). */
    static final class InMobiNetworkAdapter extends AbstractAdapter {
        InMobiNetworkAdapter(InMobiInterstitial ad) {
            super("InMobi");
            setInterstitialAdapter(new InterstitialUnit(this, ad));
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

    /** Its interstitial ad-unit adapter: the InMobiInterstitial it loaded, by placement, held weakly. */
    static final class InterstitialUnit extends AbstractInterstitialAdapter<InMobiNetworkAdapter> {
        private final Map<String, WeakReference<InMobiInterstitial>> placementToInterstitialAd = new HashMap<>();

        InterstitialUnit(InMobiNetworkAdapter adapter, InMobiInterstitial ad) {
            super(adapter);
            placementToInterstitialAd.put("1234567890", new WeakReference<>(ad));
        }

        @Override
        public void releaseMemory(IronSource.AD_UNIT adUnit, JSONObject config) {
        }
    }
}
