package p.haeg.adnetwork;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

/**
 * Native GAM ad view that delegates slot, text and refresh handling to GamNativeAd.
 */
public class GamNativeAdapter extends BaseMediatedAdView {


    public final GamNativeAd nativeAdapter;

    public final AdSdk sdk;

    public final MediatorExtraData wrapper;


    public GamNativeAdapter(AdSdk sdk,
                            MediatorExtraData wrapper,
                            NativeAdReflectionIds ids
    ) {
        this.sdk = sdk;
        this.wrapper = wrapper;
        // The native ad is keyed to the wrapper's SDK, not to the sdk parameter.
        nativeAdapter = new GamNativeAd(wrapper.getAdSdk(), AdFormat.NATIVE, ids);
    }

    @Override
    public void attach(Activity activity) {
    }

    @NonNull
    @Override
    public AdSdk getSdk() {
        // Returns the wrapper's SDK while getAdSdk always returns GAM, so the two can differ.
        return wrapper.getAdSdk();
    }

    @Nullable
    @Override
    public String getPlacement() {
        return null;
    }

    @Nullable
    @Override
    public AdViewHolder2<?> getAdViewHolder() {
        return nativeAdapter;
    }

    @Nullable
    @Override
    public ViewGroup getContainer() {
        return null;
    }

    @Override
    public AdCallback getAdCallback() {
        return nativeAdapter.getNativeAdType();
    }

    @Nullable
    @Override
    public String getTag() {
        return null;
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return null;
    }

    @Override
    public void onAdLoaded(@Nullable Object adObject) {
        // The ad object is passed only as a weak reference.
        nativeAdapter.onAdViewAttached(new WeakReference<Object>(adObject));
    }

    @NonNull
    @Override
    public NativeAdSlot getNativeAdSlot() {
        return wrapper.getSlot(AdFormat.NATIVE);
    }

    @NonNull
    @Override
    public String getAdText(@Nullable Object object) {
        return nativeAdapter.getText();
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return wrapper.getAdUnitId();
    }

    @Nullable
    @Override
    public String getPlacementId() {
        return wrapper.getPlacementId();
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.GAM;
    }

    @Nullable
    @Override
    public String getSourceName() {
        return null;
    }

    @Override
    public void destroy() {
        // The native ad is reset before the wrapper is released.
        nativeAdapter.reset();
        wrapper.release();
    }

    @Override
    public void clear() {
    }

    @Override
    public void refresh() {
        nativeAdapter.refresh();
    }
}
