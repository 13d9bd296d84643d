package p.haeg.adapter

import p.haeg.adnetwork.UiText

/**
 * One titled block of rows in a tab of the SDK's integration dashboard.
 */
internal data class DashboardSection(
    val title: UiText,
    val content: List<InfoItem>,
    val type: SectionType
)
