/*
 * Converts native ads from the com.facebook.ads library into JSONObject snapshots of their text,
 * image URLs and translations. toJsonAny uses the richer form, which adds the creative type, for
 * NativeAd and the base form for any other NativeAdBase, and returns null for other objects.
 * Errors raised while filling the object are rethrown unchanged through rethrow.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import org.json.JSONObject;

public class NativeAdJsonMapper implements AdDataExtractor {

    public final JSONObject toJson(NativeAdBase ad) {
        JSONObject json = new JSONObject();
        try {

            // Image fields store only the URL, or null when the image is absent; JSONObject.put
            // with a null value removes the key, so absent fields are omitted.
            json.put("icon", ad.getAdIcon() != null ? ad.getAdIcon().getUrl() : null);
            json.put("advertiser", ad.getAdvertiserName());
            json.put("body", ad.getAdBodyText());
            json.put("untrimmedBodyText", ad.getAdUntrimmedBodyText());
            json.put("callToActionText", ad.getAdCallToAction());
            json.put("headline", ad.getAdHeadline());
            json.put("starRating", ad.getAdStarRating());
            json.put("choicesIcon", ad.getAdChoicesIcon() != null ? ad.getAdChoicesIcon().getUrl() : null);
            json.put("choicesImageUrl", ad.getAdChoicesImageUrl());
            json.put("choicesLinkUrl", ad.getAdChoicesLinkUrl());
            json.put("choicesText", ad.getAdChoicesText());
            json.put("coverImage", ad.getAdCoverImage() != null ? ad.getAdCoverImage().getUrl() : null);
            json.put("linkDescription", ad.getAdLinkDescription());
            json.put("socialContext", ad.getAdSocialContext());

            json.put("translation", ad.getAdTranslation());
            json.put("promotedTranslation", ad.getPromotedTranslation());
            json.put("sponsoredTranslation", ad.getSponsoredTranslation());

        } catch (Throwable t) {
            throw rethrow(t);
        }
        return json;
    }

    @Nullable
    @Override
    public DataEnricher getAdSource() {
        return null;
    }

    public final JSONObject toJsonWithCreative(@NonNull NativeAd ad) {
        JSONObject json = new JSONObject();
        try {
            // toJson fills the base fields first, and creativeType is then added to the same
            // object.
            json = toJson(ad);
            json.put("creativeType", ad.getAdCreativeType());

        } catch (Throwable t) {
            throw rethrow(t);
        }
        return json;
    }

    @Nullable
    @Override
    public JSONObject toJsonAny(@NonNull Object ad) {
        // NativeAd is tested first because it is also a NativeAdBase; reversing the order would
        // drop creativeType.
        if (ad instanceof NativeAd) {
            return toJsonWithCreative((NativeAd) ad);
        } else if (ad instanceof NativeAdBase) {
            return toJson((NativeAdBase) ad);
        }
        return null;
    }

    @Nullable
    @Override
    public JSONObject getJsonData(@NonNull Object obj, AdViewDataSource adHandler) {
        // Ignores obj and returns the handler's data only when it is already a JSONObject.
        if (adHandler.getData() instanceof JSONObject)
            return (JSONObject) adHandler.getData();
        return null;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable, checked or not, is thrown
        // unchanged; the RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
