package p.haeg.adnetwork;

import com.mibefen.sdk.engine.adformat.AdDataType;

import java.lang.ref.WeakReference;

/**
 * The base of each network's meta-data extractor: what it reads from an ad (its data, creative id, data and creative
 * type) until it is released. An extractor that has read nothing answers with no data, an empty creative id and
 * unknown types.
 */
public abstract class MetaDataExtractor<T> {

    /** Reads the ad's markup from its view. */
    public void parseAdMarkup(WeakReference<T> adView) {
    }

    public void start() {
    }

    public String getHtmlContent() {
        return null;
    }

    public void clear() {
    }

    public Object getData() {
        return null;
    }

    public String getCreativeId() {
        return "";
    }

    public AdDataType getDataType() {
        return AdDataType.UNKNOWN;
    }

    public CreativeType getCreativeType() {
        return CreativeType.UNKNOWN;
    }

    /** The advertiser's domain; empty when the extractor read none. */
    public String advertiserDomain() {
        return "";
    }

    /** The ad's category (its template); null when the extractor read none. */
    public AdCallback adCategory() {
        return null;
    }

    /** Told when the ad makes its impression. */
    public void onAdImpression() {
    }

    public void release() {
    }
}
