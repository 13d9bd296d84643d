/*
 * Passes a config to CachedAdData under the "interstitial" key and adds nothing else.
 */
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class InterstitialBannerConfig extends CachedAdData {

    public InterstitialBannerConfig(@Nullable JSONObject config) {
        super(config, "interstitial");
    }
}
