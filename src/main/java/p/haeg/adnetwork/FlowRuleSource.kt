/*
 * Picks the per-SDK flow-rule map that applies to an ad format. A FlowRuleSource offers candidate
 * maps from several origins. FlowRuleResolver sorts them by priority numbers, invokes them in that
 * order and keeps the first non-null map. The A/B testing source is considered only when remote
 * config is enabled and holds non-empty flow-rule JSON; otherwise only the three default sources
 * are tried.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.features.FeaturePriorityInfo

interface FlowRuleSource<T> {
    fun integrationDashboardFlowRules(adFormat: AdFormat): Map<AdSdk, T?>?
    fun developerFlowRules(adFormat: AdFormat): Map<AdSdk, T?>?
    fun publisherFlowRules(adFormat: AdFormat): Map<AdSdk, T?>?
    fun abTestingFlowRules(adFormat: AdFormat): Map<AdSdk, T?>?
    fun clearCache()
}

object FlowRuleResolver {
    fun <T> selectFlowRules(
        source: FlowRuleSource<T>,
        priorityInfo: FeaturePriorityInfo,
        adFormat: AdFormat
    ): Map<AdSdk, T?>? {
        // When the registry asks for defaults, the remote config state is never checked.
        if (AdNetworkProtocolRegistry.shouldUseDefaultFlowRules()) {
            return selectDefaultFlowRules(source, priorityInfo, adFormat)
        }

        if (!RemoteConfig.AdSdkManager.getConfig().isEnabled()) {
            // Remote config is disabled, so only the default rules apply, using the caller's
            // priorities.
            val selected = selectDefaultFlowRules(source, priorityInfo, adFormat)
            return selected
        }

        // A missing or zero-length flow-rule JSON falls through to the default selection below.
        if (RemoteConfig.AdSdkManager.getConfig().getFlowRulesJson() != null &&
            RemoteConfig.AdSdkManager.getConfig().getFlowRulesJson()?.length() != 0
        ) {
            var selected: Map<AdSdk, T?>? = null

            // Lower numbers are tried first, and the dashboard's Int.MIN_VALUE puts it first.
            // Example: byCode 2, byPui 1, byABTesting 3 gives dashboard, publisher, developer, A/B
            // testing. sortedBy is stable, so equal priorities keep this list order.
            val rules = listOf(
                Int.MIN_VALUE to source::integrationDashboardFlowRules,
                priorityInfo.getByCode() to source::developerFlowRules,
                priorityInfo.getByPui() to source::publisherFlowRules,
                priorityInfo.getByABTesting() to source::abTestingFlowRules
            )

            // Stops at the first non-null map, so later providers are not invoked; if every
            // provider returns null, selected ends as null.
            rules.sortedBy { it.first }.firstNotNullOfOrNull { (_, provider) ->
                provider.invoke(adFormat).also { maybeMap ->
                    selected = maybeMap
                }
            }
            return selected
        }

        val fallback = selectDefaultFlowRules(source, priorityInfo, adFormat)

        return fallback
    }

    fun <T> selectDefaultFlowRules(
        source: FlowRuleSource<T>,
        priorityInfo: FeaturePriorityInfo,
        adFormat: AdFormat
    ): Map<AdSdk, T?>? {
        var selected: Map<AdSdk, T?>? = null
        val rules = listOf(
            Int.MIN_VALUE to source::integrationDashboardFlowRules,
            priorityInfo.getByCode() to source::developerFlowRules,
            priorityInfo.getByPui() to source::publisherFlowRules
        )

        // Same first-non-null walk as above, over the three sources without A/B testing.
        rules.sortedBy { it.first }.firstNotNullOfOrNull { (_, provider) ->
            provider.invoke(adFormat).also { maybeMap ->
                selected = maybeMap
            }
        }

        return selected
    }

    fun <T> selectFlowRulesByFormat(
        info: FlowRuleSource<T>,
        adFormat: AdFormat
    ): Map<AdSdk, T?>? {
        // Takes the priority numbers from the remote features config, so callers need supply only
        // the source and the format.
        val priorityInfo = RemoteConfig.AdSdkManager.getFeaturesConfig().getFeaturePriorityInfo()
        return selectFlowRules(info, priorityInfo, adFormat)
    }
}
