/*
 * Uses reflection and an object factory to read data from LevelPlay and ironSource ad objects: ad
 * info, adapter instances, load state, bidding server data and the application key. The singleton
 * keeps state shared by all callers: the adapter config set by loadAdapter, the experiment key and
 * network settings set by loadExperimentConfig, and a static object found through those settings
 * and then cached. Until loadAdapter has stored a config, the factory calls pass a null md value,
 * or 0 in getWeakRefTarget. resolveAdapterObject reloads the experiment config when no network
 * settings are held, and getApplicationKeyLookup relies on it.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.model.NetworkSettings
import com.unity3d.mediation.LevelPlayAdInfo
import org.json.JSONObject
import java.lang.ref.WeakReference

object LevelPlayAdHelper {

    /**
     * Set only by loadExperimentConfig. It holds the "c" class name and the "m" field name that
     * resolveAdapterObject reads.
     */
    private var networkSettingsJson: JSONObject? = null
    /**
     * Starts as "a". Once a matching config entry exists, the entry's "exm" value replaces it, and
     * that value is an empty string when "exm" is missing.
     */
    private var experimentKey = "a"
    private var adapterWrapper: AdNetworkConfig4? = null
    /**
     * Once this is non-null, resolveAdapterObject returns it without another reflective lookup.
     * Only setCachedObject changes it afterwards.
     */
    private var cachedAdObject: Any? = null
    fun getCachedObject(): Any? = cachedAdObject
    fun setCachedObject(value: Any?) {
        cachedAdObject = value
    }

    fun parseAdInfo(adInfoString: String?): JSONObject? {
        // Null or empty input returns null without logging anything.
        if (adInfoString.isNullOrEmpty()) return null

        return try {
            // The string is split on ", " into at most 6 pieces, so everything after the fifth
            // separator stays in the sixth value. Each piece is split at its first ": ", and
            // pieces without one are dropped. For example, "adUnitId: x, revenue: 0.1" gives
            // {"adUnitId":"x","revenue":"0.1"}, with every value kept as a string. With duplicate
            // keys, the last one wins.
            val ed = JSONObject(adInfoString.split(
                ", ",
                limit = 6
            ).mapNotNull {
                it.split(": ", limit = 2)
                    .takeIf { p -> p.size == 2 }
                    ?.let { p -> p[0].trim().toString() to p[1].trim().toString() }
            }.toMap())
            ed
        } catch (e: Exception) {
            // Any parsing exception is logged, and the method returns null.
            p.haeg.adapter.AdLogger.logException(e)
            null
        }

    }

    /**
     * Returns null when the object is null or the LevelPlayAdInfo class is not on the classpath.
     * Otherwise the factory builds the info from the ad object using the adapter config's md
     * value.
     */
    fun toLevelPlayAdInfo(adObject: Any?): LevelPlayAdInfo? {
        return if (adObject != null && p.haeg.adapter.AppUtils.isClassAvailable("com.unity3d.mediation.LevelPlayAdInfo")) {
            ObjectFactory.create(
                LevelPlayAdInfo::class.java,
                adObject,
                adapterWrapper?.getObjConfig()?.getMd()
            )
        } else {
            null
        }
    }

    /**
     * Parses the info's toString() output, so it works only when that output has the "key: value,
     * key: value" form that parseAdInfo splits.
     */
    fun LevelPlayAdInfo?.parseAdInfoFromObject(): JSONObject? =
        if (this != null) parseAdInfo(this.toString()) else null

    /**
     * Returns null when the AdapterBaseWrapper class is absent or the instance is not one.
     * Otherwise it unwraps the instance's adapterBaseInterface through getWeakRefTarget.
     */
    fun getAdapterInterface(instance: Any?): Any? {
        return runSafely {

            if (!p.haeg.adapter.AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper")) return@runSafely null
            getWeakRefTarget((instance as? AdapterBaseWrapper)?.adapterBaseInterface)
        }
    }

    fun getWeakRefTarget(
        data: Any?
    ): Any? {
        if (data == null) return null
        // The factory builds a WeakReference from the data, and the object it refers to is
        // returned. md falls back to 0 here, while the other factory calls pass null.
        return ((ObjectFactory.create(
            WeakReference::class.java,
            data,
            adapterWrapper?.getObjConfig()?.getMd() ?: 0
        )) as WeakReference<*>?)?.get()
    }

    /**
     * Scans the declared fields of the adapter's superclass from last to first, making each one
     * accessible. It returns true as soon as a field's value prints as
     * AdInstancePerformance(performance=LoadedSuccessfully), ignoring case. No adapter or no match
     * gives false.
     */
    fun isLoadedSuccessfully(adObject: Any?): Boolean {
        return runSafely {
            getAdapterInterface(adObject)?.let { adapter ->
                val declaredFields = adapter.javaClass.superclass?.declaredFields
                // With no superclass, the index starts at 0, and the single pass reads a null
                // value, so the result is false.
                var index = declaredFields?.size?.minus(1) ?: 0
                while (index > -1) {
                    val value = declaredFields?.get(index)?.apply {
                        isAccessible = true
                    }?.get(adapter)?.toString()
                    if (value.equals("AdInstancePerformance(performance=LoadedSuccessfully)", true)) {
                        return@runSafely true
                    }
                    index--
                }
                false
            } ?: false
        } ?: false
    }

    /**
     * True only when the instance name of the built LevelPlayAdInfo contains "bidding", ignoring
     * case. A null info, a null name or a null result from runSafely all give false.
     */
    fun isBiddingInstance(adObject: Any?): Boolean {
        return runSafely {
            toLevelPlayAdInfo(adObject)?.let { adInfo ->
                (adInfo.getInstanceName()?.contains("bidding", true))
            }
        } == true
    }

    fun loadExperimentConfig() {
        // The config is looked up in the SDK config's LevelPlay section -> "v" -> <installed SDK version>. With no entry for
        // that version, the previous key and settings stay.
        val config = AdNetworkRegistry.getAdapterVersion(AdSdk.IRONSOURCE)
        // A missing LevelPlay config is treated as empty JSON, so the lookups below yield null
        // instead of throwing.
        val networkConfig = (SdkComponents.configStore.getAdSdkConfig(AdSdk.LEVELPLAY) ?: JSONObject())
        val jsonObject = networkConfig.optJSONObject("v")
        val jsonConfig = jsonObject?.optJSONObject(config)
        // When the entry exists, both fields are overwritten together. A missing "exm" sets the
        // key to an empty string, and a missing "nst" clears the settings to null.
        jsonConfig?.also {
            experimentKey = it.optString("exm")
            networkSettingsJson = it.optJSONObject("nst")
        }
    }

    fun getNetworkSettingsJson(): JSONObject? = networkSettingsJson

    fun getExperimentKey(): String {
        // An empty key triggers one reload. If the entry still lacks "exm", the empty key is
        // returned.
        if (experimentKey.isEmpty()) loadExperimentConfig()
        return experimentKey
    }

    /**
     * Returns the cached object when one is set. Otherwise it reads "c" as a class name under
     * com.ironsource.mediationsdk and "m" as a field on that class, then caches and returns the
     * field's value. If "c" or "m" is missing or empty, it returns null.
     */
    fun resolveAdapterObject(): Any? {
        cachedAdObject?.let { return it }
        return runSafely {
            if (getNetworkSettingsJson() == null) refreshConfig()
            val networkName = getNetworkSettingsJson()?.optString("c")
            val networkModule = getNetworkSettingsJson()?.optString("m")
            if (networkName.isNullOrEmpty() || networkModule.isNullOrEmpty()) return@runSafely null
            // get(null) reads a static field. If the value is null, the cache stays empty and the
            // next call repeats the lookup.
            setCachedObject(Class.forName("com.ironsource.mediationsdk.$networkName").getDeclaredField(networkModule).apply { isAccessible = true }.get(null))
            getCachedObject()
        }
    }

    /**
     * Finds a NetworkSettings field on the resolved adapter object, reads
     * controllerConfig.applicationKey from its application settings, and returns the key
     * Base64-encoded. A blank key gives null.
     */
    fun getApplicationKeyLookup(): String? {
        return runSafely {
            if (!p.haeg.adapter.AppUtils.isClassAvailable("com.ironsource.mediationsdk.model.NetworkSettings")) {
                return@runSafely null
            }
            val networkSettings = ViewCreator.findFieldOfType(
                NetworkSettings::class.java,
                resolveAdapterObject(),
                1
            )
                ?.let { ed ->
                    ed.applicationSettings?.optJSONObject("controllerConfig")
                }
            val appKey = networkSettings?.opt("applicationKey") as String?
            if (appKey != null && appKey.isBlank()) return@runSafely null
            NetUtils.base64Encode(appKey)
        }
    }

    /**
     * First asks the factory for an AdData built from the object and returns its serverData if
     * isCorrectAdData accepts it. Otherwise it collects the object's AdData fields and returns the
     * serverData of the first field that is non-blank and accepted. A null object or a missing
     * AdData class gives null.
     */
    fun findServerData(
        adObject: Any?,
        isCorrectAdData: (AdData) -> Boolean
    ): String? {
        return runSafely {
            if (adObject == null || !p.haeg.adapter.AppUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) {
                return@runSafely null
            }
            ObjectFactory.create(
                AdData::class.java,
                adObject,
                adapterWrapper?.getObjConfig()?.getMd()
            ).let { result ->
                if (result != null && isCorrectAdData(result)) {
                    // On this path serverData is returned even when it is blank, because only the
                    // predicate decides.
                    result.serverData
                } else {
                    ViewCreator.findFieldsOfType(AdData::class.java, adObject, 10)
                        .asSequence()
                        .filter { !it.serverData.isNullOrBlank() }
                        .firstOrNull {
                            it != null && isCorrectAdData(
                                it
                            )
                        }?.serverData
                }

            }
        }
    }

    /**
     * Must run before any lookup that needs the adapter's md value. refreshConfig on its own
     * reloads only the experiment config.
     */
    fun refreshAdapter(format: AdFormat) {
        loadAdapter(format)
        loadExperimentConfig() // Experiments allways refreshed together with adapter
    }

    fun loadAdapter(format: AdFormat) {
        // A config of any other type, or none at all, leaves the wrapper null, and the factory
        // calls then get a null md.
        adapterWrapper = (AdSdkRegistry.getInstance().getConfig(AdSdk.LEVELPLAY, format) as? AdNetworkConfig4)
    }

    fun getAdapter(): AdNetworkConfig4? = adapterWrapper


    /**
     * Searches for server data only for bidding instances. A null object or a non-bidding instance
     * gives null without any field scan.
     */
    fun findServerDataWhenLoaded(
        adObject: Any?,
        isCorrectAdData: (AdData) -> Boolean
    ): String? {
        return runSafely {
            if (adObject != null && isBiddingInstance(adObject)) {
                findServerData(adObject, isCorrectAdData)
            } else {
                null
            }
        }
    }

    /**
     * Does the same as loadExperimentConfig. resolveAdapterObject calls it when no network
     * settings are held.
     */
    fun refreshConfig() {
        loadExperimentConfig()
    }

}
