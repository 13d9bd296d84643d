/*
 * Builds the SDK dashboard as four lists of sections (general info, mediation status, ad networks
 * and feature switches) and exposes each as a read-only StateFlow that the UI observes. initialize
 * starts one coroutine per tab in ScopeProvider.scope, and each builder reads SdkConfig, the
 * registries and host app data. Each tab is built only while its list is empty, so a tab is
 * rebuilt by clearing its state and calling its setup again, as the format switches do.
 * selectAdSdk should come before initialize, because the mediation section takes its title from
 * the selected SDK when it is built. sendIntegrationInfo logs a JSON report of whatever the four
 * flows hold at that moment.
 */
package p.haeg.adapter

import p.haeg.adnetwork.AdNetworkRegistry
import p.haeg.adnetwork.AdUnitRegistry
import p.haeg.adnetwork.AppInfo
import p.haeg.adnetwork.AutoHarbrState
import p.haeg.adnetwork.IntegrationStatus

import p.haeg.adnetwork.UiText

import p.haeg.adnetwork.ScopeProvider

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

internal class DashboardViewModel : ViewModel() {

    companion object {
        /**
         * Fully qualified name checked by reflection-style lookup in getUnityPluginVersion before
         * the plugin type is used.
         */
        private const val UNITY_PLUGIN_CLASS = "com.mibefen.unity.mediation.AHUnityMediators"
        /**
         * Pattern Z appends the zone offset in RFC 822 form, such as +0200, so the reported time
         * carries its zone.
         */
        private const val TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss Z"
    }

    /**
     * Null until selectAdSdk is called; it is read by buildMediationStatus for the section title
     * and by sendIntegrationInfo for the report.
     */
    private var adSdk: AdSdk? = null

    /**
     * Each private MutableStateFlow below is written only by its setup method or cleared by a
     * feature switch, and the public flow is its read-only view.
     */
    private val _generalInfoState = MutableStateFlow<List<DashboardSection>>(emptyList())
    val generalInfoFlow: StateFlow<List<DashboardSection>> = _generalInfoState.asStateFlow()

    private val _mediationStatusState = MutableStateFlow<List<DashboardSection>>(emptyList())
    val mediationStatusFlow: StateFlow<List<DashboardSection>> = _mediationStatusState.asStateFlow()

    private val _adNetworksState = MutableStateFlow<List<DashboardSection>>(emptyList())
    val adNetworksFlow: StateFlow<List<DashboardSection>> = _adNetworksState.asStateFlow()

    private val _featuresState = MutableStateFlow<List<DashboardSection>>(emptyList())
    val featuresFlow: StateFlow<List<DashboardSection>> = _featuresState.asStateFlow()

    /**
     * Holds the job of the latest initialize call; a second call overwrites it without cancelling
     * the earlier job.
     */
    private var loadJob: Job? = null

    /**
     * Only stores the reference; sections already built keep the title they were built with.
     */
    fun selectAdSdk(adSdk: AdSdk?) {
        this.adSdk = adSdk
    }

    fun initialize() {
        // Each setup launches its own job in ScopeProvider.scope and returns at once. So
        // awaitAll only waits for those jobs to be started, and the count can rise before the tabs
        // hold data.
        loadJob = ScopeProvider.scope.launch {
            // The four setups run as async children, and the launch count is written only after
            // awaitAll returns.
            listOf(
                async { setupGeneralInfoTab() },
                async { setupMediationStatusTab() },
                async { setupAdNetworkTab() },
                async { setupFeaturesTestTab() }).awaitAll()
            // Read-then-write of the launch count, so each initialize call adds one to the stored
            // value.
            SdkConfig.setLaunchCount(SdkConfig.getLaunchCount() + 1)
        }
    }

    /**
     * Returns the launched Job; the three builders run concurrently and awaitAll keeps the list
     * order app info, SDK info, init status.
     */
    private fun setupGeneralInfoTab() = ScopeProvider.scope.launch {
        // Guard that makes setup idempotent: once the list holds sections, later calls return
        // without rebuilding.
        if (_generalInfoState.value.isNotEmpty()) {
            return@launch
        }
        _generalInfoState.update {
            listOf(
                async { buildAppInfo() },
                async { buildSdkInfo() },
                async { buildInitStatus() }).awaitAll()
        }
    }

    private fun setupMediationStatusTab() = ScopeProvider.scope.launch {
        if (_mediationStatusState.value.isNotEmpty()) {
            return@launch
        }
        _mediationStatusState.update {
            listOf(buildMediationStatus())
        }
    }

