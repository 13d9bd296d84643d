/*
 * A banner data adapter that exposes a Chartboost ad through a MediatorExtraData and an
 * AdDataHolder. Most getters read adInfo. Data, payload and data source come from the holder,
 * which fills itself from the weakly held ad when onAdLoaded runs. Creative id and creative data
 * are always null, and destroy drops the ad reference and clears adInfo.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class ChartboostBannerAd extends BaseDataAdapter {

    /**
     * Held weakly so this adapter does not keep the ad alive. Once the ad is collected, the holder
     * gets a cleared reference.
     */
    public final WeakReference<Object> adRef;
    public final MediatorExtraData adInfo;
    public final AdDataHolder dataHolder;

    public ChartboostBannerAd(Object adRef, MediatorExtraData adInfo, AdDataSource dataSource) {
        this.adRef = new WeakReference<>(adRef);
        this.adInfo = adInfo;
        this.dataHolder = new AdDataHolder(dataSource);
    }


    @NonNull
    @Override
    public String getDataString(@Nullable Object dataObject) {
        return dataHolder == null ? "" : dataHolder.getDataString();
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return null;
    }

    @NonNull
    @Override
    public AdSdk getSdk() {
        return AdSdk.CHARTBOOST;
    }

    @Override
    public void clearState() {
    }

    @Nullable
    @Override
    public ViewGroup getContainer() {
        // The container is the ad itself only when that ad is a ViewGroup; any other ad gives
        // null.
        if (adInfo.getAd() instanceof ViewGroup) {
            return (ViewGroup) adInfo.getAd();
        }
        return null;
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adInfo.getAdUnitId();
    }

    @Override
    public void onPause() {
    }

    @Nullable
    @Override
    public AdConfigDetails<?> getDataSource() {
        return dataHolder;
    }

    @Nullable
    @Override
    public String getPayload() {
        return dataHolder == null ? null : dataHolder.getData();
    }

    @Nullable
    @Override
    public String getCreativeData() {
        return null;
    }

    @Override
    public void onAdLoaded(@Nullable Object adObject) {
        // The holder collects from the reference given at construction rather than from adObject.
        dataHolder.collect(adRef);
    }

    @Nullable
    @Override
    public String getPlacementId() {
        return adInfo.getPlacementId();
    }

    @NonNull
    @Override
    public AdFormatDefinition getBannerFormat() {
        return adInfo.getFormatDefinition(AdFormat.BANNER);
    }

    @NonNull
    @Override
    public AdSdk getAdSdkType() {
        return adInfo.getAdSdk();
    }

    @Override
    public void onActivity(Activity activity) {

    }

    @Override
    public void destroy() {
        // Only these two are released. dataHolder keeps what it collected, so getPayload and
        // getDataString still read it afterwards.
        adRef.clear();
        adInfo.clear();
    }
}
