/*
 * Collects metadata about an AdColony banner from its ad view. The constructor and reset load the
 * AdColony banner config from AdSdkRegistry. setAdView uses that config to find the AdColonyAdView
 * inside the given object and turn it into JSON. It then copies the session id, url, size, serve
 * time and creative id into the public fields, which the getters and getData return. The fields
 * keep the values from the latest parse until another parse overwrites them.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adcolony.sdk.AdColonyAdView;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AdColonyBannerInfo implements AdViewDataSource<Object> {

    public final AdSdk adSdk;
    public String url;
    public int width = 0;
    public int height = 0;
    public String sessionId;
    public String creativeId;
    public double serveTime;
    public PaywallOffer adConfig;

    public AdColonyBannerInfo(AdSdk adSdk) {
        this.adSdk = adSdk;
        // setAdView reads adConfig's object and JSON configs, so the config is loaded before any
        // view can be set.
        loadAdConfig();
    }

    @Override
    public Object getData() {
        // The url stays null until a parse of an ad view finds one.
        return url;
    }


    @Override
    public void setAdView(@NonNull WeakReference<Object> adObjectWeakReference) {
        // Returns with no change when the reference is null or cleared, or when the AdColony SDK
        // class cannot be loaded.
        if (adObjectWeakReference == null || adObjectWeakReference.get() == null || !AppUtils.isClassAvailable("com.adcolony.sdk.AdColonyAdView")) {
            return;
        }
        // A null result means no view was found, and then nothing is parsed.
        AdColonyAdView adView = ObjectFactory.getObject(
                AdObjectType.ADCOLONY_BANNER_OBJECT, AdColonyAdView.class, adObjectWeakReference.get(),
                this.adConfig.getObjectConfig().getMd());
        if (adView != null) {
            // The metadata is resolved for the adSdk given to the constructor, while the rest of
            // the config is the registry's AdColony banner entry.
            JSONObject jsonObject = AdJsonParser.parse(
                    AdObjectType.ADCOLONY_BANNER_JSON, adView,
                    this.adConfig.getJsonConfig().getMe(), this.adConfig.getJsonConfig().getKeys(),
                    this.adConfig.getJsonConfig().getActualMd(adSdk, AdFormat.BANNER));
            if (jsonObject != null) {
                try {
                    // Each parse overwrites these four fields, so a key missing from a later ad
                    // resets its field to null or 0.
                    this.sessionId = jsonObject.optString("ad_session_id", null);
                    this.url = jsonObject.optString("url", null);
                    this.width = jsonObject.optInt("width", 0);
                    this.height = jsonObject.optInt("height", 0);
                    // serveTime and creativeId change only when info.device_info exists, so
                    // otherwise they keep the earlier values. If getJSONObject throws, fields set
                    // before the throw keep their new values.
                    if (jsonObject.has("info") && jsonObject.getJSONObject("info").has("device_info")) {
                        JSONObject deviceInfo = jsonObject.getJSONObject("info").getJSONObject("device_info");
                        this.serveTime = deviceInfo.optDouble("serve_time", 0);
                        // An empty device_info without the id gives "", while a missing
                        // device_info leaves the field null.
                        this.creativeId = deviceInfo.optString("raw_ad_creative_id", "");
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    @Nullable
    @Override
    public BidInfo getBidInfo() {
        return null;
    }

    @Override
    public void reset() {
        // Only the config is reloaded; the parsed fields keep their values.
        loadAdConfig();
    }

    @Nullable
    public String getCreativeId() {
        return this.creativeId;
    }

    @Nullable
    public String getUrl() {
        return this.url;
    }

    @Nullable
    public String getSessionId() {
        return this.sessionId;
    }

    public final void loadAdConfig() {
        this.adConfig = (PaywallOffer) AdSdkRegistry.getInstance().getConfig(AdSdk.ADCOLONY, AdFormat.BANNER);
    }

}