    /**
     * Builds one section listing every registered ad network adapter with its version data,
     * configured time limits and adapter status.
     */
    private fun setupAdNetworkTab() = ScopeProvider.scope.launch {
        if (_adNetworksState.value.isNotEmpty()) {
            return@launch
        }
        // Each entry is destructured into the adapter key and its status object; a time limit is
        // null when the limits map is null or has no entry for that key, otherwise its toString.
        // Items are sorted by display name, so "Beta" comes before "Gamma" whatever the registry
        // order.
        _adNetworksState.update {
            listOf(
                DashboardSection(
                    UiText.StringResource(R.string.ah_ad_networks), AdNetworkRegistry.adapters
                        .map { (adSdk, status) ->
                            InfoItem.AdNetworkItem(
                                name = adSdk.getDisplayName(),
                                sdkVersion = status.version(),
                                supportedVersionRange = status.supportedVersions(),
                                interstitialTimeLimit = SdkConfig.timeLimitSettings()
                                    .getInterstitialLimits()?.get(adSdk)?.toString(),
                                rewardedTimeLimit = SdkConfig.timeLimitSettings()
                                    .getRewardedLimits()?.get(adSdk)?.toString(),
                                status = status.adapterStatus()
                            )
                        }.sortedBy { it.name }, SectionType.AD_NETWORKS
                )
            )
        }
    }

    /**
     * Builds the four feature switches; isChecked is a lambda, so the switch state is read from
     * SdkConfig each time the UI asks, not fixed at build time.
     */
    private fun setupFeaturesTestTab() = ScopeProvider.scope.launch {
        if (_featuresState.value.isNotEmpty()) {
            return@launch
        }
        _featuresState.update {
            listOf(
                DashboardSection(
                    UiText.DynamicString(""), listOf(
                        InfoItem.SwitchItem(
                            title = UiText.StringResource(R.string.ah_block_all),
                            description = UiText.StringResource(R.string.ah_block_all_desc),
                            isChecked = { SdkConfig.isBlockAll() },
                            onCheckedChange = { enabled ->
                                SdkConfig.setBlockAll(enabled)
                                if (enabled) {
                                    // Block-all and report-all are kept exclusive: turning one on
                                    // turns the other off, while turning one off leaves the other
                                    // as it is.
                                    SdkConfig.setReportAll(false)
                                }
                            }), InfoItem.SwitchItem(
                            title = UiText.StringResource(R.string.ah_report_all),
                            description = UiText.StringResource(R.string.ah_report_all_desc),
                            isChecked = { SdkConfig.isReportAll() },
                            onCheckedChange = { enabled ->
                                SdkConfig.setReportAll(enabled)
                                if (enabled) {
                                    // Mirror of the block-all rule: enabling report-all clears
                                    // block-all.
                                    SdkConfig.setBlockAll(false)
                                }
                            }), InfoItem.SwitchItem(
                            title = UiText.StringResource(R.string.ah_dashboard_tli),
                            description = UiText.StringResource(R.string.ah_dashboard_tli_desc),
                            isChecked = { SdkConfig.isFormatEnabled(AdFormat.INTERSTITIAL) },
                            onCheckedChange = { enabled ->
                                SdkConfig.setFormatEnabled(AdFormat.INTERSTITIAL, enabled)
                                _generalInfoState.update {
                                    // Clearing is needed because setupGeneralInfoTab and
                                    // setupAdNetworkTab skip non-empty lists; both sections read
                                    // time limit settings, and the mediation and features tabs are
                                    // left as they are.
                                    emptyList()
                                }
                                _adNetworksState.update {
                                    emptyList()
                                }
                                setupGeneralInfoTab()
                                setupAdNetworkTab()
                            }), InfoItem.SwitchItem(
                            title = UiText.StringResource(R.string.ah_dashboard_tlr),
                            description = UiText.StringResource(R.string.ah_dashboard_tlr_desc),
                            isChecked = { SdkConfig.isFormatEnabled(AdFormat.REWARDED) },
                            onCheckedChange = { enabled ->
                                SdkConfig.setFormatEnabled(AdFormat.REWARDED, enabled)
                                _generalInfoState.update {
                                    // Same rebuild as the interstitial switch, clearing first so
                                    // the setup guards let the sections be built again.
                                    emptyList()
                                }
                                _adNetworksState.update {
                                    emptyList()
                                }
                                setupGeneralInfoTab()
                                setupAdNetworkTab()
                            })
                    ), SectionType.FEATURES
                )
            )
        }
    }

