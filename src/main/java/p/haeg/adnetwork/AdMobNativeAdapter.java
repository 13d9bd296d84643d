package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

/**
 * Native adapter driven by a NativeAdLoader. Its SDK and native config are copied from the request
 * at construction.
 */
public class AdMobNativeAdapter extends NativeAdapterBase {

    public final AdSdk adSdk;
    public final NativeAdReflectionIds reflectionIds;

    public AdMobNativeAdapter(@NonNull AdRequestParams adRequestParams, @NonNull NativeAdReflectionIds nativeAdReflectionIds) {
        super(adRequestParams);
        this.adSdk = adRequestParams.getAdSdk();
        this.reflectionIds = nativeAdReflectionIds;
        this.nativeConfig = adRequestParams.getNativeConfig();
    }

    @Override
    @Nullable
    public Object getAdContainer() {
        // There is no container view for this format.
        return null;
    }

    @Override
    public AdParams createAdParams(@NonNull Object obj, @Nullable JSONObject jSONObject) {
        if (obj != null) {
            Unreachable.report();
            return null;
        }
        return buildNativeData(null, jSONObject);
    }

    public void loadNativeAd(@NonNull NativeAdLoader adLoader) {
        MediatorExtraData mediatorExtraData = new MediatorExtraData(this.adSdk, adLoader, AdFormat.NATIVE, this.nativeConfig);
        AdapterInspector.inspect(adLoader, mediatorExtraData, "AdMobAdapter");
        this.adInfo = AdInfoProvider.AdCallbackFactory.create(findAdapter(adLoader, mediatorExtraData, "AdMobAdapter"));
        // On error, extractor, nativeAdapter and dataEnricher keep whatever values they held
        // before.
        if (hasError(this.adInfo, "AdMobAdapter")) {
            return;
        }
        AdDataBundle bundle = this.adInfo.getBundle();
        // A bundle supplies both objects. Otherwise defaults are built from the SDK, extra data
        // and reflection ids.
        if (bundle != null) {
            this.extractor = bundle.getExtractor();
            this.nativeAdapter = bundle.getNativeAdapter();
        } else {
            this.extractor = new NativeAdJsonConverter();
            this.nativeAdapter = new GamNativeAdapter(this.adSdk, mediatorExtraData, this.reflectionIds);
        }
        AdDataExtractor adDataExtractor = this.extractor;
        // The extractor's own enricher takes priority. If there is no extractor, dataEnricher is
        // left unchanged.
        if (adDataExtractor != null) {
            DataEnricher enricher = adDataExtractor.getEnricher();
            if (enricher != null) {
                this.dataEnricher = enricher;
                return;
            }
            this.dataEnricher = new NativeDataEnricher();
        }
    }

    public AdParams buildNativeData(@NonNull NativeAdLoader adLoader, @Nullable JSONObject jSONObject) {
        // nativeAdapter must already be set by loadNativeAd. Otherwise this throws
        // NullPointerException.
        AdParams adParams = new AdParams(null, this.nativeAdapter.getNativeAd());
        // Only a PrebidAdData response contributes ad data. Other responses leave it unset.
        if (this.nativeAdapter.getAdResponse() instanceof PrebidAdData) {
            adParams.setAdData(((PrebidAdData) this.nativeAdapter.getAdResponse()).getAdData());
        }
        return adParams;
    }

    @Override
    public void loadAd(@NonNull Object obj) {
        if (obj == null) {
            loadNativeAd(null);
            return;
        }
        Unreachable.report();
    }
}
