/*
 * Holds an interstitial ad by weak reference with its extras and parses each loaded ad into a
 * JsonAdHolder, from which the creative type is read. getAdSdk reports the SDK taken from the
 * extras, while getNetworkSdk returns FACEBOOK and the holder is typed as a Facebook interstitial.
 * destroy releases the holder and extras after the base teardown, whereas destroyAdapter only
 * clears the holder.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

import p.haeg.adapter.AdObjectType;

public class InterstitialAdWrapper extends BannerAdapterBase implements AdEventCallbacks {

    public final JsonAdHolder jsonHolder;
    public final MediatorExtraData meta;

    public InterstitialAdWrapper(Object adObj, @Nullable List<String> networkKeys, MediatorExtraData data, @Nullable EventBus eventBus) {
        super(networkKeys, eventBus);
        setAdReference(new WeakReference<>(adObj));
        meta = data;
        // Created from data's SDK, so data must not be null.
        jsonHolder = new JsonAdHolder(meta.getAdSdk(), AdFormat.INTERSTITIAL, AdObjectType.FACEBOOK_INTERSTITIAL);
    }

    @NonNull
    public AdSdk getNetworkSdk() {
        return AdSdk.FACEBOOK;
    }

    public void destroyAdapter() {
        jsonHolder.clear();
    }

    @Nullable
    public String getAdUnitNone() {
        return null;
    }

    public CreativeType getAdInfo() {
        return jsonHolder.getCreativeType();
    }

    @Override
    @NonNull
    public String getAdUnitId() {
        return meta.getAdUnitId();
    }

    @Nullable
    public String getPlacementNull() {
        return null;
    }

    @Nullable
    public JsonAdHolder getAdLoader() {
        return jsonHolder;
    }

    @Nullable
    public AdCallback getAdFormatJson() {
        return AdCallback.INTERSTITIAL_AD_JSON;
    }

    @Nullable
    public String getNetworkNull() {
        return null;
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        // Only a weak reference is passed, so parsing does not keep the ad alive.
        jsonHolder.parseAdMarkup(new WeakReference<>(ad));
    }

    @NonNull
    public AdSdk getAdSdk() {
        return meta.getAdSdk();
    }

    @Override
    public void destroy() {
        // Base teardown runs before the holder and extras are released.
        super.destroy();
        jsonHolder.release();
        meta.release();
    }

}
