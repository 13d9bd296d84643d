package p.haeg.adnetwork;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import p.haeg.adapter.AdObjectType;

/**
 * {@link MetaDataExtractor} under the name the native and JSON ad readers extend; made with a network's ad (a
 * fullscreen ad's factory does so), it holds the ad weakly and answers it as its data: no creative is read from it.
 */
public class AdDataExtractor<T> extends MetaDataExtractor<T> {
    private WeakReference<T> adRef;

    public AdDataExtractor() {
    }

    /** For a network's ad of the format, read as the object type; the network's reading of it is not in this tree. */
    public AdDataExtractor(AdSdk adSdk, AdFormat adFormat, AdObjectType objectType, ScarBiddingRedirectData loader) {
    }

    @Override
    public void parseAdMarkup(WeakReference<T> adView) {
        adRef = adView;
    }

    @Override
    public Object getData() {
        return adRef != null ? adRef.get() : null;
    }

    @Override
    public void release() {
        adRef = null;
    }
}
