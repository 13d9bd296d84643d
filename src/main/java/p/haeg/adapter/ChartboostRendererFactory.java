/*
 * Builds the Chartboost interstitial adapter for an ad. Video ads get a video parser and other ads
 * get a parser built from the registry's interstitial config; either way the ad or video object is
 * attached through a weak reference. The parser is stored on the params, and its data type picks
 * the adapter: VAST and JSON have their own adapters, and every other type falls back to the
 * interstitial adapter.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class ChartboostRendererFactory implements AdapterFactory {
    @Override
    @NonNull
    public AdDataProvider createAdRenderer(@NonNull AdNetworkParams params) {

        ChartboostInterstitialConfig adSdkAd = (ChartboostInterstitialConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL);

        AdDataParser parser;
        if (params.isVideo()) {
            parser = new ChartboostVideoDataParser();
            parser.attach(new WeakReference<>(params.getVideoObject()));
        } else {
            ChartboostDataParser dataParser = new ChartboostDataParser(adSdkAd);
            dataParser.attach(new WeakReference<>(params.getAdObject()));
            parser = dataParser;
        }
        params.setDataParser(parser);


        switch (parser.getDataType()) {
            case VAST:
                return new ChartboostVastAdapter(params);
            case JSON:
                return new ChartboostJsonAdapter(params);
            default:
                return new ChartboostInterstitialAdapter(params);
        }
    }
}
