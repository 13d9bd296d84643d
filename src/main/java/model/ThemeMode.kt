package model

/** The dark mode choices of the settings screen. */
enum class ThemeMode {
    THEME_STATE_LIGHT,
    THEME_STATE_DARK,
    THEME_STATE_AUTO,
}
