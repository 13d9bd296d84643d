/*
 * Downloads, decodes, validates and caches a remote config. Subclasses supply parsing, validation,
 * storage and the cache policy. load asks canLoadConfig whether to fetch. A fetched result runs
 * handleResult, then onRawData, which calls processRawData, storeData, onConfigSaved and
 * notifyIfReady in turn. A failed fetch falls back to retryLoad, which calls storeData(null), when
 * a stored copy exists, and to onMissingConfig otherwise. A cache miss without a fetch goes to
 * retryLoad. The callback given to load is kept only for a fetch and is cleared by destroy.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.features.uan.UANFailureReason
import java.io.UnsupportedEncodingException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import org.json.JSONException
import p.haeg.adapter.AdLogger
import p.haeg.adapter.AppUtils
import p.haeg.adapter.SdkConfig

abstract class ConfigServiceBase(internal val configServiceParams: FileCacheKeys) : Loadable {

    private var callback: SyncCallback? = null
    private var adListener: AbstractAdLoader<*>? = null
    /**
     * This starts as SUCCESS, and only onMissingConfig changes it, setting FAILURE_AND_STOP. It is
     * never reset, so every later load returns FAILURE_AND_STOP.
     */
    private var status: SyncStatus = SyncStatus.SUCCESS
    /**
     * This starts true. setAvailability writes it.
     */
    protected val loadingFlag = AtomicBoolean(true)

    abstract fun isCacheValid(): Boolean

    abstract fun getAdLoader(): AbstractAdLoader<Any>

    abstract fun shouldRefresh(): Boolean

    abstract fun isStoredInPrefs(): Boolean

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    abstract fun parseRawData(rawData: String): String

    abstract fun isValidData(decodedData: String): Boolean

    abstract fun onConfigSaved()

    abstract fun onConfigLoaded()

    open fun onBeforeLoad() {}

    abstract fun storeData(decodedStreamInMemoryData: String?)
    open fun onMissingConfig() {
        AdLogger.warn(UANFailureReason.MISSING_CONFIG.getDescription())
        status = SyncStatus.FAILURE_AND_STOP
    }

    /**
     * This reads the existence flag whose key processRawData passes to saveValue and removes when
     * decoding hits an encoding error. A missing key reads as false.
     */
    private fun hasStoredConfig(): Boolean {
        return ConfigResolver.prefs().getBoolean(configServiceParams.existencePrefKey, false)
    }

    open fun isDownloadAllowed() = true

    /**
     * A fetch needs a foreground process and isDownloadAllowed. Beyond that, it also needs either
     * no stored copy, debug mode, or shouldRefresh.
     */
    private fun canLoadConfig(): Boolean {
        if (!AppUtils.isProcessForeground(MibeFen.getContext(), MibeFen.getContext().packageName)) {
            return false
        }

        if (!isDownloadAllowed()) {
            return false
        }

        return if (
            !hasStoredConfig() ||
            (SdkConfig.isDebugEnabled() || shouldRefresh())
        ) {
            true
        } else {
            //no need to load
            false
        }
    }

    /**
     * load returns whatever status holds once loadEndPoint returns. onBeforeLoad runs on every
     * call, whether or not a fetch happens.
     */
    suspend override fun load(callback: SyncCallback): SyncStatus {
        onBeforeLoad()
        if (canLoadConfig()) {
            this.callback = callback

            try {
                AdEndPointLoader.loadEndPoint(
                    getAdLoader(),
                    AdLoadCallback<Any>(
                        this@ConfigServiceBase::handleResult
                    )
                )
            } catch (e: Exception) {
                // An exception while starting the load takes the same path as a FAILURE result.
                AdLogger.logError(e)
                handleFailure()
            }
        } else {
            // using cache
            if (!isCacheValid()) {
                // A valid cache needs no action. An invalid one goes through retryLoad.
                retryLoad()
            }
        }
        return status
    }

    private fun handleResult(result: ResultStatus, rawData: String?, data: Any?) {
        when (result) {
            // A SUCCESS with a null body is treated as a failure.
            ResultStatus.SUCCESS -> if (rawData != null) onRawData(rawData) else handleFailure()
            ResultStatus.FAILURE -> handleFailure()
            ResultStatus.FAILURE_AND_STOP -> onMissingConfig()
        }
    }


    /**
     * This delivers SUCCESS on Main only when the loader is enabled and all three existence prefs
     * are true. With the loader enabled, the callback is cleared even when a pref is missing, so a
     * later call delivers nothing. With the loader disabled, the callback is kept.
     */
    fun notifyIfReady() {
        if (getAdLoader().isEnabled()) {
            if (hasPref("ge_sdk_c_exist") &&
                hasPref("ge_bl_exist") &&
                hasPref("ge_sdk_w_exist")
            ) {
                callback?.let {
                    invokeCallback(Dispatchers.Main, it, SyncStatus.SUCCESS, this)
                }
            }

            destroy()
        }
    }

    override fun destroy() {
        callback = null
    }


    /**
     * This returns null for empty input or a caught parse error. Otherwise it returns the decoded
     * text, even when that text is empty or invalid, but only valid text is cached or triggers
     * onConfigLoaded.
     */
    fun processRawData(rawData: String): String? {
        if (rawData.isEmpty()) {
            return null
        }

        try {
            val decodedData = parseRawData(rawData)

            if (decodedData.isNotEmpty()) {
                if (isValidData(decodedData)) {
                    if (!isStoredInPrefs()) {
                        ConfigResolver.prefs().saveValue(
                            configServiceParams.fileNameToCache,
                            decodedData,
                            configServiceParams.existencePrefKey,
                            configServiceParams.lastCachingTimePrefKey
                        )
                    }

                    onConfigLoaded()
                }
            }
            return decodedData
        } catch (e: JSONException) {
            AdLogger.logError(e)
        } catch (e: UnsupportedEncodingException) {
            // Removing both keys makes hasStoredConfig false, so the next canLoadConfig allows a
            // fetch.
            ConfigResolver.prefs().remove(configServiceParams.existencePrefKey)
            ConfigResolver.prefs().remove(configServiceParams.lastCachingTimePrefKey)
            AdLogger.logError(e)
        }
        return null
    }

    fun retryLoad() {
        try {
            // Any exception from storeData(null) turns into onMissingConfig.
            storeData(null)
        } catch (e: Exception) {
            onMissingConfig()
        }
    }

    fun handleFailure() {
        if (hasStoredConfig()) {
            retryLoad()
        } else {
            onMissingConfig()
        }
    }


    fun getAdListener(): AbstractAdLoader<*>? {
        return adListener
    }

    fun setAdListener(adListener: AbstractAdLoader<*>?) {
        this.adListener = adListener
    }

    fun onRawData(rawData: String) {
        val decrypted = processRawData(rawData)
        // storeData, onConfigSaved and notifyIfReady run even when processing returned null.
        storeData(decrypted)
        onConfigSaved()
        notifyIfReady()
    }

    open fun setAvailability(availability: Boolean) {
        loadingFlag.set(availability)
    }

    protected fun hasPref(configPrefKey: String): Boolean {
        return ConfigResolver.prefs().getBoolean(configPrefKey, false)
    }
}
