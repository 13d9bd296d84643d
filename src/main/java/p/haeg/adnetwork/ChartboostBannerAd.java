/*
 * Wraps a loaded banner for the ad-data pipeline, keeping the ad object only through a weak
 * reference while a ChartboostAdDataHolder, built from the adapter config, extracts and holds the
 * banner's data. onAdLoaded hands the weak reference to the holder, and getData, getBannerContent
 * and getDataSource then read from it. Placement, unit, format and SDK details come from the
 * MediatorExtraData, and destroy clears the reference and releases that data.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class ChartboostBannerAd extends AbstractAdDataInfo {

	/**
	 * Weak so this wrapper does not keep the ad object alive; extract receives the reference
	 * itself, not the object.
	 */
	public final WeakReference<Object> adRef;
	public final MediatorExtraData adData;
	public final ChartboostAdDataHolder dataHolder;

	public ChartboostBannerAd(Object adObject, MediatorExtraData adData, ChartboostAdConfig adapterConfig) {
		this.adRef = new WeakReference<>(adObject);
		this.adData = adData;
		this.dataHolder = new ChartboostAdDataHolder(adapterConfig);
	}

	@Override
	@Nullable
	public String getData() {
		return dataHolder == null ? null : dataHolder.getData();
	}

	@Override
	public @NonNull String getBannerContent(@Nullable Object ad) {
		// The ad argument is not used; content always comes from the holder, and it is an empty
		// string only when the holder is absent.
		return dataHolder == null ? "" : dataHolder.getContent();
	}

	@Override
	public @Nullable String getErrorMessage() {
		return null;
	}

	@Override
	@Nullable
	public AdViewDataSource<?> getDataSource() {
		return dataHolder;
	}

	@Override
	@Nullable
	public ViewGroup getParentView() {
		// Returns null when the extra data has no view or its view is not a ViewGroup.
		return adData.getAdView() instanceof ViewGroup ? (ViewGroup) adData.getAdView() : null;
	}

	@Override
	public void onAdLoaded(@Nullable Object ad) {
		dataHolder.extract(adRef);
	}

	@Override
	public @Nullable String getCreativeUrl() {
		return null;
	}

	@Override
	public void destroy() {
		adRef.clear();
		adData.release();
	}

	@Override
	public @NonNull AdSdk getAdSdk() {
		return AdSdk.CHARTBOOST;
	}

	@Override
	public @Nullable String getPlacementName() {
		return adData.getPlacementName();
	}

	@Override
	public @NonNull AdFormatInfo getAdFormat() {
		return adData.getFormatInfo(AdFormat.BANNER);
	}

	@Override
	public @NonNull String getAdUnitId() {
		return adData.getAdUnitId();
	}

	@Override
	public @NonNull AdSdk getSdkType() {
		return adData.getSdkType();
	}

	/**
	 * These three lifecycle hooks do nothing for this banner.
	 */
	@Override
	public void onAttachActivity(Activity activity) {

	}

	@Override
	public void onViewDetached() {

	}

	@Override
	public void onShown() {

	}
}
