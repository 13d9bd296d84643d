/*
 * Turns the "banner" section of a JSON configuration into six detail objects, one per sub-key. The
 * constructor selects that section, or keeps an empty JSONObject when the config is null or has no
 * "banner" key, and then parseAll builds every field. Each parse method reads its key with
 * optJSONObject, so a missing key passes null to the detail constructor instead of throwing.
 */
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

public class BannerAdConfig {

    public RefGenericConfigAdNetworksDetails resConfig;
    public RefGenericConfigAdNetworksDetails wvConfig;
    public RefStringConfigAdNetworksDetails rawConfig;
    public RefStringConfigAdNetworksDetails cidConfig;
    public RefStringConfigAdNetworksDetails latConfig;
    public RefGenericConfigAdNetworksDetails baConfig;
    /**
     * Starts empty so the parse methods can still run without a "banner" section; optJSONObject
     * then returns null for every key.
     */
    public JSONObject json = new JSONObject();

    public BannerAdConfig(@Nullable JSONObject config) {
        if (config != null) {
            if (config.has("banner")) {
                this.json = config.optJSONObject("banner");
            }
        }
        // Runs after json is chosen, so every field reflects this constructor's banner section;
        // calling a parse method again later re-reads the same json.
        parseAll();
    }

    public RefGenericConfigAdNetworksDetails getWvConfig() {
        return wvConfig;
    }

    public void parseBanner() {
        JSONObject config = this.json.optJSONObject("ba");
        baConfig = new RefGenericConfigAdNetworksDetails(config);
    }

    public final void parseCid() {
        JSONObject config = this.json.optJSONObject("cid");
        cidConfig = new RefStringConfigAdNetworksDetails(config);
    }

    public final void parseLat() {
        JSONObject config = this.json.optJSONObject("lat");
        latConfig = new RefStringConfigAdNetworksDetails(config);
    }

    public final void parseAll() {
        parseWv();
        parseBanner();
        parseRaw();
        parseCid();
        parseLat();
        parseRes();
    }

    public final void parseRaw() {
        JSONObject config = this.json.optJSONObject("raw");
        rawConfig = new RefStringConfigAdNetworksDetails(config);
    }

    public final void parseRes() {
        JSONObject config = this.json.optJSONObject("res");
        resConfig = new RefGenericConfigAdNetworksDetails(config);
    }

    public final void parseWv() {
        JSONObject config = this.json.optJSONObject("wv");
        wvConfig = new RefGenericConfigAdNetworksDetails(config);
    }
}
