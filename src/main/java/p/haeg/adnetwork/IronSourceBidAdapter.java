/*
 * Extracts the winning bid from an interstitial so that its creative id and any MRAID markup can
 * be read through the MetaDataExtractor getters. parseBidResponse picks the server data source by
 * mediator. For ironSource or LevelPlay it looks for AdData from the adapter object and parses its
 * server data, trying plain JSON, then ServerDataDecoder, then Base64, then any other AdData
 * found. For other mediators it fetches the markup from a placement URL. It then URL-decodes
 * adMarkup, keeps the first bid under seatbid with its creative id and MRAID content, and
 * clearState drops all of this and destroys the session.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public class IronSourceBidAdapter extends MetaDataExtractor<Object> {

    /**
     * Non-null means a bid was already parsed; parseBidResponse will not parse again until
     * clearState resets it.
     */
    public JSONObject bidJson;

    public String creativeId = null;

    public String mraidContent = null;

    /**
     * Switches to MRAID only when the bid carries non-empty MRAID content.
     */
    public AdDataType dataType = AdDataType.JSON;

    public IronSourceProvider provider;

    public MediationAdSession adRequest;

    public IronSourceBidAdapter(IronSourceProvider provider, MediationAdSession adRequest) {
        this.provider = provider;
        this.adRequest = adRequest;
    }

    @Override
    public void parseBidResponse(@NonNull WeakReference<Object> adRef) {
        if (bidJson == null) {
            try {
                AdSdk sdkType = adRequest.getExtraData().getMediatorSdk();
                // A null server JSON, from a failed fetch or from every decode failing, throws at
                // optString below; the exception is logged and bidJson stays null.
                JSONObject serverDataJson = sdkType == AdSdk.IRONSOURCE || sdkType == AdSdk.LEVELPLAY
                        ? loadServerData()
                        : fetchBidMarkup(adRef);
                // adMarkup arrives URL-encoded. A missing key gives an empty string, which ends
                // parsing at the check below.
                String decodedMarkup = URLDecoder.decode(serverDataJson.optString("adMarkup"), "utf-8");

                if (TextUtils.isEmpty(decodedMarkup)) {
                    return;
                }
                JSONObject adMarkupJson = new JSONObject(decodedMarkup);
                if (!adMarkupJson.has("seatbid")) {
                    return;
                }
                // seatbid is read as a single object holding a bid array, and only the first bid
                // is kept.
                JSONObject seatBidJson = adMarkupJson.getJSONObject("seatbid");
                if (!seatBidJson.has("bid")) {
                    return;
                }
                JSONArray uniqueBids = seatBidJson.getJSONArray("bid");
                if (uniqueBids.length() <= 0) {
                    return;
                }
                bidJson = uniqueBids.getJSONObject(0);
                boolean hasCreativeId = bidJson.has("creativeId");
                // Falls back to the crid key when creativeId is absent; optString gives an empty
                // string if neither key exists.
                creativeId = bidJson.optString(hasCreativeId ? "creativeId" : "crid");
                parseMraidFlag();
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    public final JSONObject fetchBidMarkup(WeakReference<Object> adRef) {
        try {
            // The config key is a format pattern; the placement_id extra is inserted into it to
            // build the fetch URL. The fetched text must be a JSON object, otherwise the method
            // returns null.
            int md = provider.getDataConfig().getActualMd(adRequest.getExtraData().getMediatorSdk(), adRequest.getExtraData().getAdFormat());
            String cidUrl = String.format(provider.getDataConfig().getKey(), adRequest.getExtraData().getValue("placement_id"));
            AdFetchResult<String> cidFetchResult = AdFetcher.fetch(AdObjectType.IRONSOURCE_INTERSTITIAL_CID, adRef.get(), cidUrl, md);
            return new JSONObject(cidFetchResult.getValue());
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    @NonNull
    @Override
    public AdDataType getAdDataType() {
        return dataType;
    }

    @NonNull
    @Override
    public CreativeType getSourceType() {
        return CreativeType.UNKNOWN;
    }

    @NonNull
    @Override
    public String getMarkup() {
        // The creative id serves as the markup, with an empty string when it is unset.
        return TextUtils.isEmpty(creativeId) ? "" : creativeId;
    }

    @Nullable
    @Override
    public AdHtmlType getAdHtmlType() {
        return AdHtmlType.INTERSTITIAL_AD_JSON;
    }

    @Override
    public Object getData() {
        return bidJson;
    }

    @Nullable
    @Override
    public String getMraidMarkup() {
        return mraidContent;
    }

    @Nullable
    @Override
    public String getRedirectUrl() {
        return null;
    }

    @Override
    public void clearState() {
        bidJson = null;
        creativeId = null;
        mraidContent = null;
        if (adRequest != null) {
            adRequest.destroy();
        }
        adRequest = null;
    }

    public final JSONObject loadServerData() {
        // If no AdData is found, adData is null and both parse attempts throw. decodeServerData
        // then fails as well and falls back to scanning every AdData.
        AdData adData = ObjectFactory.findObject(
                AdObjectType.IRONSOURCE_INTERSTITIAL_DATA,
                AdData.class,
                LevelPlayAdHelper.instance.resolveAdapterObject(),
                3
        );

        try {
            return new JSONObject(adData.getServerData());
        } catch (Exception e) {
            try {
                return new JSONObject(ServerDataDecoder.decode(adData.getServerData()));
            } catch (Exception ex) {
                Logger2.logException(ex);
                return decodeServerData(adData);
            }
        }
    }

    public final void parseMraidFlag() {
        try {
            // Any missing level along ext.videoData.videoSource makes optJSONObject return null
            // and the chain throw. The exception is logged and mraidContent is not assigned.
            mraidContent = bidJson.optJSONObject("ext")
                    .optJSONObject("videoData")
                    .optJSONObject("videoSource")
                    .optString("mraid");
            if (!TextUtils.isEmpty(mraidContent)) {
                dataType = AdDataType.MRAID;
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * Returns the first AdData with non-empty server data that parses either directly or after
     * ServerDataDecoder. Entries that fail both are skipped, and null means none parsed.
     */
    public final JSONObject loadFallbackServerData() {
        for (AdData adData : ObjectFactory.findAllObjects(
                AdData.class,
                LevelPlayAdHelper.instance.resolveAdapterObject(),
                3
        )) {
            if (!TextUtils.isEmpty(adData.getServerData())) {
                try {
                    return new JSONObject(adData.getServerData());
                } catch (Exception e) {
                    try {
                        return new JSONObject(ServerDataDecoder.decode(adData.getServerData()));
                    } catch (Exception ex) {
                        Logger2.logException(ex);
                    }
                }
            }
        }

        return null;
    }

    public final void loadProvider() {
        // Always loads the ironSource interstitial config, whatever the mediator.
        provider = (IronSourceProvider) AdSdkRegistry.getInstance().getConfig(AdSdk.IRONSOURCE, AdFormat.INTERSTITIAL);
    }

    @Nullable
    @Override
    public String getDisplayMarkup(@Nullable Object ad) {
        return mraidContent;
    }

    @Override
    public void reloadProvider() {
        loadProvider();
    }

    /**
     * Base64-decodes the server data as UTF-8 JSON; on any failure it scans every AdData instead.
     */
    public final JSONObject decodeServerData(AdData data) {
        try {
            String json = new String(Base64.decode(data.getServerData(), Base64.DEFAULT), StandardCharsets.UTF_8);
            return new JSONObject(json);
        } catch (Exception eDecode) {
            Logger2.logException(eDecode);
            return loadFallbackServerData();
        }
    }
}
