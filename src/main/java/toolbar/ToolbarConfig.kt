/*
 * Pairs a toolbar view with the state it should display.
 */
package toolbar

import com.prirador.live.ui._common.ToolbarView
import model.ReadingEdition

data class ToolbarConfig(
    val toolbar: ToolbarView,
    val state: ToolbarState
) {
    /**
     * This convenience constructor builds the ToolbarState from individual flags. showCloseButton
     * and every on*Clicked flag keep their ToolbarState defaults, which are all false. showSpacer
     * defaults to true and showDelete to false.
     */
    constructor(
        toolbar: ToolbarView,
        showLogo: Boolean,
        showSettings: Boolean,
        showSearch: Boolean,
        laneToggle: ReadingEdition?,
        showBackButton: Boolean,
        customTitle: String?,
        showSpacer :Boolean = true,
        showDelete:Boolean = false
    ) : this(
        toolbar,
        ToolbarState(
            showLogo = showLogo,
            showSettings = showSettings,
            showSearch = showSearch,
            laneToggle = laneToggle,
            showBackButton = showBackButton,
            customTitle = customTitle,
            showSpacer = showSpacer,
            showDelete = showDelete,
        )
    )
}
