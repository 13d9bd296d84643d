/*
 * Holds a server-supplied JSON configuration split into domains, click domains, bidders, SDK
 * settings and SDK config, and exposes feature flags and limits read from those sections with
 * defaults. storeData parses fresh data or falls back to the text cached in preferences, while
 * onMissingConfig and onConfigSaved keep the preference flags that control that fallback.
 * shouldRefresh compares the last update time with a delay taken from remote settings. Most
 * getters read the sections on each call, so a later storeData changes their results.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.features.FeaturePriorityInfo
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import p.haeg.adapter.AdLogger as Logger

internal class RemoteConfig : ConfigServiceBase(FileCacheKeys(
               "bl_ge.txt",
               "bl_last_update",
               "ge_bl_exist")
  ), 
  JsonConvertible {

    /**
     * Each section starts empty, so getters return their defaults before any data is stored.
     */
    private var rootJson = JSONObject()
    private var domainsJson = JSONObject()
    private var clickDomainsJson = JSONObject()
    private var biddersJson = JSONObject()
    private var sdkSettingsJson = JSONObject()
    private var sdkConfigJson = JSONObject()
    private var priorityInfo = FeaturePriorityInfo()
    /**
     * Starts true and is set false only by dismiss; exposed through readyState.
     */
    private val readyFlag: AtomicBoolean = AtomicBoolean(true)
    private val prefs get() = ConfigResolver.storage()

    @Synchronized
    override fun dismiss() {
        readyFlag.set(false)
    }

    override fun parseRawData(rawData: String): String {
        return rawData
    }

    override fun isCacheValid(): Boolean {
        return rootJson.length() > 0 && clickDomainsJson.length() > 0 || domainsJson.length() > 0
    }

    override val expiry: Long
        get() = getExpiryDelayMillis()

    /**
     * delayMillis comes from remote settings key b_delay_time and defaults to 7,200,000 ms, which
     * is two hours.
     */
    fun getExpiryDelayMillis(): Long {
        return delayMillis
    }

    override fun onConfigLoaded() {
        loadingFlag.set(false)
    }

    /**
     * Any text that parses as a JSON object is accepted; its content is not checked.
     */
    override fun isValidData(decodedData: String): Boolean {
        try {
            JSONObject(decodedData)
            return true
        } catch (e: JSONException) {
            return false
        }
    }

    override fun storeData(decodedStreamInMemoryData: String?) {
        // With no fresh data, falls back to the text cached under bl_ge.txt, but only when
        // ge_bl_exist is true; an empty result returns here and keeps the current sections.
        val data: String = if (decodedStreamInMemoryData.isNullOrEmpty()) {
            if (!prefs.getBoolean("ge_bl_exist", false))
                return
            prefs.getString("bl_ge.txt", "")
        } else decodedStreamInMemoryData
        if (data.isEmpty()) return
        try {
            rootJson = JSONObject(data)
            clickDomainsJson = getJsonObjectOrEmpty(rootJson, "clkDomains")
            domainsJson = getJsonObjectOrEmpty(rootJson, "domains")
            biddersJson = getJsonObjectOrEmpty(rootJson, "bidders")
            sdkSettingsJson = getJsonObjectOrEmpty(rootJson, "sdk_settings")
            sdkConfigJson = getJsonObjectOrEmpty(rootJson, "sdk_config")
            // priorityInfo changes only when sdk_settings has a p object; otherwise the previous
            // value stays.
            sdkSettingsJson.optJSONObject("p")?.let { priorityInfo = FeaturePriorityInfo.fromJSONObject(it) }
        } catch (e: Exception) {
            // On a parse failure only rootJson is reset; the other sections keep what they held
            // before.
            rootJson = JSONObject()
            Logger.logException(e)
        }
    }

    @Synchronized
    private fun getJsonObjectOrEmpty(jsonObj: JSONObject, jsonKey: String): JSONObject {
        try {
            if (jsonObj.has(jsonKey)) return jsonObj.getJSONObject(jsonKey)
        } catch (e: JSONException) {
            Logger.logException(e)
        }
        return JSONObject()
    }

    override fun onConfigSaved() {
        // Pairs with onMissingConfig: a saved config marks the client active and drops the
        // recorded key.
        prefs.put("client_active", true)
        prefs.remove("client_last_key")
    }

    override fun getAdLoader(): AbstractAdLoader<Any> {
        // The RemoteConfigState listener is created once and reused on later calls.
        if (getAdListener() == null) setAdListener(RemoteConfigState(
            adIdentifier = AdIdProvider.id,
            adParams = RequestParams(false),
            adClass = Any::class.java,
            null,
        ))

        return getAdListener() as RemoteConfigState
    }

    override fun onMissingConfig() {
        super.onMissingConfig()
        // Clearing ge_bl_exist stops storeData from falling back to the cached text.
        prefs.put("ge_bl_exist", false)
        prefs.put("client_active", false)
        prefs.putString("client_last_key", AdIdProvider.id)
    }

    override fun isStoredInPrefs(): Boolean = false

    override fun shouldRefresh(): Boolean {
        // With no stored timestamp the default 0 makes the elapsed time the whole epoch time, so a
        // refresh is due. With the default delay, an update 3 hours ago gives 10,800,000 >
        // 7,200,000, so a refresh is also due.
        val lastCacheTime = prefs.getLong("bl_last_update", 0L)
        // True once more than getExpiryDelayMillis milliseconds have passed since the last
        // update.
        val isExpired = System.currentTimeMillis() - lastCacheTime > getExpiryDelayMillis()

        return isExpired
    }


    override fun toJson(): JSONObject {
        // Returns the rootJson field itself, so callers see later replacements only by calling
        // again.
        return rootJson
    }

    override val isReady: Boolean
        get() = loadingFlag.get()

    /**
     * Feature getters read sdk_settings.ff.<feature>.<key> and fall back to the default shown when
     * any level is missing; here the result is 1000 when ff.ana.mna is absent.
     */
    val minAnalyticsAds: Int
        get() = sdkSettingsJson.optJSONObject("ff")?.optJSONObject("ana")?.optInt("mna", 1000)
            ?: 1000

    val maxOfferFailures: Int
        get() = sdkSettingsJson.optJSONObject("ff")?.optJSONObject("ana")?.optInt("mof", 7) ?: 7

    val bidders: JSONObject
        get() = biddersJson
    val isAbtEnabled: Boolean
        get() = sdkSettingsJson.optJSONObject("ff")?.optJSONObject("abt")?.optBoolean("e", false)
            ?: false
    val isAnalyticsEnabled: Boolean
        get() = sdkSettingsJson.optJSONObject("ff")?.optJSONObject("ana")?.optBoolean("e", false)
            ?: false

    val isAdvfEnabled: Boolean
        get() = sdkSettingsJson.optJSONObject("ff")?.optJSONObject("advf")?.optBoolean("e", false)
            ?: false

    val featureX: JSONObject?
        get() = sdkSettingsJson.optJSONObject("ff")?.optJSONObject("x")

    val featureDbm: JSONObject?
        get() = sdkSettingsJson.optJSONObject("ff")?.optJSONObject("dbm")

    val clickDomains: JSONObject
        get() = clickDomainsJson
    val domains: JSONObject
        get() = domainsJson
    val delayMillis: Long
        get() = SdkComponents.remoteSettings.getLong(
            "b_delay_time", 7200000L
        )

    val readyState: AtomicBoolean
        get() = readyFlag

    val isFillCheckEnabled: Boolean
        get() = sdkSettingsJson.optJSONObject("ff")?.optJSONObject("fc")?.optBoolean("e", false)
            ?: false

    val fillCheckTime: Long
        get() = sdkSettingsJson.optJSONObject("ff")?.optJSONObject("fc")?.optLong("mt", 15L) ?: 15

    val isFillCheckRestrictedEnabled: Boolean
        get() = sdkSettingsJson.optJSONObject("ff")?.optJSONObject("fcr")?.optBoolean("e", false)
            ?: false

    val fillCheckRestrictedTime: Long
        get() =
            sdkSettingsJson.optJSONObject("ff")?.optJSONObject("fcr")?.optLong("mt", 20L) ?: 20
    /**
     * Evaluated once on first read and then kept, so later storeData calls do not change
     * isLtvEnabled.
     */
    private val ltvEnabled  = lazy  { sdkSettingsJson.optJSONObject("ff")?.optJSONObject("ltv")?.optBoolean("e", false) ?: false }

    val isLtvEnabled: Boolean
        get() = ltvEnabled.value

    private val ltvThreshold = lazy  {
        // th is treated as seconds and converted to milliseconds, so the default 600 gives
        // 600,000.
        TimeUnit.SECONDS.toMillis( sdkSettingsJson.optJSONObject("ff")?.optJSONObject("ltv")?.optLong("th", 600)
            ?: 600)
    }

    val ltvThresholdMillis: Long
        get() = ltvThreshold.value

    val isApsEnabled: Boolean
        get() = sdkSettingsJson.optJSONObject("ff")?.optJSONObject("aps")?.optBoolean("e", false)
            ?: false

    /**
     * Read from sdk_config rather than sdk_settings, with no ff level.
     */
    val isApsmEnabled: Boolean
        get() = sdkConfigJson.optJSONObject("apsm")?.optBoolean("e", false) ?: false

    val allowedSdks: List<AdSdk>
        get() = try {
            // Each entry of ff.fc.usan is an int code mapped through AdSdk.valueFrom. A missing
            // array gives an empty list, and a JSONException is logged and also gives an empty
            // list.
            val sdkList = sdkSettingsJson.optJSONObject("ff")?.optJSONObject("fc")
                ?.optJSONArray("usan") ?: return emptyList()
            mutableListOf<AdSdk>().apply {
                for (i in 0 until sdkList.length()) {
                    val serverData: Int = sdkList.get(i) as Int
                    this.add(AdSdk.valueFrom(serverData))
                }
            }.toList()
        } catch (e: JSONException) {
            Logger.logException(e)
            emptyList()
        }

    val restrictedSdks: List<AdSdk>
        get() = try {
            // Same as allowedSdks, but reads the ff.fcr branch.
            val sdkList = sdkSettingsJson.optJSONObject("ff")?.optJSONObject("fcr")
                ?.optJSONArray("usan") ?: return emptyList()

            mutableListOf<AdSdk>().apply {
                for (i in 0 until sdkList.length()) {
                    val serverData: Int = sdkList[i] as Int
                    this.add(AdSdk.valueFrom(serverData))
                }
            }.toList()
        } catch (e: JSONException) {
            Logger.logException(e)
            emptyList()
        }

    val isSdkCheckEnabled: Boolean
        get() = sdkSettingsJson.optJSONObject("ff")?.optJSONObject("sc")?.optBoolean("e", false)
            ?: false

    val sdkCheckHours: Int
        get() = sdkSettingsJson.optJSONObject("ff")?.optJSONObject("sc")?.optInt("t", 24) ?: 24

    val sdkSettings: JSONObject
        get() = sdkSettingsJson

    val priority: FeaturePriorityInfo
        get() = priorityInfo

    val sdkConfig: JSONObject
        get() = sdkConfigJson

}
