package p.haeg.adnetwork;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Wraps a Chartboost ad for the base banner adapter. The initial ad is held only weakly, and all
 * metadata is read through the extractor.
 */
public class ChartboostAdWrapper2 extends BannerAdapterBase implements AdEventCallbacks {

    public final MediatorExtraData adInfo;
    public final AdCallback listener;
    public final MetaDataExtractor<Object> wrappedAd;

    public ChartboostAdWrapper2(Object initialAd, @Nullable List<String> sdkLibraryFilter,
                                MediatorExtraData adInfo,
                                @Nullable AdCallback listener,
                                MetaDataExtractor<Object> wrappedAd,
                                @Nullable EventBus eventRegistry) {
        super(sdkLibraryFilter, eventRegistry);
        // A weak reference means the wrapper never keeps the network's ad object alive by itself.
        this.setAdRef(new WeakReference<>(initialAd));
        this.adInfo = adInfo;
        this.listener = listener;
        this.wrappedAd = wrappedAd;
    }

    @Override
    @NonNull
    public String resolveAdId(@Nullable Object any) {
        String configuredAdUnitId = adInfo.resolveAdUnitId(getAdSdk(), getSdk());
        // A configured id wins. A null or empty one ("") falls back to the id that the extractor
        // reads from the ad.
        return (configuredAdUnitId != null && !configuredAdUnitId.isEmpty())
                ? configuredAdUnitId
                : wrappedAd.extractAdUnitId();
    }

    @Nullable
    @Override
    public String getSdkVersion() {
        return null;
    }

    @NonNull
    @Override
    public AdSdk getSdk() {
        return AdSdk.CHARTBOOST;
    }

    @Override
    public void release() {
        wrappedAd.onRelease();
    }

    @NonNull
    @Override
    public CreativeType getLoadState() {
        MetaDataExtractor<Object> localAd = wrappedAd;
        // The field is read once into a local. A null extractor yields UNKNOWN instead of
        // throwing.
        return localAd != null ? localAd.extractCreativeType() : CreativeType.UNKNOWN;
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adInfo.getAdUnitId();
    }

    @Override
    public @Nullable String getAdKey() {
        return wrappedAd.extractAdKey();
    }

    @Override
    public @Nullable AdViewHolder2<?> getWrappedAd() {
        return wrappedAd;
    }

    @Override
    public @Nullable AdCallback getListener() {
        return listener;
    }

    @Override
    public @Nullable String getAdPlacement() {
        return wrappedAd.extractAdPlacement();
    }

    @Override
    public @Nullable String getCreativeId() {
        MetaDataExtractor<Object> loadedAd = wrappedAd;

        // CreativeAdData is checked first. An extractor of neither type yields null.
        if (loadedAd instanceof CreativeAdData) {
            return ((CreativeAdData) loadedAd).getCreativeId();
        } else if (loadedAd instanceof JsonAdData) {
            return ((JsonAdData) loadedAd).getCreativeId();
        }
        return null;
    }

    @Override
    public void onAdLoaded(@Nullable Object adObject) {
        // An Activity passed in becomes the loaded ad. Otherwise the tracked ad is used, and if
        // there is none the stored reference is left as it was.
        if (adObject instanceof Activity) {
            this.wrappedAd.setLoadedAdRef(new WeakReference<>(adObject));
        } else {
            if (getTrackedAd() != null) {
                this.wrappedAd.setLoadedAdRef(new WeakReference<>(getTrackedAd()));
            }
        }
    }

    @Override
    public @Nullable String getAdSdkKey() {
        return adInfo.getSdkKey();
    }

    @Override
    public @NonNull AdDimensions getAdFormat() {
        // Always reports interstitial dimensions, whatever format the config holds.
        return adInfo.getAdDimensions(AdFormat.INTERSTITIAL);
    }

    @Override
    public @NonNull AdSdk getAdSdk() {
        return adInfo.getAdSdk();
    }

    @Override
    public void destroy() {
        // Base teardown runs first, then the extractor is destroyed, then adInfo is cleared.
        super.destroy();
        wrappedAd.onDestroy();
        adInfo.clear();
    }
}
