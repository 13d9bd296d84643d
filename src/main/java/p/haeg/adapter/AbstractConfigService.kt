/*
 * Fetches a configuration from a source, decodes and validates it, saves it locally and reports a
 * status; subclasses supply parsing, validation, storage and staleness rules. runFetch drives it:
 * after prepare, shouldFetchConfig chooses between a fetch, whose outcome arrives through
 * handleResult, and a local path that calls storeConfig(null). A successful fetch goes through
 * applyConfig, processRawConfig, storeConfig, onConfigApplied and then checkConfigFlags, which
 * sends SUCCESS to the stored callback only when three preference flags are all true. Failures
 * fall back to applyEmptyConfig if the exists-flag is set, otherwise failAndStop reports
 * MISSING_CONFIG and sets the status that runFetch returns.
 */
package p.haeg.adapter

import android.content.Context
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.features.uan.UANFailureReason
import java.io.UnsupportedEncodingException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import org.json.JSONException

internal abstract class AbstractConfigService(
    private val serviceParams: ConfigServiceParams
) : ConfigService {

    private var dataSource: ConfigSource<*>? = null
    /**
     * Set by runFetch only on the fetch path and dropped by checkConfigFlags, so at most one
     * SUCCESS dispatch follows each fetch.
     */
    private var callback: ContentHelpers? = null
    /**
     * Starts as SUCCESS and only failAndStop changes it; runFetch returns whatever value it holds
     * at the end.
     */
    private var status: ConfigStatus = ConfigStatus.SUCCESS
    /**
     * getAvailability hands out this same AtomicBoolean, so holders see later setAvailable
     * changes.
     */
    private val available = AtomicBoolean(true)
    abstract fun getConfigSource(): ConfigSource<Any>
    abstract fun hasStoredConfig(): Boolean
    abstract fun isCacheStale(): Boolean
    abstract fun isConfigExpired(): Boolean
    open fun canStart() = true

    override suspend fun run(callback: ContentHelpers) = runFetch(this, callback)

    /**
     * Returns null for empty input or a parse error; otherwise it returns the decoded text even
     * when it is empty or fails validation, but saves it and calls onConfigReady only when it is
     * non-empty and valid.
     */
    fun processRawConfig(rawData: String): String? {
        if (rawData.isEmpty()) return null
        return try {
            val decodedConfigData = parseConfig(rawData)
            if (decodedConfigData.isNotEmpty() && validateConfig(decodedConfigData)) {
                // An existing stored copy is not overwritten; onConfigReady still runs.
                if (!hasStoredConfig()) {
                    LocalStore.getInstance()
                        .saveConfig(serviceParams.dataKey(), decodedConfigData, serviceParams.existsKey(), serviceParams.metaKey())
                }
                onConfigReady()
                decodedConfigData
            } else {
                decodedConfigData
            }
        } catch (jsonException: JSONException) {
            ExceptionLogger.log(jsonException)
            null
        } catch (encodingException: UnsupportedEncodingException) {
            // Clearing the exists and meta keys makes hasCachedConfig false from now on, so later
            // failures go to failAndStop instead of applyEmptyConfig; a JSONException leaves both
            // keys in place.
            LocalStore.getInstance().remove(serviceParams.existsKey())
            LocalStore.getInstance().remove(serviceParams.metaKey())
            ExceptionLogger.log(encodingException)
            null
        }
    }

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    abstract fun parseConfig(rawData: String): String
    abstract fun validateConfig(decodedData: String): Boolean
    abstract fun storeConfig(decodedStreamInMemoryData: String?)
    abstract fun onConfigApplied()
    abstract fun onConfigReady()
    open fun prepare() {}

    /**
     * When the source is disabled, nothing happens and the callback is kept; when it is enabled,
     * the callback is cleared whether or not SUCCESS was sent.
     */
    fun checkConfigFlags() {
        val configSource = getConfigSource()
        if (configSource.isEnabled()) {
            val controller = readPrefFlag("ge_sdk_c_exist")
            val blacklist = readPrefFlag("ge_bl_exist")
            val whitelist = readPrefFlag("ge_sdk_w_exist")
            if (controller && blacklist && whitelist) {
                callback?.let {
                    ConfigResultDispatcher.dispatch(
                        Dispatchers.c(),
                        it,
                        ConfigStatus.SUCCESS,
                        this
                    )
                }
            }
            clearCallback()
        }
    }

    fun getDataSource() = dataSource
    fun getAvailability() = available

    open fun failAndStop() {
        val failureReason = UANFailureReason.MISSING_CONFIG
        UanManager.reportFailure(failureReason, failureReason.description)
        status = ConfigStatus.FAILURE_AND_STOP
    }

    fun hasCachedConfig() = LocalStore.getInstance().getBoolean(serviceParams.existsKey(), false)

    /**
     * Returns false without the required permissions or when canStart is false; otherwise it
     * fetches unless a cached copy exists, no refresh is requested and isConfigExpired returns
     * true.
     */
    fun shouldFetchConfig(): Boolean {
        val context: Context = MibeFen.getContext()
        val appInfo = AppInfo

        if (AppUtils.hasRequiredPermissions(context, appInfo.requiredPermissions())) {
            if (!canStart()) {
                return false
            }

            return !hasCachedConfig() || appInfo.shouldRefreshConfig() || !isConfigExpired()
        }

        return false
    }

    /**
     * Any exception thrown by storeConfig ends in failAndStop.
     */
    fun applyEmptyConfig() {
        try {
            storeConfig(null)
        } catch (e: Exception) {
            failAndStop()
        }
    }

    fun fallbackOnFailure() {
        if (hasCachedConfig()) {
            applyEmptyConfig()
        } else {
            failAndStop()
        }
    }

    open fun setAvailable(availability: Boolean) {
        available.set(availability)
    }

    fun setDataSource(source: ConfigSource<*>?) {
        dataSource = source
    }


    override fun clearCallback() {
        callback = null
    }

    /**
     * If processing fails, storeConfig receives null, but onConfigApplied and checkConfigFlags
     * still run.
     */
    fun applyConfig(configContent: String) {
        val processContent = processRawConfig(configContent)
        storeConfig(processContent)
        onConfigApplied()
        checkConfigFlags()

    }

    fun readPrefFlag(configPrefKey: String) =
        LocalStore.getInstance().getBoolean(configPrefKey, false)

    fun handleResult(requestResult: RequestResult, content: String?, event: Any?) {
        when (requestResult) {
            RequestResult.SUCCESS -> {
                // A SUCCESS result without content is handled like FAILURE.
                content?.let { applyConfig(it) } ?: fallbackOnFailure()
            }

            RequestResult.FAILURE -> fallbackOnFailure()
            RequestResult.FAILURE_AND_STOP -> failAndStop()

            else -> {}
        }
    }

    companion object {
        suspend fun runFetch(
            configService: AbstractConfigService,
            callback: ContentHelpers
        ): ConfigStatus {
            configService.prepare()
            if (configService.shouldFetchConfig()) {
                // The callback is stored before the fetch so that checkConfigFlags can reach it
                // from handleResult.
                configService.callback = callback
                try {
                    ConfigFetcher.fetch(
                        configService.getConfigSource(),
                        configService::handleResult
                    )
                } catch (e: Exception) {
                    ExceptionLogger.log(e)
                    configService.fallbackOnFailure()
                }
            } else {
                // With a stale cache nothing is stored, and the current status is returned.
                if (!configService.isCacheStale()) {
                    configService.applyEmptyConfig()
                }
            }
            return configService.status
        }
    }

}
