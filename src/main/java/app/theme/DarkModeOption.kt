/*
 * Separates having no dark-mode choice from a chosen ThemeState.
 */
package app.theme

import theme.ThemeState

sealed class DarkModeOption {
    object Unselected : DarkModeOption()
    data class OptionSelected(val darkModeState: ThemeState) : DarkModeOption()
}
