/*
 * Holds the current ThemeState, which is automatic when no value is given.
 */
package app.theme

import theme.ThemeState

data class DarkModeState(val darkModeState: ThemeState = ThemeState.THEME_STATE_AUTO)
