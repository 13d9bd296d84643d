/*
 * Turns a native-ad load request into adapter components. load casts the incoming object to a
 * native loader and passes it to onLoadRequested. That method logs the request and builds an ad
 * state from it. Unless shouldSkip vetoes, it takes the json mapper, adapter and extras from the
 * state's result, or falls back to native defaults. buildAdData then creates a placeholder from
 * the chosen adapter's request id, so it depends on onLoadRequested having set adapter first.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

public class AdMobNativeAd extends BaseNativeAd {

    public final NativeListener listener;
    public final AdSdk sdk;

    public AdMobNativeAd(@NonNull MediationParams params, @NonNull NativeListener listener) {
        super(params);
        this.sdk = params.getAdSdk();
        this.listener = listener;
        this.adUnitName = params.getAdUnitName();
    }

    @Override
    public AdDataPlaceholder buildAdData(@NonNull Object loader, @Nullable JSONObject jsonObject) {
        return loadNativeAd((AdMobTypes.NativeLoader) loader, jsonObject);
    }

    /**
     * The placeholder gets no parent data, only the adapter's request id. An ad size is copied
     * only when the adapter's config details are PrebidConfigDetails.
     */
    public AdDataPlaceholder loadNativeAd(@NonNull AdMobTypes.NativeLoader loader, @Nullable JSONObject jsonObject) {
        AdDataPlaceholder tempAdData = new AdDataPlaceholder(null, adapter.getRequestId());
        if (adapter.getConfigDetails() instanceof PrebidConfigDetails) {
            tempAdData.setAdSize(((PrebidConfigDetails) adapter.getConfigDetails()).getAdSizeData());
        }
        return tempAdData;
    }

    public void onLoadRequested(@NonNull AdMobTypes.NativeLoader loader) {
        MediatorExtraData extraData = new MediatorExtraData(sdk, loader, AdFormat.NATIVE, adUnitName);
        AdLogHelper.logAdapter(loader, extraData, "AdMobAdapter");
        adState = AdStateFactory.INSTANCE.create(buildAdapterData(loader, extraData, "AdMobAdapter"));
        // When shouldSkip returns true, jsonMapper, adapter and extras keep whatever values they
        // held before this call.
        if (!shouldSkip(adState, "AdMobAdapter")) {
            AdapterResult res = adState.getAdapterResult();
            // A null result means the state supplied no prepared components. Native defaults are
            // then built from this sdk, the extra data and the listener.
            if (res != null) {
                jsonMapper = res.getJsonMapper();
                adapter = res.getAdapter();
            } else {
                jsonMapper = new NativeAdJsonMapper();
                adapter = new NativeAdapterImpl(sdk, extraData, listener);
            }
            // extras is only assigned when a mapper exists. A mapper that has no extras gets a new
            // NativeDataEnricher.
            if (jsonMapper != null) {
                AdExtras adExtras = jsonMapper.getExtras();
                if (adExtras != null) {
                    extras = adExtras;
                } else {
                    extras = new NativeDataEnricher();
                }
            }
        }
    }

    @Override
    public void load(@NonNull Object obj) {
        onLoadRequested((AdMobTypes.NativeLoader) obj);
    }

    @Override
    @Nullable
    public Object getNativeAd() {
        return null;
    }
}
