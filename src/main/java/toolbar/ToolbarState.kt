/*
 * Immutable toolbar display settings plus flags that record which toolbar buttons were clicked.
 */
package toolbar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import model.ReadingEdition

@Parcelize
data class ToolbarState (
    val showLogo: Boolean = true,
    val showSettings: Boolean = true,
    val showSearch: Boolean = true,
    val laneToggle: ReadingEdition? = ReadingEdition.E_PAPER,
    val showBackButton: Boolean = false,
    val showCloseButton: Boolean = false,
    val customTitle: String? = null,
    val showSpacer: Boolean = true,
    val showDelete: Boolean = false,
    val onDeleteClicked: Boolean = false,
    val onBackClicked: Boolean = false,
    val onCloseClicked: Boolean = false,
    val onSettingsClicked: Boolean = false,
    val onSearchClicked: Boolean = false
) : Parcelable
