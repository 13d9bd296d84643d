/*
 * Turns AdMob native ads into JSONObject data for the ad-data pipeline. toJson accepts only
 * NativeAd instances; it fills fixed keys from the ad's getters and adds one numbered key per
 * image. getJsonData instead returns the data a view source already holds, but only when that data
 * is a JSONObject. JSON errors are rethrown unchecked through sneakyThrow.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.s30;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdJsonConverter implements AdDataExtractor {

    @Nullable
    @Override
    public DataEnricher getNullPlaceholder() {
        return null;
    }

    @Nullable
    @Override
    public JSONObject toJson(@NonNull Object customAd) {
        // Any other object type yields null rather than an error.
        if (customAd instanceof NativeAd) {
            return nativeAdToJson((NativeAd) customAd);
        }
        return null;
    }

    @Nullable
    @Override
    public JSONObject getJsonData(@NonNull Object adObject, AdViewDataSource adViewHolder2) {
        // Only a JSONObject already held by the data source is returned; the ad object itself is
        // not read.
        if (adViewHolder2.getData() instanceof JSONObject) {
            return (JSONObject) adViewHolder2.getData();
        }
        return null;
    }


    public final JSONObject assetsToJson(i3.e customAd) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // For each asset name, the same text and image from customAd are stored under keys built
        // by s30.o from the name and "_text" or "_image". For example, two names give up to four
        // keys with repeated values, and image keys are left out when getImage returns null.
        List<String> assetList = customAd.a();
        for (int i = 0; i < assetList.size(); i++) {
            jsonObject.put(s30.o(new StringBuilder(), assetList.get(i), "_text"), customAd.getText());
            com.google.android.gms.internal.ads.as image = customAd.getImage();
            if (image != null) {
                jsonObject.put(s30.o(new StringBuilder(), assetList.get(i), "_image"), image.c);
            }
        }
        return jsonObject;
    }


    public final JSONObject nativeAdToJson(@NonNull NativeAd nativeAd) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so a missing icon
            // or field leaves that key out instead of storing null.
            jsonObject.put("icon", nativeAd.e() != null ? nativeAd.e().c : null);
            jsonObject.put("advertiser", nativeAd.a());
            jsonObject.put("body", nativeAd.b());
            jsonObject.put("callToActionText", nativeAd.c());
            jsonObject.put("headline", nativeAd.d());
            jsonObject.put("price", nativeAd.g());
            jsonObject.put("starRating", nativeAd.i());
            jsonObject.put("store", nativeAd.j());
            // Images are stored under their list index, so two images give keys "0" and "1" next
            // to the named fields.
            ArrayList<com.google.android.gms.internal.ads.as> images = nativeAd.f();
            if (images != null) {
                for (int i = 0; i < images.size(); i++) {
                    jsonObject.put(String.valueOf(i), images.get(i).c);
                }
            }
            return jsonObject;
        } catch (Throwable throwable) {
            // Any Throwable, including the checked JSONException, leaves this method unchanged and
            // undeclared.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception passes through as it
        // is; the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
