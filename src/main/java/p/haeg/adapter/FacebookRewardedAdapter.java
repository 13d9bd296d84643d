package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Builds and holds the JSON of a rewarded ad. Config is always looked up under AdSdk.FACEBOOK;
 * adSdk only picks the md.
 */
public class FacebookRewardedAdapter extends AdMobConfig<Object> {
    public final AdSdk adSdk;
    public FacebookRewardedConfig rewardedConfig;
    public JSONObject adJson;


    public FacebookRewardedAdapter(AdSdk adSdk) {
        this.adSdk = adSdk;
        loadConfig();
    }

    @Override
    public void loadAdData(@NonNull WeakReference<Object> adWeak) {
        // A cleared reference keeps the previous adJson.
        if (adWeak.get() == null) {
            return;
        }
        adJson = JsonPayloadBuilder.build(AdObjectType.FACEBOOK_REWARDED_JSON, adWeak.get(), rewardedConfig.getJsonConfig().getMe(), rewardedConfig.getJsonConfig().getKeys(), rewardedConfig.getJsonConfig().getActualMd(adSdk, AdFormat.REWARDED));
    }

    @Override
    public void reset() {
        loadConfig();
    }

    @Override
    public@NonNull  AdContentType getAdType() {
        if (adJson == null) {
            return AdContentType.UNKNOWN;
        }
        // VIDEO only when video_url is present and non-empty.
        return adJson.optString("video_url", "").isEmpty() ? AdContentType.UNKNOWN : AdContentType.VIDEO;
    }

    @Override
    public String getCreativeType() {
        // An explicit null fallback, so a missing "ct" gives null.
        return adJson != null ? adJson.optString("ct", null) : null;
    }

    @Override
    public Object getData() {
        return adJson;
    }

    @Override
    public @Nullable String getRequestId() {
        // optString without a fallback gives "" for a missing key, not null.
        return adJson != null ? adJson.optString("request_id") : null;
    }

    @Override
    public void clearData() {
        adJson = null;
    }

    public final void loadConfig() {
        rewardedConfig = (FacebookRewardedConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.FACEBOOK, AdFormat.REWARDED);
    }
}
