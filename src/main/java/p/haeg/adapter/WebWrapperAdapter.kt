package p.haeg.adapter

import org.json.JSONObject
import p.haeg.adnetwork.AbstractAdLoader
import p.haeg.adnetwork.AdSdkManager
import p.haeg.adnetwork.ConfigResolver as LocalStore
import p.haeg.adnetwork.ConfigServiceBase
import p.haeg.adnetwork.FileCacheKeys
import p.haeg.adnetwork.RequestParams
import text.StringUtils

/**
 * The CDN's wrapper script, the script the ad web views run (WebViewController): SdkComponents reads its stored copy
 * at start and syncs it after the SDK config; its request is WrapperScriptLoader.
 */
class WebWrapperAdapter : ConfigServiceBase(
    FileCacheKeys(
        fileNameToCache = "wrapper.js",
        lastCachingTimePrefKey = "sdk_w_last_update",
        existencePrefKey = "ge_sdk_w_exist",
    )
) {
    var wrapperScript: String? = null
        private set
    override val isReady: Boolean
        get() = loadingFlag.get()

    override val expiry: Long
        get() = 0L

    override fun dismiss() {
        loadingFlag.set(false)
    }

    override fun storeData(decodedStreamInMemoryData: String?) {
        // A null download is treated like an empty one. The stored script is used only when the
        // presence flag is set.
        var config = decodedStreamInMemoryData ?: ""

        if (config.isNullOrEmpty()) {
            if (LocalStore.getInstance().getBoolean("ge_sdk_w_exist", false)) {
                config = LocalStore.getInstance().getString("wrapper.js", "")
            } else {
                return
            }
        }

        if (config.isNullOrEmpty()) {
            return
        }

        injectConfig(config)
    }

    override fun isValidData(decodedData: String): Boolean {
        return true
    }

    fun injectConfig(wrapperJS: String?) {
        wrapperJS?.let {
            if (it.isNotEmpty()) {
                // The "c" object of the "w_s" remote section becomes the template config. An empty
                // object is used when it is absent.
                val config = AdSdkManager.getConfig().getSection("w_s")
                    .optJSONObject("c") ?: JSONObject()
                config.put("debug", false)
                // The app's configuration has no mute option: the SDK's own setting (the dashboard's) says it.
                config.put("autoMute", ConfigStore.muteAutoPlay())
                // The script is stored only after the config JSON is filled into its template.
                wrapperScript = StringUtils.fillTemplate(it, config.toString())
            }
        }
    }

    override fun parseRawData(rawData: String): String = rawData

    override fun onConfigLoaded() { }

    override fun onConfigSaved() { }

    override fun getAdLoader(): AbstractAdLoader<Any> {
            // The data source is created on first access and reused afterwards.
            if (getAdListener() == null) setAdListener(WrapperScriptLoader(
                RequestParams(false),
                Any::class.java,
                null,
            ))
            return getAdListener() as WrapperScriptLoader
        }

    override fun isStoredInPrefs(): Boolean = false

    override fun isCacheValid(): Boolean = wrapperScript.isNullOrEmpty().not()

    fun refreshWrapper() {
        injectConfig(LocalStore.getInstance().getString("wrapper.js", ""))
    }

    override fun shouldRefresh(): Boolean {
            // The remote "w_delay_time" overrides the default in milliseconds. The result is true
            // once more time than that has passed since the stored update time, and a missing
            // time reads as 0.
            val cacheExpiredTime: Long = AdSdkManager.getConfig().getSection("w_s")
                .optLong(
                    "w_delay_time",
                    432000000L
                )
            val isExpired =
                (System.currentTimeMillis() - LocalStore.getInstance().getLong("sdk_w_last_update", 0L)
                        > cacheExpiredTime)

            return isExpired
        }
}
