/*
 * Builds the data for an integration dashboard as four lists of sections: general info, mediation
 * status, ad networks and feature toggles. Each list sits in a private mutable state flow and is
 * exposed read-only. initialize starts all four setup functions. Each setup builds its list only
 * while its flow is still empty, so an empty list marks a tab as not yet built and a repeated call
 * does nothing. The time-limit toggles change settings and then empty and rebuild the general and
 * ad network tabs. sendIntegrationReport bundles whatever the four flows hold at that moment into
 * one logged report.
 */
package p.haeg.adnetwork

import android.os.Build
import androidx.lifecycle.ViewModel
import com.mibefen.sdk.R
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.unity.mediation.AHUnityMediators
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DashboardViewModel : ViewModel() {

    /**
     * Set only by setAdSdk. While it is null, the mediation section gets an empty title and the
     * report receives a null SDK, so setAdSdk should run before the mediation tab is built.
     */
    private var adSdk: AdSdk? = null

    private var initJob: Job? = null

    /**
     * An empty list doubles as the "not built" marker that setupGeneralInfoTab checks. The three
     * flows below follow the same rule with their own setup functions.
     */
    private val generalInfoFlow = MutableStateFlow<List<InfoSection>>(emptyList())
    val generalInfo: StateFlow<List<InfoSection>> = generalInfoFlow.asStateFlow()

    private val mediationStatusFlow = MutableStateFlow<List<InfoSection>>(emptyList())
    val mediationStatus: StateFlow<List<InfoSection>> = mediationStatusFlow.asStateFlow()

    private val adNetworksFlow = MutableStateFlow<List<InfoSection>>(emptyList())
    val adNetworks: StateFlow<List<InfoSection>> = adNetworksFlow.asStateFlow()

    private val featuresFlow = MutableStateFlow<List<InfoSection>>(emptyList())
    val features: StateFlow<List<InfoSection>> = featuresFlow.asStateFlow()

    /**
     * Reads the stored values on each call rather than caching them, so a rebuilt general tab
     * shows what storage holds at that time.
     */
    private fun buildSdkInfo(): InfoSection {
        val sdkVersion = "2.34.0"
        val blToVersion = SdkComponents.longStorage.getLong("bdTs")
        val configVersion = SdkComponents.stringStorage.getString("config_js", "")

        val data = arrayListOf(
            DashboardItem.InfoItem(UiText.Res(R.string.ah_sdk_version), UiText.Value(sdkVersion)),
            DashboardItem.InfoItem(UiText.Res(R.string.ah_blocklist_version), UiText.Value(blToVersion.toString())),
            DashboardItem.InfoItem(UiText.Res(R.string.ah_config_version), UiText.Value(configVersion!!)),
        )

        // The plugin version row is added only when unityVersion returns a non-null, non-blank
        // string, so the section has three or four rows.
        unityVersion()?.takeIf { it.isNotBlank() }?.let {
            data.add(DashboardItem.InfoItem(UiText.Res(R.string.unity_plugin_version), UiText.Value(it)))
        }

        return InfoSection(
            UiText.Res(R.string.ah_mibefen_info),
            data,
            ReportSection.GENERAL_INFO
        )
    }

    /**
     * Pairs the AdIdProvider version with its build turned into a string, or null when build is
     * null. Only sendIntegrationReport uses it.
     */
    private fun buildSdkIdentity(): AppInfo {
        return AdIdProvider.let { id ->
            AppInfo(id.version, id.build?.toString())
        }
    }

    private fun buildInitStatus(): InfoSection {
        val initState = AdUnitRegistry.initState().toString()
        val muted = FeatureState.of(AdSdkInfo.isMuted()).value()

        // Picks the shown state in order: disabled, then default, then the first value of the
        // custom limits map. A value of 1 gives "1 second" and 30 gives "30 seconds". A null or
        // empty map yields null.
        val interstitialLimit = when {
            !SdkSettings.timeLimits().isInterstitialLimitEnabled() -> FeatureState.Disabled
            SdkSettings.timeLimits().isInterstitialLimitDefault() -> FeatureState.Default
            else -> SdkSettings.timeLimits().interstitialLimits()?.values?.firstOrNull()?.let { seconds ->
                FeatureState.Custom("$seconds ${if (seconds < 2) "second" else "seconds"}")
            }
        }?.value()

        val rewardedLimit = when {
            !SdkSettings.timeLimits().isRewardedLimitEnabled() -> FeatureState.Disabled
            SdkSettings.timeLimits().isRewardedLimitDefault() -> FeatureState.Default
            else -> SdkSettings.timeLimits().rewardedLimits()?.values?.firstOrNull()?.let { seconds ->
                FeatureState.Custom("$seconds ${if (seconds < 2) "second" else "seconds"}")
            }
        }?.value()

        val debug = FeatureState.of(SdkSettings.isDebugEnabled()).value()

        val items = arrayListOf(
            DashboardItem.InfoItem(UiText.Res(R.string.ah_initialization_state), UiText.Value(initState)),
            DashboardItem.InfoItem(UiText.Res(R.string.ah_mute_auto_play_sound), muted)
        )
        // A limit row appears only when the state above exists and its value has something to
        // show. A custom limit with no map entry therefore adds no row, while the mute and debug
        // rows are always present.
        if (interstitialLimit != null && interstitialLimit.hasValue()) {
            items.add(DashboardItem.InfoItem(UiText.Res(R.string.ah_interstitial_time_limit), interstitialLimit))
        }
        if (rewardedLimit != null && rewardedLimit.hasValue()) {
            items.add(DashboardItem.InfoItem(UiText.Res(R.string.ah_rewarded_time_limit), rewardedLimit))
        }
        items.add(DashboardItem.InfoItem(UiText.Res(R.string.ah_debug_enabled), debug))

        return InfoSection(
            UiText.Res(R.string.ah_sdk_initialization_status),
            items,
            ReportSection.GENERAL_INFO
        )
    }

    /**
     * A missing bundle id or version is shown as an empty string, so both rows are always present.
     */
    private fun buildAppInfo(): InfoSection = InfoSection(
        UiText.Res(R.string.ah_app_info),
        listOf(
            DashboardItem.InfoItem(UiText.Res(R.string.ah_bundle_id), UiText.Value(AdIdProvider.bundleId ?: "")),
            DashboardItem.InfoItem(UiText.Res(R.string.ah_app_version), UiText.Value(AdIdProvider.version ?: ""))
        ),
        ReportSection.GENERAL_INFO
    )

    /**
     * Joins manufacturer and model with a space and pairs them with the Android release string.
     */
    private fun buildDeviceInfo(): DeviceInfo = DeviceInfo(
        "${Build.MANUFACTURER} ${Build.MODEL}",
        Build.VERSION.RELEASE
    )

    /**
     * A new formatter on each call keeps the non-thread-safe SimpleDateFormat from being shared.
     * The Z pattern appends the numeric zone offset of the default time zone, for example +0000.
     */
    private fun formatTimestamp(): String {
        val nowUtc = Date()
        val generateAtFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault())
        return generateAtFormat.format(nowUtc)
    }

    private fun buildMediationInfo(): InfoSection {

        val rows = mutableListOf<List<DashboardItem>>()

        val mName = adSdk?.getDisplayName() ?: ""

        val allFormats = listOf(
            AdFormat.BANNER,
            AdFormat.INTERSTITIAL,
            AdFormat.REWARDED,
            AdFormat.NATIVE
        )

        // Each format adds a name, an init status, an impression status and the id list.
        // Interstitial and rewarded also add a time-limit status, so the flattened section holds 4
        // + 5 + 5 + 4 = 18 items.
        for (format in allFormats) {

            val items = mutableListOf<DashboardItem>()

            // Format name
            items.add(DashboardItem.Format(format))

            // Init and impression status
            val init = AdUnitRegistry.statuses()[format] ?: AdSlotType.WAITING_INIT
            // Formats with no registry entry yet show the WAITING placeholders instead of being
            // skipped, so every format keeps the same number of items.
            val impression = AdUnitRegistry.impressions()[format] ?: AdSlotType.WAITING_IMPRESSION
            items.add(DashboardItem.Status(init))
            items.add(DashboardItem.Status(impression))

            // Time limit, only for interstitial and rewarded
            if (format == AdFormat.INTERSTITIAL || format == AdFormat.REWARDED) {
                val limit = AdUnitRegistry.limits()[format] ?: AdSlotType.WAITING_TIME_LIMIT
                items.add(DashboardItem.Status(limit))
            }

            // Ad unit ids
            val ids = AdUnitRegistry.adUnitIds()[format] ?: emptySet()
            items.add(DashboardItem.Ids(ids.toList()))

            rows.add(items)
        }

        // Rows are flattened into one list in format order. The consumer must rely on each Format
        // item starting a new group.
        val items = rows.flatten()

        val section = InfoSection(
            UiText.Value(mName),
            items,
            ReportSection.MEDIATIONS
        )

        return section
    }

    private fun unityVersion() : String? {
        // The mediators class is only called after the availability check passes. Otherwise the
        // method returns null and no version row is shown.
        return if (ClassAvailability.isClassAvailable("com.mibefen.unity.mediation.AHUnityMediators")) {
            AHUnityMediators.getUnityVersion()
        } else {
            null
        }
    }

    fun initialize() {
        initJob = AdScopeProvider.scope.launch {
            // Starts the four tab setups together. awaitAll keeps the counter increment below from
            // running before every async block has returned.
            awaitAll(
                async { setupGeneralInfoTab() },
                async { setupMediationStatusTab() },
                async { setupAdNetworkTab() },
                async { setupFeaturesTestTab() },
            )
            // Counts initialize runs. The value is sent as part of the integration report.
            SdkSettings.initCount++
        }

    }

    fun setupAdNetworkTab() : Job = AdScopeProvider.scope.launch {
        // Returns early once built. A toggle must first empty this flow for the early return to
        // let a rebuild through.
        if(adNetworksFlow.value.isNotEmpty()) return@launch
        adNetworksFlow.update {
            // One row per registered network, with its SDK and adapter versions. The per-network
            // interstitial and rewarded limits are looked up by network key and stay null when the
            // map or the entry is missing. Rows are sorted by name.
            val rows = AdNetworkRegistry.all().entries
                    .map {
                        DashboardItem.AdNetworkRow(
                            it.key.getDisplayName(),
                            it.value.sdkVersion(),
                            it.value.adapterVersion(),
                            SdkSettings.timeLimits().interstitialLimits()?.get(it.key)?.toString(),
                            SdkSettings.timeLimits().rewardedLimits()?.get(it.key)?.toString(),
                            it.value.adapterStatus()
                        )
                    }.sortedWith(
                        compareBy { it.name }
                    )
            // The whole tab is a single section.
            listOf(
                InfoSection(
                    UiText.Res(R.string.ah_ad_networks), rows, ReportSection.AD_NETWORKS
                )
            )
        }
    }

    fun sendIntegrationReport() {
        // Concatenates the four tab lists in tab order. Tabs not built yet contribute nothing
        // because their flows are still empty.
        val allSections = listOf(
            generalInfoFlow.value,
            mediationStatusFlow.value,
            adNetworksFlow.value,
            featuresFlow.value
        ).flatten()

        val json = IntegrationReport(
            adSdk,
            SdkSettings.initCount,
            formatTimestamp(),
            buildDeviceInfo(),
            buildSdkIdentity(),
            allSections
        ).toJson(MibeFen.getContext())

        AdLogger.log(
            EventType.INTEGRATION_DASHBOARD_INFO,
            json.toString()
        )
    }

    fun setupFeaturesTestTab(): Job = AdScopeProvider.scope.launch {
        if(featuresFlow.value.isNotEmpty()) return@launch
        featuresFlow.update {
            val interstitialItems = listOf(
                DashboardItem.FeatureItem(
                    UiText.Res(R.string.ah_block_all),
                    UiText.Res(R.string.ah_block_all_desc),
                    { SdkSettings.blockAll },
                    {
                        // Block-all and report-all exclude each other. Switching one on turns the
                        // other off, but switching one off leaves the other unchanged.
                        SdkSettings.blockAll = it
                        if (it) {
                            SdkSettings.reportAll = false
                        }
                    }
                ),
                DashboardItem.FeatureItem(
                    UiText.Res(R.string.ah_report_all),
                    UiText.Res(R.string.ah_report_all_desc),
                    { SdkSettings.reportAll },
                    {
                        SdkSettings.reportAll = it
                        if (it) {
                            SdkSettings.blockAll = false
                        }
                    }
                ),
                DashboardItem.FeatureItem(
                    UiText.Res(R.string.ah_dashboard_tli),
                    UiText.Res(R.string.ah_dashboard_tli_desc),
                    {
                        SdkSettings.isTimeLimitEnabled(
                            AdFormat.INTERSTITIAL
                        )
                    },
                    {
                        SdkSettings.setTimeLimitEnabled(AdFormat.INTERSTITIAL, it)
                        // Both flows are emptied first because each setup returns early when its
                        // flow is not empty. Without this, the rebuild calls below would keep the
                        // old time-limit rows.
                        generalInfoFlow.update { emptyList() }
                        adNetworksFlow.update { emptyList() }
                        setupGeneralInfoTab()
                        setupAdNetworkTab()
                    }
                ),
                DashboardItem.FeatureItem(
                    UiText.Res(R.string.ah_dashboard_tlr),
                    UiText.Res(R.string.ah_dashboard_tlr_desc),
                    { SdkSettings.isTimeLimitEnabled(
                        AdFormat.REWARDED
                    ) },
                    {
                        // Same rebuild sequence as the interstitial toggle, applied to the
                        // rewarded setting.
                        SdkSettings.setTimeLimitEnabled(AdFormat.REWARDED, it)
                        generalInfoFlow.update { emptyList() }
                        adNetworksFlow.update { emptyList() }
                        setupGeneralInfoTab()
                        setupAdNetworkTab()
                    }
                )
            )
            // The four toggles share one section with an empty title.
            listOf(
                InfoSection(
                    UiText.Value(""),
                    interstitialItems,
                    ReportSection.FEATURES
                )
            )
        }
    }

    fun setupGeneralInfoTab(): Job = AdScopeProvider.scope.launch {
        if(generalInfoFlow.value.isNotEmpty()) return@launch
        generalInfoFlow.update {
            // The three builders run concurrently. awaitAll returns their sections in the listed
            // order: app info, SDK info, then init status. Because update may rerun its lambda if
            // the flow changes meanwhile, the builders could run more than once.
            awaitAll(
                async { buildAppInfo() },
                async { buildSdkInfo() },
                async { buildInitStatus() }
            )
        }
    }

    fun setupMediationStatusTab(): Job = AdScopeProvider.scope.launch {
        if(mediationStatusFlow.value.isNotEmpty()) return@launch
        // Built once. The title comes from adSdk as it stands at this moment, so a later setAdSdk
        // does not rename the section.
        mediationStatusFlow.update { listOf(buildMediationInfo()) }
    }

    /**
     * Only stores the SDK. Already built sections are not refreshed.
     */
    fun setAdSdk(ad: AdSdk){
        adSdk = ad
    }
}
