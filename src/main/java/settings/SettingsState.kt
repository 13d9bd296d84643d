/*
 * Immutable snapshot of the settings screen; the defaults describe a logged-out, idle screen until
 * refreshSettingsState first fills it in.
 */
package settings

data class SettingsState(
    val accountName: String? = null,
    val isLoggedIn: Boolean = false,
    val version: String = "",
    val buildType: String = "",
    val stage: String = "",
    val showDeveloperSettings: Boolean = false,
    val loginInProgress: Boolean = false,
)
