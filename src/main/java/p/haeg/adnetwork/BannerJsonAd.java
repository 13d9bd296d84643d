/*
 * Builds a FormatConfig from an optional JSON object, passing the fixed string "banner" along with
 * it.
 */
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class BannerJsonAd extends FormatConfig {


    public BannerJsonAd(@Nullable JSONObject json) {
        super(json, "banner");
    }


}
