/*
 * Pairs a ToolbarView with the ToolbarState it should show, either given whole or built from
 * display flags by the secondary constructor.
 */
package app.toolbar

import com.prirador.live.ui._common.ToolbarView
import util.LaneType

data class ToolbarConfig(
	val toolbar : ToolbarView,
	val state : ToolbarState,
) {
	/**
	 * Click flags in the built state stay at their false defaults, and laneToggle and customTitle
	 * have no defaults here.
	 */
	constructor(
		toolbar : ToolbarView,
		showLogo : Boolean,
		showSettings : Boolean,
		showSearch : Boolean,
		laneToggle : LaneType?,
		showBackButton : Boolean,
		showCloseButton : Boolean,
		customTitle : String?,
		showSpacer : Boolean = true,
		showDelete : Boolean = false,
	) : this(
		toolbar = toolbar,
		state = ToolbarState(
			showLogo = showLogo,
			showSettings = showSettings,
			showSearch = showSearch,
			laneToggle = laneToggle,
			showBackButton = showBackButton,
			showCloseButton = showCloseButton,
			showSpacer = showSpacer,
			customTitle = customTitle,
			showDelete = showDelete
		),
	)
}