    /**
     * Reads the blocklist value as a long from storage and the config value from preferences; a
     * null config string is shown as empty text.
     */
    private fun buildSdkInfo(): DashboardSection {
        val versionCode = SdkServices.storage().getLong("bdTs")
        val version = SdkServices.preferences().getString("config_js", "")
        val infoItems = mutableListOf(
            InfoItem.LabelValueItem(
                label = UiText.StringResource(R.string.ah_sdk_version),
                value = UiText.DynamicString("2.34.0")
            ), InfoItem.LabelValueItem(
                label = UiText.StringResource(R.string.ah_blocklist_version),
                value = UiText.DynamicString(versionCode.toString())
            ), InfoItem.LabelValueItem(
                label = UiText.StringResource(R.string.ah_config_version),
                value = UiText.DynamicString(version.orEmpty())
            )
        )
        // The plugin row is added only when the plugin class is present and reports a non-blank
        // version.
        getUnityPluginVersion()?.takeIf { it.isNotBlank() }
            ?.let { infoItems.add(InfoItem.LabelValueItem(
                UiText.StringResource(R.string.unity_plugin_version),
                UiText.DynamicString(it)
            ))
            }
        return DashboardSection(
            title = UiText.StringResource(R.string.ah_mibefen_info),
            content = infoItems,
            type = SectionType.GENERAL_INFO
        )
    }

    /**
     * A null bundle ID or app version is shown as empty text, so both rows are always present.
     */
    private fun buildAppInfo(): DashboardSection {
        return DashboardSection(
            UiText.StringResource(R.string.ah_app_info), listOf(
                InfoItem.LabelValueItem(
                    UiText.StringResource(R.string.ah_bundle_id),
                    UiText.DynamicString(HostAppInfo.bundleId().orEmpty())
                ), InfoItem.LabelValueItem(
                    UiText.StringResource(R.string.ah_app_version),
                    UiText.DynamicString(HostAppInfo.appVersion().orEmpty())
                )
            ), SectionType.GENERAL_INFO
        )
    }

    /**
     * Each time limit becomes Disabled when off, Enabled when unlimited, or Other with the first
     * value of the limits map; a null or empty map yields null and the row is left out. For limit
     * 1 the text is "1 second", for 5 it is "5 seconds", and since 0 < 2, a limit of 0 gives "0
     * second".
     */
    private fun buildInitStatus(): DashboardSection {
        val initializationState = SdkConfig.getInitializationState().toString()
        val muteAutoPlay = ConfigStore.muteAutoPlay()
        val interstitialTimeLimitEnabled = SdkConfig.timeLimitSettings().isInterstitialEnabled()
        val interstitialTimeLimit = if (interstitialTimeLimitEnabled) {
            if (SdkConfig.timeLimitSettings().isInterstitialUnlimited()) {
                AutoHarbrState.Enabled
            } else {
                // Only the first value in the map's iteration order is shown, even if other
                // adapters have different limits.
                SdkConfig.timeLimitSettings().getInterstitialLimits()?.values?.firstOrNull()
                    ?.let { limit ->
                        AutoHarbrState.Other("$limit ${if (limit < 2) "second" else "seconds"}")
                    }
            }
        } else {
            AutoHarbrState.Disabled
        }
        // Same state choice as the interstitial limit, using the rewarded settings.
        val rewardedTimeLimitEnabled = SdkConfig.timeLimitSettings().isRewardedEnabled()
        val rewardedTimeLimit = if (rewardedTimeLimitEnabled) {
            if (SdkConfig.timeLimitSettings().isRewardedUnlimited()) {
                AutoHarbrState.Enabled
            } else {
                SdkConfig.timeLimitSettings().getRewardedLimits()?.values?.firstOrNull()?.let {
                    AutoHarbrState.Other("$it ${if (it < 2) "second" else "seconds"}")
                }
            }
        } else {
            AutoHarbrState.Disabled
        }
        val isDebugEnabled = SdkConfig.isDebugEnabled()
        val infoItems = buildList {
            add(
                InfoItem.LabelValueItem(
                    label = UiText.StringResource(R.string.ah_initialization_state),
                    value = UiText.DynamicString(initializationState)
                )
            )
            // The boolean is mapped through AutoHarbrState.fromBoolean so it shows with the same
            // wording as the other states.
            add(
                InfoItem.LabelValueItem(
                    label = UiText.StringResource(R.string.ah_mute_auto_play_sound),
                    value = AutoHarbrState.fromBoolean(muteAutoPlay).value
                )
            )

            // The row is added only when a state exists and its value passes isValid.
            interstitialTimeLimit?.value?.takeIf { it.isValid() }?.let {
                add(
                    InfoItem.LabelValueItem(
                        label = UiText.StringResource(R.string.ah_interstitial_time_limit),
                        value = it
                    )
                )
            }

            rewardedTimeLimit?.value?.takeIf { it.isValid() }?.let {
                add(
                    InfoItem.LabelValueItem(
                        label = UiText.StringResource(R.string.ah_rewarded_time_limit),
                        value = it
                    )
                )
            }

            // Debug state is read once above, so this row shows the value at build time.
            add(
                InfoItem.LabelValueItem(
                    label = UiText.StringResource(R.string.ah_debug_enabled),
                    value = AutoHarbrState.fromBoolean(isDebugEnabled).value
                )
            )
        }

        return DashboardSection(
            title = UiText.StringResource(R.string.ah_sdk_initialization_status),
            content = infoItems,
            type = SectionType.GENERAL_INFO
        )
    }

