/*
 * Ad JSON holder labelled "native" over a possibly null JSONObject.
 */
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class NativeAdJson extends AdJsonBase {

    public NativeAdJson(@Nullable JSONObject jObject) {
        super("native", jObject);
    }
}
