package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import com.google.android.gms.ads.nativead.NativeAd;

import org.json.JSONObject;

/**
 * Native adapter of a GMA NativeAd handed to the SDK. Its SDK and native config (the ad unit id) are copied from
 * the request at construction.
 */
public class AdMobNativeAdapter extends NativeAdapterBase<NativeAd> {

    public final AdSdk adSdk;
    public final NativeAdReflectionIds reflectionIds;
    private String nativeConfig;

    public AdMobNativeAdapter(@NonNull MediationParams adRequestParams, @NonNull NativeAdReflectionIds nativeAdReflectionIds) {
        super(adRequestParams);
        this.adSdk = adRequestParams.getMediationSdk();
        this.reflectionIds = nativeAdReflectionIds;
        this.nativeConfig = adRequestParams.getAdUnitId();
    }

    @Override
    @Nullable
    public Object getNullView() {
        // There is no container view for this format.
        return null;
    }

    @Override
    public ExtractorParams buildAdData(@NonNull NativeAd nativeAd, @Nullable JSONObject json) {
        return buildNativeData(nativeAd, json);
    }

    public void loadNativeAd(@NonNull NativeAd adLoader) {
        MediatorExtraData mediatorExtraData = new MediatorExtraData(this.adSdk, adLoader, AdFormat.NATIVE, this.nativeConfig);
        AdapterInspector.inspect(adLoader, mediatorExtraData, "AdMobAdapter");
        // The loader of the network GMA mediated the ad to (AdMob's / GAM's own for their own ad), asked under the
        // adapter's name; one redirected to another adapter leaves the ad unbound.
        setAdLoader(AdInfoProvider.INSTANCE.createLoader(buildParams(adLoader, mediatorExtraData, "AdMobAdapter")));
        if (checkAdapter(getAdLoader(), "AdMobAdapter")) {
            return;
        }
        AdDataBundle bundle = getAdLoader().getOrCreateParams();
        // A bundle (a mediated network's loader) supplies both objects. Otherwise the ad is read by GMA's public
        // names.
        if (bundle != null) {
            setExtractor((AdDataExtractor<Object>) bundle.getExtractor());
            setAdWrapper((BannerAdapterBase) bundle.getNativeAdapter());
        } else {
            // NativeAdJsonConverter's twin on GMA's public names; the ad's view adapter reads its JSON and text where
            // the GAM native config says.
            setExtractor(new GmsNativeAdExtractor());
            setAdWrapper(new GamNativeAdapter(this.adSdk, mediatorExtraData, this.reflectionIds));
        }
        // The extractor's enricher (NativeDataEnricher, on GamNativeSettings / BaseDataEnricher, nowhere) is left out;
        // NativeAdapterBase enriches nothing.
    }

    public ExtractorParams buildNativeData(@NonNull NativeAd adLoader, @Nullable JSONObject json) {
        // The ad's unit and network; the view adapter's ad and its PrebidAdData (members GamNativeAdapter has not)
        // add nothing.
        ExtractorParams adParams = new ExtractorParams(this.nativeConfig, this.adSdk);
        adParams.setJsonData(json);
        return adParams;
    }

    @Override
    public void loadAd(@NonNull NativeAd nativeAd) {
        loadNativeAd(nativeAd);
    }
}
