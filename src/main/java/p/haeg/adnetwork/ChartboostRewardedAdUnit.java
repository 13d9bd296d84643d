/*
 * Adapts a Chartboost rewarded ad to the banner adapter base, keeping the ad weakly and handing
 * metadata work to a MetaDataExtractor. onAdLoaded gives the extractor either the loaded Activity
 * or the stored ad so it can parse markup, and getLoadState and getCreativeId then read what the
 * extractor found. destroy runs the base teardown before releasing the extractor and the mediator
 * info.
 */
package p.haeg.adnetwork;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChartboostRewardedAdUnit extends BannerAdapterBase implements AdEventCallbacks {

    public final MediatorExtraData adInfo;
    public final AdCallback listener;
    public final MetaDataExtractor<Object> wrappedAd;

    public ChartboostRewardedAdUnit(Object initialAd, @Nullable List<String> sdkLibraryFilter,
                                MediatorExtraData adInfo,
                                @Nullable AdCallback listener,
                                MetaDataExtractor<Object> wrappedAd,
                                @Nullable EventBus eventRegistry) {
        super(sdkLibraryFilter, eventRegistry);
        // A weak reference keeps this unit from holding the ad alive, so getAdReference().get()
        // may later return null.
        this.setAdReference(new WeakReference<>(initialAd));
        this.adInfo = adInfo;
        this.listener = listener;
        this.wrappedAd = wrappedAd;
    }

    @Nullable
    public String getSdkVersion() {
        return null;
    }

    @NonNull
    public AdSdk getSdk() {
        return AdSdk.CHARTBOOST;
    }

    public void release() {
        wrappedAd.clear();
    }

    @NonNull
    public CreativeType getLoadState() {
        MetaDataExtractor<Object> localAd = wrappedAd;
        // Reads the field once into a local; with no extractor the state falls back to
        // CreativeType.UNKNOWN.
        return localAd != null ? localAd.getCreativeType() : CreativeType.UNKNOWN;
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adInfo.getAdUnitId();
    }

    public @Nullable AdCallback getListener() {
        return listener;
    }

    public @Nullable String getCreativeId() {
        MetaDataExtractor<Object> loadedAd = wrappedAd;

        // Only the Chartboost parser reads a creative id; any other extractor yields null.
        if (loadedAd instanceof p.haeg.adapter.ChartboostDataParser) {
            return ((p.haeg.adapter.ChartboostDataParser) loadedAd).getCreativeId();
        }
        return null;
    }

    @Override
    public void onAdLoaded(@Nullable Object adObject) {
        // An Activity is parsed directly; any other argument, null included, is ignored in favour
        // of the ad stored at construction, and nothing is parsed if that ad has been collected.
        if (adObject instanceof Activity) {
            this.wrappedAd.parseAdMarkup(new WeakReference<>(adObject));
        } else {
            if (getAdReference() != null && getAdReference().get() != null) {
                this.wrappedAd.parseAdMarkup(new WeakReference<>(getAdReference().get()));
            }
        }
    }

    public @NonNull AdSdk getAdSdk() {
        return adInfo.getAdSdk();
    }

    @Override
    public void destroy() {
        super.destroy();
        wrappedAd.release();
        adInfo.release();
    }
}
