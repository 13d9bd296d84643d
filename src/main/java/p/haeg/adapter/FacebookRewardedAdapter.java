/*
 * Extracts metadata from a Facebook rewarded ad. It pulls a JSON object out of the ad using the
 * configured JSON settings, then answers creative type, creative id and request id from that JSON.
 * The config is loaded at construction and reloaded by reset. clear drops the parsed JSON, so
 * every getter falls back to its empty result until the next parse.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import p.haeg.adnetwork.AdJsonParser;
import p.haeg.adnetwork.AdSdkRegistry;
import p.haeg.adnetwork.CreativeType;
import p.haeg.adnetwork.FacebookRewardedConfig;
import p.haeg.adnetwork.MetaDataExtractor;

import org.json.JSONObject;

public class FacebookRewardedAdapter extends MetaDataExtractor<Object> {
    public final AdSdk adSdk;
    public FacebookRewardedConfig rewardedConfig;
    public JSONObject adJson;


    public FacebookRewardedAdapter(AdSdk adSdk) {
        this.adSdk = adSdk;
        loadConfig();
    }

    @Override
    public void parseAdMarkup(@NonNull WeakReference<Object> adWeak) {
        // If the ad has been collected, parsing is skipped and any previously parsed JSON is kept.
        if (adWeak.get() == null) {
            return;
        }
        // The metadata passed to the extractor is resolved for this adapter's adSdk and the
        // rewarded format.
        adJson = AdJsonParser.INSTANCE.extractJson(AdObjectType.FACEBOOK_REWARDED_JSON, adWeak.get(), rewardedConfig.getJsonConfig().getMe(), rewardedConfig.getJsonConfig().getKeys(), rewardedConfig.getJsonConfig().getActualMd(adSdk, AdFormat.REWARDED));
    }

    public void reset() {
        loadConfig();
    }

    @Override
    public@NonNull  CreativeType getCreativeType() {
        if (adJson == null) {
            return CreativeType.UNKNOWN;
        }
        // A non-empty video_url means VIDEO; a missing key or "" means UNKNOWN.
        return adJson.optString("video_url", "").isEmpty() ? CreativeType.UNKNOWN : CreativeType.VIDEO;
    }

    @Override
    public String getCreativeId() {
        // optString with a null fallback yields null when "ct" is absent.
        return adJson != null ? adJson.optString("ct", null) : null;
    }

    @Override
    public Object getData() {
        return adJson;
    }

    public @Nullable String getRequestId() {
        // Without a fallback, org.json returns "" for a missing request_id, so this is null only
        // before parsing or after clear.
        return adJson != null ? adJson.optString("request_id") : null;
    }

    @Override
    public void clear() {
        adJson = null;
    }

    public final void loadConfig() {
        rewardedConfig = (FacebookRewardedConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.FACEBOOK, AdFormat.REWARDED);
    }
}
