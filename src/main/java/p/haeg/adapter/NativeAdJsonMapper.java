/*
 * Maps a Google Mobile Ads native ad to a JSONObject. convert accepts only NativeAd instances and
 * returns null for anything else. extractData instead returns the bid's data when that data is
 * already a JSONObject. Any failure while building the JSON leaves as an unchecked throw through
 * rethrow.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdJsonMapper implements NativeMapper {

    public final JSONObject nativeAdToJson(@NonNull NativeAd nativeAd) {

        try {
            JSONObject json = new JSONObject();
            // Android's JSONObject.put removes a key whose value is null, so an absent value
            // leaves its key out rather than storing null.
            json.put("icon", nativeAd.e() != null ? nativeAd.e().c : null);
            json.put("advertiser", nativeAd.a());
            json.put("body", nativeAd.b());
            json.put("callToActionText", nativeAd.c());
            json.put("headline", nativeAd.d());
            json.put("price", nativeAd.g());
            json.put("starRating", nativeAd.i());
            json.put("store", nativeAd.j());

            ArrayList images = nativeAd.f();
            if (images != null) {
                // Images go under their index as the key, beside the named keys, so two images add
                // the keys "0" and "1".
                for (int i = 0; i < images.size(); i++) {
                    json.put(String.valueOf(i), ((com.google.android.gms.internal.ads.xr) images.get(i)).c);
                }
            }
            return json;
        } catch (Throwable throwable) {
            // Written as a throw so the compiler sees the method end; rethrow itself throws the
            // original throwable, checked or not.
            throw rethrow(throwable);
        }
    }


    @Override
    public @Nullable
    AdExtras getAdExtras() {
        return null;
    }

    @Override
    public @Nullable
    JSONObject convert(@NonNull Object object) {
        if (object instanceof NativeAd) {
            return nativeAdToJson((NativeAd) object);
        }
        return null;
    }

    public final JSONObject mediaViewToJson(j3.e mediaView) throws JSONException {
        JSONObject json = new JSONObject();
        List<String> assetNames = mediaView.a();
        // Every asset name gets the same view text under "<name>_text". It gets "<name>_image"
        // only when the image is non-null.
        for (int i = 0; i < assetNames.size(); i++) {
            String textKey = assetNames.get(i) + "_text";
            json.put(textKey, mediaView.getText());
            com.google.android.gms.internal.ads.xr mainImage = mediaView.getImage();
            if (mainImage != null) {
                json.put(assetNames.get(i) + "_image", mainImage.c);
            }
        }
        return json;
    }

    @Override
    public @Nullable JSONObject extractData(@NonNull Object object, AdConfigDetails bid) {
        // Only the bid is read; a bid whose data is not a JSONObject gives null.
        return (bid.getData() instanceof JSONObject) ? (JSONObject) bid.getData() : null;
    }

    // Throws a checked exception without declaring or wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs and the throwable leaves unchanged. At the
        // call site T is inferred as RuntimeException.
        throw (T) thrown;
    }
}
