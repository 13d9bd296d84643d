package p.haeg.adapter

import org.json.JSONObject
import text.StringUtils

class WebWrapperAdapter : AbstractConfigService(
    ConfigServiceParams(
        fileName = "wrapper.js",
        lastUpdateKey = "sdk_w_last_update",
        configPresentKey = "ge_sdk_w_exist",
    )
) {
    var wrapperScript: String? = null
        private set
    override val isLoaded: Boolean
        get() = loadedFlag.get()

    override val cacheTime: Long
        get() = 0L

    override fun reset() {
        loadedFlag.set(false)
    }

    override fun storeConfig(decodedStreamInMemoryData: String?) {
        // A null download is treated like an empty one. The stored script is used only when the
        // presence flag is set.
        var config = decodedStreamInMemoryData ?: ""

        if (config.isNullOrEmpty()) {
            if (LocalStore.getInstance().getBoolean("ge_sdk_w_exist", false)) {
                config = LocalStore.getInstance().getString("wrapper.js", "ge_sdk_w_exist")
            } else {
                return
            }
        }

        if (config.isNullOrEmpty()) {
            return
        }

        injectConfig(config)
    }

    override fun validateConfig(decodedData: String): Boolean {
        return true
    }

    fun injectConfig(wrapperJS: String?) {
        wrapperJS?.let {
            if (it.isNotEmpty()) {
                // The "c" object of the "w_s" remote section becomes the template config. An empty
                // object is used when it is absent.
                val config = SdkServices.getRemoteConfig().getSection("w_s")
                    .optJSONObject("c") ?: JSONObject()
                config.put("debug", false)
                config.put(
                    "autoMute",
                    (SdkConfig.getConfiguration()?.j() ?: false || SdkServices.getUserSettings().isMuteRequested()) && SdkServices.getUserSettings()
                        .isMuteAllowed()
                )
                // The script is stored only after the config JSON is filled into its template.
                wrapperScript = StringUtils.fillTemplate(it, config.toString())
            }
        }
    }

    override fun parseConfig(rawData: String): String = rawData

    override fun onConfigReady() { }

    override fun onConfigApplied() { }

    override val configSource: ConfigDataSource<Any>
        get() {
            // The data source is created on first access and reused afterwards.
            if (dataSource == null) dataSource = WrapperDataSource(
                parsingOptions = ParsingOptions(shouldConvertToTelemetryFormat = false),
                targetClass = Any::class.java,
            )
            return dataSource as WrapperDataSource
        }

    override fun hasStoredConfig(): Boolean = false

    override fun isCacheStale(): Boolean = wrapperScript.isNullOrEmpty().not()

    override fun refreshWrapper() {
        super.refreshWrapper()
        injectConfig(LocalStore.getInstance().getString("wrapper.js", "ge_sdk_w_exist"))
    }

    override val isConfigExpired: Boolean
        get() {
            // The remote "w_delay_time" overrides the default in milliseconds. The result is true
            // while less time than that has passed since the stored update time, and a missing
            // time reads as 0.
            val cacheExpiredTime: Long = SdkServices.getRemoteConfig().getSection("w_s")
                .optLong(
                    "w_delay_time",
                    432000000L
                )
            val isExpired =
                (System.currentTimeMillis() - LocalStore.getInstance().getLong("sdk_w_last_update", 0L)
                        < cacheExpiredTime)

            return isExpired
        }
}
