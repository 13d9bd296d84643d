/*
 * Holds the SDK's remote JSON config in memory and answers lookups from it. parseRawData
 * URL-decodes the fetched "json" field and saves version info. storeData parses the decoded string
 * into config, or the cached copy when the string is empty. Until storeData succeeds, config is an
 * empty object, so every getter returns its default. shouldRefresh allows a new fetch once the
 * remotely set delay, three days by default, has passed since the last update.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import java.net.URLDecoder
import org.json.JSONException
import org.json.JSONObject
import p.haeg.adapter.AdLogger
import p.haeg.adapter.HostAppInfo

class SdkConfigStore : ConfigServiceBase(FileCacheKeys("sdk_c.json", "sdk_c_last_update", "ge_sdk_c_exist")), JsonConvertible {

    /**
     * storeData replaces this whole object; a parse failure resets it to empty.
     */
    private var config = JSONObject()    //fetched config for later usage

    /**
     * Reads adSdks[name]; gives null when the section or entry is missing or is not an object.
     */
    fun getAdSdkConfig(adSdk: AdSdk): JSONObject? {
        try {
            if (config.has("adSdks")) {
                val sdks = config.getJSONObject("adSdks")
                return sdks.optJSONObject(adSdk.getName())
            }
            return null
        } catch (e: JSONException) {
            AdLogger.log(e)
            return null
        }
    }

    /** The GAM creatives the SDK leaves alone ("creativeIds"). */
    fun getCreativeIds(): Set<String> {
        val ids = config.optJSONArray("creativeIds") ?: return emptySet()
        // optString converts entries that are not strings, and duplicates collapse in the set.
        return (0 until ids.length()).map { ids.optString(it) }.toSet()
    }

    /** Whether the config switches this feature on ("features": {name: true}). */
    fun isEnabled(feature: String): Boolean = config.optJSONObject("features")?.optBoolean(feature, false) == true

    /** A rate the config gives (the events' "e_r", a format's sampling rate); 0 when it gives none. */
    fun getDouble(key: String): Double = config.optDouble(key, 0.0)

    fun getRate(key: String): Double = getDouble(key)

    /** Whether the config switches the ads' reports to its API on ("reporting"; on unless it says otherwise). */
    fun isReportingEnabled(): Boolean = config.optBoolean("reporting", true)

    /** Strict mode ("strict"): a banner stays hidden until its report is sent. */
    fun isStrictMode(): Boolean = config.optBoolean("strict", false)

    /**
     * Same lookup as getAdSdkConfig, but in the "mediations" section.
     */
    fun getMediationConfig(adSdk: AdSdk): JSONObject? {
        try {
            if (config.has("mediations")) {
                val mediations = config.getJSONObject("mediations")
                return mediations.optJSONObject(adSdk.getName())
            }
            return null
        } catch (e: JSONException) {
            AdLogger.log(e)
            return null
        }
    }

    override fun parseRawData(rawData: String): String {
        try {
            val json = JSONObject(rawData)
            // Only the "json" field is used. A missing or empty field throws with the raw data in
            // the message, and the catch rethrows every error unchanged.
            val newConfig = json.optString("json", "")
            if (newConfig.isNotEmpty()) {
                val decoded = URLDecoder.decode(newConfig, "utf-8")
                // Version info is saved only after decoding succeeds.
                providePersistentData()
                return decoded
            } else {
                throw Exception("Can not decode SDKConfig, something is wrong with config [$rawData] or with key [json]")
            }
        } catch (t: Throwable) {
            throw t
        }
    }

    private fun providePersistentData() {
        // Each accepted config stores this fixed SDK version string together with the host app's
        // version.
        ConfigResolver.storage().putString("sdk_last_version", "2.34.0")
        ConfigResolver.storage().putString("p_last_version", HostAppInfo.appVersion())
    }

    override fun storeData(decodedStreamInMemoryData: String?) {
        // Empty input falls back to the cached file only when the exist flag is set; without the
        // flag, config is left unchanged.
        val unifiedConfig = if (decodedStreamInMemoryData.isNullOrEmpty()) {
            if (ConfigResolver.storage().getBoolean("ge_sdk_c_exist", false)) {
                ConfigResolver.storage().getString("sdk_c.json", "").takeIf { it.isNotEmpty() }
            } else {
                return
            }
        } else {
            decodedStreamInMemoryData
        }
        if (!unifiedConfig.isNullOrEmpty()) {
            try {
                config = JSONObject(unifiedConfig)
            } catch (e: JSONException) {
                ConfigResolver.storage().remove("ge_sdk_c_exist")
                ConfigResolver.storage().remove("sdk_c_last_update")
                config = JSONObject()
                AdLogger.log(e)
            }
        }
    }

    override fun toJson(): JSONObject {
        return config
    }

    override fun isValidData(decodedData: String): Boolean {
        return try {
            JSONObject(decodedData)
            true
        } catch (e: JSONException) {
            false
        }
    }

    override fun isCacheValid(): Boolean {
        // The cache counts as valid only when config has more than 12 top-level keys.
        return config.length() > 12
    }

    override val expiry: Long
        get() {
            return 0
        }

    override fun onConfigLoaded() {

    }

    override fun getAdLoader(): AbstractAdLoader<Any> {
        // The request is created once and then reused; the cast throws if a listener of another
        // type was set elsewhere.
        if (getAdListener() == null) {
            setAdListener(SdkConfigRequest(RequestParams(false), Any::class.java, null))
        }
        return (getAdListener() as SdkConfigRequest)
    }

    override fun onConfigSaved() {
        // Copies "e_s" into storage as exp_sample, or 0.0 when it is absent.
        ConfigResolver.storage().put("exp_sample", config.optDouble("e_s", 0.0))
    }


    override fun isStoredInPrefs(): Boolean {
        val cache = getAdLoader()
        // False when the loader is not a SdkConfigRequest or does not use the V10 API.
        return (cache as? SdkConfigRequest)?.usesV10Api() == true
    }

    override fun shouldRefresh(): Boolean {
        val lastUpdate = ConfigResolver.storage().getLong("sdk_c_last_update", 0)
        // The default of 259,200,000 ms is 72 hours. A stored time of 0, meaning never updated,
        // always passes the check.
        val delayTime = SdkComponents.remoteSettings.getLong("delay_time", 259_200_000L)

        return (System.currentTimeMillis() - lastUpdate) >= delayTime
    }

    override val isReady: Boolean
        get() = loadingFlag.get()

    override fun dismiss() {
        loadingFlag.set(false)
    }
}
