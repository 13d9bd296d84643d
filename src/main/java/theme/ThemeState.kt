package theme

/**
 * The app's own dark mode choice; value is what PreferencesDataSource.currentUiMode stores.
 */
enum class ThemeState(val value: Int) {
    THEME_STATE_LIGHT(0),
    THEME_STATE_DARK(1),
    THEME_STATE_AUTO(2)
}
