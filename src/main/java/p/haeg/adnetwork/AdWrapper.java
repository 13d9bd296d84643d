package p.haeg.adnetwork;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Wrapper class for ad objects that implements {@link AdEventCallbacks}.
 * Provides access to ad data, metadata, and lifecycle management for different ad types.
 *
 * <p>This class acts as a bridge between the ad network implementation and the application,
 * providing a consistent interface for accessing ad information and handling ad events.</p>
 */
public class AdWrapper extends BannerAdapterBase implements AdEventCallbacks {

    /**
     * Weak so this wrapper does not keep the ad object alive. get() returns null once it is
     * collected or release has run.
     */
    public final WeakReference<Object> adReference;
    public final MediatorExtraData adInstance;
    public final AdFormat adFormat;
    public final MetaDataExtractor<Object> adDelegate;
    public AdSdk getAdSdk() {
        // Always VUNGLE, whatever adFormat or mediator is wrapped. The mediator itself comes from
        // getMediationSdk.
        return AdSdk.VUNGLE;
    }

    @Override
    public void onAdLoaded(@Nullable Object param) {
        // The delegate gets the weak reference, not the object, so the referent may already be
        // gone when it reads it.
        adDelegate.parseAdMarkup(adReference);
    }

    public void onAdPrepared() {
    }

    /**
     * Constructs a new AdWrapper instance.
     *
     * @param adObject The original ad object
     * @param tagsFilter List of tag filters for the ad
     * @param adInstance The wrapped ad instance
     * @param adFormat The format of the ad
     * @param adDelegate The delegate for extracting ad metadata
     * @param eventRegistry The event bus for ad events
     */
    public AdWrapper(Object adObject, @Nullable List<String> tagsFilter, MediatorExtraData adInstance, AdFormat adFormat, MetaDataExtractor<Object> adDelegate, @Nullable EventBus eventRegistry) {
        super(tagsFilter, eventRegistry);
        this.adReference = new WeakReference<>(adObject);
        this.adInstance = adInstance;
        this.adFormat = adFormat;
        this.adDelegate = adDelegate;
    }

    @Nullable
    public AdCallback getAdListener() {
        return this.adDelegate.adCategory();
    }

    @NonNull
    public CreativeType getAdInfo() {
        return adDelegate.getCreativeType();
    }

    @Nullable
    public ViewGroup getAdView() {
        // Only a ViewGroup ad object is returned. Any other object type, or null, gives null.
        if (adInstance.getAdObject() instanceof ViewGroup) {
            return (ViewGroup) adInstance.getAdObject();
        }
        return null;
    }

    @Nullable
    public String getAdLabel() {
       return null;
    }
    /**
     * Returns the ad unit ID from the ad instance.
     */
    @Override
    public @NonNull
    String getAdUnitId() {
        return adInstance.getAdUnitId();
    }

    @Nullable
    public String getCreativeId() {
       return this.adDelegate.getCreativeId();
    }

    /**
     * Returns the mediation SDK information.
     */
    public @NonNull
    AdSdk getMediationSdk() {
        return adInstance.getMediatorSdk();
    }

    /**
     * Releases all resources and clears references to prevent memory leaks.
     * Should be called when the ad is no longer needed.
     */
    public void release() {
        // After release, adReference.get() returns null and the delegate's data is cleared, so
        // getters backed by it should not be relied on.
        super.destroy();
        this.adReference.clear();
        // The constructor accepts these without null checks, so release guards them.
        if (adInstance != null)
            adInstance.release();
        if (adDelegate != null)
            adDelegate.clear();
    }

}
