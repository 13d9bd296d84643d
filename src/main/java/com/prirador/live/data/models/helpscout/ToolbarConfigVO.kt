/*
 * Holds the toolbar view, its optional drawer parent and the flags a screen uses to pick which
 * toolbar parts appear; the podcast tab bar defaults to off and the spacer to on.
 */
package com.prirador.live.data.models.helpscout

import androidx.drawerlayout.widget.DrawerLayout
import com.prirador.live.ui._common.ToolbarView
import util.LaneType

data class ToolbarConfigVO(
    var toolbar: ToolbarView,
    var parentLayout: DrawerLayout?,
    var showLogo: Boolean,
    var showRessortSlider: Boolean,
    var showSettings: Boolean,
    var showSearch: Boolean,
    var laneToggle: LaneType?,
    var showBackButton: Boolean,
    var customTitle: String?,
    var showPodcastTabBar: Boolean = false,
    var showSpacer: Boolean = true
)
