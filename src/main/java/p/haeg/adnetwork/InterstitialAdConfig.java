/*
 * Builds four detail objects from sub-keys of the section selected by BaseFormatConfig, alongside
 * what the base load reads. load runs the base step first, then each parse method reads its key
 * from getJsonObject with optJSONObject, so a missing key reaches the detail constructor as null
 * instead of throwing.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Reads the "interstitial" section through BaseFormatConfig and adds four interstitial-only keys.
 */
public class InterstitialAdConfig extends BaseFormatConfig {

    public RefGenericConfigAdNetworksDetails maxAdViewConfig;
    public RefGenericConfigAdNetworksDetails wvConfig;
    public RefStringConfigAdNetworksDetails fCloseConfig;
    public RefGenericConfigAdNetworksDetails lObjConfig;

    public InterstitialAdConfig(@Nullable JSONObject config) {
        super(config, "interstitial");
        // Runs once the super constructor has returned, when getJsonObject can supply the section
        // chosen there.
        load();
    }

    @Override
    public void load() {
        // Base parsing comes first; the four calls after it depend only on getJsonObject, not on
        // each other.
        super.load();
        parseMaxAdView();
        parseWv();
        parseFClose();
        parseLObj();
    }

    public RefGenericConfigAdNetworksDetails getWvConfig() {
        return wvConfig;
    }

    public RefStringConfigAdNetworksDetails getFCloseConfig() {
        return fCloseConfig;
    }

    public RefGenericConfigAdNetworksDetails getLObjConfig() {
        return lObjConfig;
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getMaxAdViewConfig() {
        return maxAdViewConfig;
    }

    public final void parseLObj() {
        JSONObject config = getJsonObject().optJSONObject("l_obj");
        this.lObjConfig = new RefGenericConfigAdNetworksDetails(config);
    }

    public final void parseFClose() {
        JSONObject config = getJsonObject().optJSONObject("f_close");
        this.fCloseConfig = new RefStringConfigAdNetworksDetails(config);
    }

    public final void parseMaxAdView() {
        JSONObject config = getJsonObject().optJSONObject("max_adview");
        this.maxAdViewConfig = new RefGenericConfigAdNetworksDetails(config);
    }

    public final void parseWv() {
        JSONObject config = getJsonObject().optJSONObject("wv");
        this.wvConfig = new RefGenericConfigAdNetworksDetails(config);
    }

}
