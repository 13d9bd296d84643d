/*
 * Keeps one process-wide AdSdkInfo per AdSdk and rebuilds it on each loadConfig. loadConfig resets
 * state, stores the supported-version and enabled-network JSON, and registers the built-in
 * adapters that pass shouldRegister. It then reads each adapter's version and may print the list.
 * Lookups read the adapters map and the stored JSON. Adapters flagged as custom survive reloads,
 * and a mismatch listener gets the VERSION_MISMATCH adapters as soon as it is set.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.adapter.AdapterMismatchListener
import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import com.mibefen.unity.mediation.AHUnityMediators
import p.haeg.adapter.SdkConfig
import p.haeg.adapter.UnityAdapter

object AdNetworkRegistry {

    private var supportedVersions: JSONObject? = null
    private var enabledNetworks: JSONObject? = null
    private var mismatchListener: AdapterMismatchListener? = null

    val adapters =
        ConcurrentHashMap<AdSdk, AdSdkInfo>()

    /**
     * Only concurrent loadConfig calls are serialized with each other, since the other functions
     * take no lock. The method always returns true.
     */
    @Synchronized
    fun loadConfig(
        supportedAdNetworkVersionConfig: JSONObject?,
        enabledAdNetworksConfig: JSONObject?,
        needToPrint: Boolean
    ): Boolean {
        resetState()

        supportedVersions = supportedAdNetworkVersionConfig
        enabledNetworks = enabledAdNetworksConfig

        registerDefaultAdapters()
        logVersions()

        // Printing needs all three: the caller asks for it, debug is enabled, and no mediation
        // version is found.
        if (needToPrint &&
            SdkConfig.isDebugEnabled() &&
            !isMediationIntegrated()
        ) {
            AdNetworksDebugger.printNetworks(adapters)
        }

        return true
    }

    fun resetState() {
        // A listener set before a reload is dropped here, while enabledNetworks is kept until
        // loadConfig replaces it.
        mismatchListener = null
        supportedVersions = null
        removeBuiltInAdapters()
    }

    // Custom ad networks registered by the app survive a reload
    fun removeBuiltInAdapters() {
        adapters.keys.removeAll { !it.isCustomAdNetwork() }
    }

    fun registerDefaultAdapters() {
        val adapterList = listOf<AdSdkInfo>(
            AdColonyAdapter(),
            AdMobAdNetwork(),
            AdMostSdkInfo(),
            AmazonSdkInfo(),
            AppLovinAdapter(),
            AppodealAdNetworkAdapter(),
            BidMachineSdkInfo(),
            BigoAdapter(),
            ChartboostNetworkInfo(),
            DigitalTurbineSdkInfo(),
            GoogleAdsSdkInfo(),
            GraviteNetworkInfo(),
            InMobiAdapterInfo(),
            IronSourceSdkInfo(),
            AppLovinSdkInfo(),
            FacebookSdkInfo(),
            MintegralSdkInfo(),
            MolocoSdkAdapter(),
            MyTargetSdkInfo(),
            NimbusAdNetwork(),
            OpenWrapAdapterInfo(),
            PangleSdkInfo(),
            PrebidSdkInfo(),
            UnityAdapter(),
            VungleSdkInfo(),
            XMediatorSdkInfo(),
            YandexSdkInfo(),
        ).asSequence().filter {
            it.shouldRegister()
        }.toList()

        // Each put runs inside its own runSafely call.
        adapterList.forEach { safeAdapter ->
            runSafely {
                adapters.put(
                    safeAdapter.adSdk,
                    safeAdapter
                )
            }
        }

        // Runs after the defaults so the IRONSOURCE key can already be present.
        addLevelPlayAdapter()
    }

    // LevelPlay is served by the IronSource adapter
    fun addLevelPlayAdapter() {
        if (adapters.containsKey(AdSdk.IRONSOURCE)) {
            adapters[AdSdk.LEVELPLAY] = IronSourceSdkInfo()
        }
    }

    fun logVersions() {
        runSafely {
            // The version() results are discarded here.
            adapters
                .forEach { adapter ->
                    runSafely {
                        adapter.value.version()
                    }
                }
        }
    }

    fun getAdapterVersion(adSdk: AdSdk): String {
        // Gives "0.0.0" when the SDK is not registered or its version is null.
        return adapters[adSdk]?.version() ?: "0.0.0"
    }

    fun getVersionFromField(clazz: Class<*>, fieldNameOfVersion: String): String {
        return AdFetcher.readFieldValue(clazz, fieldNameOfVersion) ?: "0.0.0"
    }

    fun isAdNetworkEnabled(adSdk: AdSdk): Boolean {
        // False before any config is loaded or when the SDK's name is not a key.
        return enabledNetworks?.optBoolean(adSdk.getName(), false) ?: false
    }

    fun getSupportedVersions(adSdk: AdSdk): JSONArray? {
        return supportedVersions?.optJSONArray(adSdk.getName())
    }

    fun getAdapterStatus(adSdk: AdSdk): AdapterStatus? {
        return adapters[adSdk]?.adapterStatus()
    }

    fun addCustomAdapter(customAdNetwork: AdSdkInfo) {
        adapters[customAdNetwork.adSdk] = customAdNetwork
        // Before initialization succeeds, the version is first read by the next loadConfig, which
        // keeps custom adapters.
        if (SdkConfig.getInitializationState() == InitializationState.InitializationSucceeded) customAdNetwork.version()
    }

    fun isMediationIntegrated(): Boolean {
        return AHUnityMediators.getUnityVersion() != null
    }

    fun notifyVersionMismatch() {
        // Receives a map, keyed by AdSdk, of only the adapters whose status is VERSION_MISMATCH.
        // Each value pairs the adapter's version and supported versions with the literal "2.34.0".
        mismatchListener?.onAdapterMismatchDone(
            adapters
                .filter { it.value.adapterStatus() == AdapterStatus.VERSION_MISMATCH }
                .mapValues {
                    AdapterVersionInfo(
                        it.key,
                        it.value.version(),
                        "2.34.0",
                        it.value.supportedVersions()
                    )
                }
        )
    }

    fun setMismatchListener(adapterMismatchListener: AdapterMismatchListener) {
        mismatchListener = adapterMismatchListener
        // Reports the current mismatches right away, which may be an empty map.
        notifyVersionMismatch()
    }
}
