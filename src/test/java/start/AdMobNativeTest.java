package start;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import android.app.Application;
import android.content.Context;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Ad-quality SDK, AdMob native: a host app that targets AdMob hands the started SDK the NativeAd it loaded;
 * the SDK's native resolver gives it the AdMob native type, whose handler (AdMobNativeAdapter, on NativeAdapterBase)
 * sets the ad's extractor (GmsNativeAdExtractor), which reads the ad's assets (headline, body, call to action, ...)
 * into its JSON on load, and its ad unit (the view adapter GamNativeAdapter, whose GamNativeAd reads the ad's JSON
 * where GAM's native config says). GMA's public native ad names no creative: the app hears the ad will be analysed on
 * display.
 */
public class AdMobNativeTest extends ProgramTest {
    /**
     * GAM's native config: the ad's JSON is what its "adJson" method gives, one level down, with a headline; Pangle's:
     * its JSON and creative id ("cid") two levels down in a GMA ad that holds a Pangle ad; Audience Network's: its JSON
     * with its creative id ("ct") two levels down in a GMA ad that holds an Audience Network ad.
     */
    private static final String STORED =
            "{\"adSdks\": {\"gam\": {\"native\": {\"data\": {\"md\": 1, \"me\": [\"adJson\"], \"keys\": [\"headline\"]}}}, "
            + "\"pangle\": {\"native\": {\"data\": {\"md\": 2, \"keys\": [\"title\"]}, \"crid\": {\"md\": 2, \"keys\": [\"cid\"]}}}, "
            + "\"facebook\": {\"banner\": {\"data\": {\"md\": 2, \"keys\": [\"ct\"]}}}}}";

    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, STORED);
    }

    @Test
    public void aNativeAdIsReadByItsExtractorOnLoad() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB);
        LoadedNativeAd ad = new LoadedNativeAd();
        MibeFen.addNativeAd(AdSdk.ADMOB, ad, host);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, AdSdk.ADMOB);
        assertEquals(List.of("icon", "advertiser", "body", "callToAction", "headline", "price", "starRating", "store",
                "images"), ad.read);
    }

    /** On load the ad's view adapter (GamNativeAdapter) asks the ad for its JSON where GAM's native config says. */
    @Test
    public void theViewAdapterReadsTheAdsJsonWhereTheGamNativeConfigSays() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB);
        LoadedNativeAd ad = new LoadedNativeAd();
        MibeFen.addNativeAd(AdSdk.ADMOB, ad, host);
        run(1);
        assertTrue(ad.jsonAsked);
    }

    /**
     * A native ad GMA mediated to Pangle (its response names Pangle's adapter) holds Pangle's ad: the handler asks
     * Pangle's native loader, whose extractor reads the ad's creative where Pangle's config says, so the ad is analysed
     * on load (read as AdMob's own, it would be analysed on display).
     */
    @Test
    public void aNativeAdMediatedToPangleIsReadAsPangles() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB, AdSdk.PANGLE);
        MediatedNativeAd ad = new MediatedNativeAd();
        MibeFen.addNativeAd(AdSdk.ADMOB, ad, host);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, ad, AdSdk.ADMOB);
    }

    /**
     * A native ad GMA mediated to Audience Network holds Audience Network's ad: the handler asks the network's native
     * loader, whose extractor (JsonAdHolder) reads the ad's JSON and creative id where Audience Network's config says,
     * so the ad is analysed on load.
     */
    @Test
    public void aNativeAdMediatedToAudienceNetworkIsReadAsAudienceNetworks() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB, AdSdk.FACEBOOK);
        AudienceNetworkMediatedNativeAd ad = new AudienceNetworkMediatedNativeAd(activity);
        MibeFen.addNativeAd(AdSdk.ADMOB, ad, host);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, ad, AdSdk.ADMOB);
    }

    /** An AdMob banner view handed as a native ad is no NativeAd: it has no native type and is not supported. */
    @Test
    public void aBannerHandedAsANativeAdIsNotSupported() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.ADMOB);
        AdView banner = new AdView(activity);
        MibeFen.addNativeAd(AdSdk.ADMOB, banner, host);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH, banner,
                AdSdk.ADMOB);
    }

    /** A native ad as GMA holds it once loaded; it notes which of its assets were read. */
    static class LoadedNativeAd extends NativeAd {
        final List<String> read = new ArrayList<>();
        boolean jsonAsked;

        String adJson() {
            jsonAsked = true;
            return "{\"headline\": \"AdMob native\"}";
        }

        private String read(String asset, String value) {
            read.add(asset);
            return value;
        }

        @Override public ResponseInfo getResponseInfo() { return new ResponseInfo(); }
        @Override public String getHeadline() { return read("headline", "AdMob native"); }
        @Override public String getBody() { return read("body", "Body"); }
        @Override public String getCallToAction() { return read("callToAction", "Install"); }
        @Override public String getAdvertiser() { return read("advertiser", "Advertiser"); }
        @Override public String getPrice() { return read("price", null); }
        @Override public Double getStarRating() { read.add("starRating"); return 4.5; }
        @Override public String getStore() { return read("store", "Google Play"); }
        @Override public Image getIcon() { read.add("icon"); return null; }
        @Override public List<Image> getImages() { read.add("images"); return Collections.emptyList(); }
    }

    /** A native ad GMA filled through Pangle's mediation adapter: it holds the Pangle ad. */
    static class MediatedNativeAd extends LoadedNativeAd {
        private final PangleNativeTest.LoadedNativeAd pangleAd = new PangleNativeTest.LoadedNativeAd();

        @Override public ResponseInfo getResponseInfo() {
            return new ResponseInfo("com.google.ads.mediation.pangle.PangleMediationAdapter");
        }
    }

    /** A native ad GMA filled through Audience Network's mediation adapter: it holds the Audience Network ad. */
    static class AudienceNetworkMediatedNativeAd extends LoadedNativeAd {
        private final FacebookNativeTest.LoadedNativeAd audienceNetworkAd;

        AudienceNetworkMediatedNativeAd(Context context) {
            audienceNetworkAd = new FacebookNativeTest.LoadedNativeAd(context);
        }

        @Override public ResponseInfo getResponseInfo() {
            return new ResponseInfo("com.google.ads.mediation.facebook.FacebookMediationAdapter");
        }
    }
}