    /**
     * For each of the four formats this emits a header, the cached-loaders status (WAITING_INIT if
     * absent) and the pending-loaders status (WAITING_IMPRESSION if absent). Interstitial and
     * rewarded also get a failed-loaders status (WAITING_TIME_LIMIT if absent), and every format
     * ends with its unit IDs. Banner and native give 4 items each and interstitial and rewarded
     * give 5, so 18 items in all.
     */
    private fun buildMediationStatus(): DashboardSection {
        val items = arrayOf(
            AdFormat.BANNER, AdFormat.INTERSTITIAL, AdFormat.REWARDED, AdFormat.NATIVE
        ).toList().flatMap { format: AdFormat ->
            mutableListOf<InfoItem>(
                InfoItem.AdFormatHeader(format), InfoItem.AdFormatItem(
                    AdUnitRegistry.cachedLoaders[format] ?: IntegrationStatus.WAITING_INIT
                ), InfoItem.AdFormatItem(
                    AdUnitRegistry.pendingLoaders[format] ?: IntegrationStatus.WAITING_IMPRESSION
                )
            ).apply {
                if (format == AdFormat.INTERSTITIAL || format == AdFormat.REWARDED) {
                    add(
                        InfoItem.AdFormatItem(
                            AdUnitRegistry.failedLoaders[format] ?: IntegrationStatus.WAITING_TIME_LIMIT
                        )
                    )
                }
                // A format with no registered unit IDs gets an empty list, so the unit ID item is
                // always present.
                add(
                    InfoItem.AdFormatUnitIDs(
                        (AdUnitRegistry.adUnitIds[format] ?: emptySet()).toList()
                    )
                )
            }
        }

        // The title uses the SDK selected when this section was built; a later selectAdSdk does
        // not change it, because the setup guard skips rebuilding.
        return DashboardSection(
            title = UiText.DynamicString(adSdk?.getDisplayName() ?: ""),
            content = items,
            type = SectionType.MEDIATIONS
        )
    }

    /**
     * Takes a snapshot of the four flows in the order general, mediation, ad networks, features;
     * sections whose setup has not finished are absent from the report.
     */
    fun sendIntegrationInfo() {
        val allSections = listOf(
            generalInfoFlow.value,
            mediationStatusFlow.value,
            adNetworksFlow.value,
            featuresFlow.value
        ).flatten()

        // The report is turned into JSON with the SDK context and logged as a single string.
        AdLogger.log(
            IntegrationReport(
                adSdk = adSdk,
                launchCount = SdkConfig.getLaunchCount(),
                timestamp = getCurrentTimestamp(),
                device = getDeviceInfo(),
                app = getAppIdentity(),
                sections = allSections
            ).toJson(MibeFen.getContext()).toString()
        )
    }

    /**
     * A new formatter is created on each call, so no SimpleDateFormat instance, which is not
     * thread-safe, is shared between callers.
     */
    private fun getCurrentTimestamp(): String {
        val now = Date()
        return SimpleDateFormat(TIMESTAMP_FORMAT, Locale.getDefault()).format(now)
    }

    /**
     * The model is the manufacturer and model joined by a space; the OS version is the release
     * string.
     */
    private fun getDeviceInfo(): DeviceInfoModel {
        return DeviceInfoModel(
            model = "${Build.MANUFACTURER} ${Build.MODEL}", osVersion = Build.VERSION.RELEASE
        )
    }

    /**
     * The build is the host version code as text, or null when no version code is available.
     */
    private fun getAppIdentity(): AppInfo {
        return AppInfo(
            version = HostAppInfo.appVersion(), build = HostAppInfo.versionCode()?.toString()
        )
    }

    /**
     * The plugin type is touched only after the class lookup succeeds, so hosts without the plugin
     * get null here.
     */
    private fun getUnityPluginVersion(): String? {
        return if (AppUtils.isClassAvailable(UNITY_PLUGIN_CLASS)) {
            AHUnityMediators.getUnityVersion()
        } else {
            null
        }
    }
}
