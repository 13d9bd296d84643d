/*
 * Presents a GAM native ad through the banner adapter interface, backed by a GamNativeAd built
 * from the extra data's SDK and the given reflection ids. Ad identity comes from wrapper, loading
 * and refreshing go to the native ad, and most of the remaining getters return null.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class GamNativeAdapter extends BannerAdapterBase {


    public final GamNativeAd nativeAdapter;

    public final AdSdk sdk;

    public final MediatorExtraData wrapper;


    public GamNativeAdapter(AdSdk sdk,
                            MediatorExtraData wrapper,
                            NativeAdReflectionIds ids
    ) {
        // The base class gets two nulls; everything this adapter needs comes from its own fields.
        super(null, null);
        this.sdk = sdk;
        this.wrapper = wrapper;
        nativeAdapter = new GamNativeAd(wrapper.getAdSdk(), AdFormat.NATIVE, ids);
    }

    public void attach(Activity activity) {
    }

    @NonNull
    public AdSdk getSdk() {
        // The SDK is read from wrapper, so it can differ from the sdk field and from getAdSdk,
        // which always returns GAM.
        return wrapper.getAdSdk();
    }

    @Nullable
    public String getPlacement() {
        return null;
    }

    @Nullable
    public MetaDataExtractor<?> getAdViewHolder() {
        return nativeAdapter;
    }

    @Nullable
    public ViewGroup getContainer() {
        return null;
    }

    public AdCallback getAdCallback() {
        return nativeAdapter.getNativeAdType();
    }

    @Nullable
    public String getTag() {
        return null;
    }

    @Nullable
    public String getCreativeId() {
        return null;
    }

    @Override
    public void onAdLoaded(@Nullable Object adObject) {
        // The loaded object is handed on weakly, and the base onAdLoaded is not called.
        nativeAdapter.onAdViewAttached(new WeakReference<Object>(adObject));
    }

    // The ad's native slot (NativeAdSlot, MediatorExtraData.getSlot) is nowhere in the tree.
    // @NonNull
    // @Override
    // public NativeAdSlot getNativeAdSlot() {
    //     return wrapper.getSlot(AdFormat.NATIVE);
    // }

    @NonNull
    public String getAdText(@Nullable Object object) {
        // The object argument is unused; the text always comes from the native ad.
        return nativeAdapter.getText();
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return wrapper.getAdUnitId();
    }

    @Nullable
    public String getPlacementId() {
        // Returns the same ad unit id as getAdUnitId.
        return wrapper.getAdUnitId();
    }

    @NonNull
    public AdSdk getAdSdk() {
        return AdSdk.GAM;
    }

    @Nullable
    public String getSourceName() {
        return null;
    }

    @Override
    public void destroy() {
        // The native ad is reset before wrapper is released, and the base destroy is not called.
        nativeAdapter.reset();
        wrapper.release();
    }

    public void clear() {
    }

    public void refresh() {
        nativeAdapter.refresh();
    }
}
