package start;

import com.mibefen.sdk.adapter.AdQualityAdNetworkProperties;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Viber Exchange native ads: a host app that targets Viber Exchange hands the started SDK the winning
 * bid's properties of the native ad it got; the native resolver gives it the VIBER_EXCHANGE_NATIVE type, whose handler
 * (AdQualityAdapter) reads the seat bid (SeatBidAd) and makes the bid's ad unit (ViberExchangeAdUnit): the app hears the
 * ad was analysed on load, for Viber Exchange, under the bid's mediation ad unit.
 */
public class ViberNativeTest extends ProgramTest {
    private static final String BID =
            "{\"seatbid\": [{\"bid\": [{\"adm\": \"{\\\"native\\\": {\\\"title\\\": \\\"Viber\\\"}}\", "
                    + "\"ext\": {\"bidder\": {\"bid_prices\": {\"publisher\": {\"price\": \"0.42\", \"currency\": \"USD\"}}}}}]}]}";

    @Test
    public void aWinningBidIsAnalysedOnLoadUnderItsAdUnit() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.VIBER_EXCHANGE);
        AdQualityAdNetworkProperties ad = new AdQualityAdNetworkProperties(AdSdk.VIBER_EXCHANGE, "viber-native-unit-3",
                "viber-creative-9", AdDataType.JSON, BID);
        MibeFen.addNativeAd(AdSdk.VIBER_EXCHANGE, ad, host);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, ad, AdSdk.VIBER_EXCHANGE);
        assertEquals("viber-native-unit-3", host.results.get(0).getUnitId());
    }

    /** A Viber ad handed as something other than its bid's properties (here its markup) has no handler: not supported. */
    @Test
    public void markupHandedAsTheNativeAdIsNotSupported() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.VIBER_EXCHANGE);
        String markup = "<div>Viber</div>";
        MibeFen.addNativeAd(AdSdk.VIBER_EXCHANGE, markup, host);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH, markup,
                AdSdk.VIBER_EXCHANGE);
    }
}
