/*
 * Keeps an ad filter configuration as JSON and the set of keys in its "exclude" array, plugging
 * into AbstractConfigService through ConfigHooks overrides. storeConfig is the entry point: it
 * takes the given data or, when that is empty, the copy in LocalStore, then parses it and rebuilds
 * the set that getExcludedKeys returns. failAndStop clears the stored-copy flag, so later empty
 * calls skip the fallback.
 */
package p.haeg.adapter

import org.json.JSONException
import org.json.JSONObject

internal class AdvFilterConfig : AbstractConfigService(
    params = ConfigServiceParams(
        configKey = "ge_adv_fl.txt",
        timestampKey = "adv_filter_LastTimeRequest",
        existKey = "ge_adv_fl_exist"
    )
), ConfigHooks {

    override fun hasStoredConfig(): Boolean = false
    /**
     * True only while the SDK config enables the filter and the "nextRequest" preference is still
     * above the current epoch milliseconds.
     */
    override fun isConfigExpired(): Boolean = TryHarder.sdkConfig().isAdvFilterEnabled()
        && getNextRequestTime() - System.currentTimeMillis() > 0

    private var excludedKeys: MutableSet<String> = LinkedHashSet()
    override fun getConfigSource() = ConfigSource(AdDataPlaceholder(true), Any::class.java, null)

    private var config: JSONObject = JSONObject()
    override fun isAvailable(): Boolean = getAvailability().get()
    override fun getRequestDelay(): Long = getNextRequestTime()

    override fun markUnavailable() {
        getAvailability().set(false)
    }

    override fun storeConfig(data: String?) {
        // Empty data falls back to the stored copy only when the exist flag is set; otherwise the
        // current config stays unchanged.
        val adjOrUseData = if (data.isNullOrEmpty()) {
            if (!LocalStore.getInstance()
                    .getBoolean("ge_adv_fl_exist", false)
            ) return

            LocalStore.getInstance()
                .getString("ge_adv_fl.txt", "")!!
        } else data

        if (adjOrUseData.isEmpty()) return

        try {
            config = JSONObject(adjOrUseData)
            // getJSONArray throws JSONException when "exclude" is absent, so that config is reset
            // and its stored keys are removed just like malformed text.
            parseExcludeList()
        } catch (error: JSONException) {
            LocalStore.getInstance().remove("ge_adv_fl_exist")
            LocalStore.getInstance().remove("adv_filter_LastTimeRequest")
            LocalStore.getInstance().remove("adv_filter_StartTimestamp")
            config = JSONObject()
            ExceptionLogger.log(error)
        }
    }

    fun parseExcludeList() {
        val array = config.getJSONArray("exclude")
        // A fresh set replaces the old one, so no keys survive a reload; duplicate entries
        // collapse and array order is kept.
        excludedKeys = LinkedHashSet()
        for (i in 0 until array.length()) {
            excludedKeys.add(array.getString(i))
        }
    }

    fun getNextRequestTime(): Long =
        TryHarder.preferences().getLong("nextRequest", 86400L)


    override fun getConfigJson(): JSONObject = config
    fun getExcludedKeys(): Set<String> = excludedKeys
    override fun validateConfig(decodedData: String): Boolean = try {
        JSONObject(decodedData)
        true
    } catch (_: JSONException) {
        false
    }
    override fun parseConfig(rawData: String): String? = rawData
    override fun isCacheStale(): Boolean = config.length() > 0

    override fun onConfigReady() { }
    override fun onConfigApplied() { }
    override fun failAndStop() {
        super.failAndStop()
        LocalStore.getInstance().putBoolean("ge_adv_fl_exist", false)
    }
}
