package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Interstitial wrapper whose network SDK is always FACEBOOK, while the ad SDK comes from meta.
 */
public class InterstitialAdWrapper extends BannerAdapterBase implements AdEventCallbacks {

    public final JsonAdHolder jsonHolder;
    public final MediatorExtraData meta;

    public InterstitialAdWrapper(Object adObj, @Nullable List<String> networkKeys, MediatorExtraData data, @Nullable EventBus eventBus) {
        super(networkKeys, eventBus);
        setAdRef(new WeakReference<>(adObj));
        meta = data;
        // The holder takes its ad SDK from meta, so meta must be non-null here.
        jsonHolder = new JsonAdHolder(meta.getAdSdk(), AdFormat.INTERSTITIAL, AdObjectType.FACEBOOK_INTERSTITIAL);
    }

    @Override
    @NonNull
    public String getAdUnitTitle(@Nullable Object object) {
        // Uses meta's network name unless it is empty, otherwise falls back to the holder's name.
        return !TextUtils.isEmpty(meta.getNetworkName(getAdSdk(), getNetworkSdk())) ? meta.getNetworkName(getAdSdk(), getNetworkSdk()) : jsonHolder.getNetworkName();
    }

    @Override
    @NonNull
    public AdSdk getNetworkSdk() {
        return AdSdk.FACEBOOK;
    }

    @Override
    public void destroyAdapter() {
        // Clears only the holder. Unlike destroy, meta is not released.
        jsonHolder.clear();
    }

    @Nullable
    @Override
    public String getAdUnitNone() {
        return null;
    }

    @Override
    public CreativeType getAdInfo() {
        return jsonHolder.getCreativeType();
    }

    @Override
    @NonNull
    public String getAdUnitId() {
        return meta.getAdUnitId();
    }

    @Nullable
    @Override
    public String getPlacementNull() {
        return null;
    }

    @Nullable
    @Override
    public AdViewHolder2 getAdLoader() {
        return jsonHolder;
    }

    @Nullable
    @Override
    public AdCallback getAdFormatJson() {
        return AdCallback.INTERSTITIAL_AD_JSON;
    }

    @Nullable
    @Override
    public String getNetworkNull() {
        return null;
    }

    @Nullable
    @Override
    public String getAdWinnerId() {
        return jsonHolder.getWinnerId();
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        // Held weakly so the holder does not keep the ad alive.
        jsonHolder.setAd(new WeakReference<>(ad));
    }

    @Nullable
    @Override
    public String getAdUnitKey() {
        return meta.getAdUnitKey();
    }

    @NonNull
    @Override
    public AdDimensions getAdFormatType() {
        return meta.getDimensions(AdFormat.INTERSTITIAL);
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return meta.getAdSdk();
    }

    @Override
    public void destroy() {
        // Base teardown runs first, then the holder and meta are released.
        super.destroy();
        jsonHolder.destroy();
        meta.release();
    }

}
