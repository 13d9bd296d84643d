package p.haeg.adnetwork

/**
 * Data model for app version information.
 *
 * ## Main properties
 * - [version] Version name of this app.
 * - [build] Build number of this app.
 */
data class AppInfo(
    val version: String?,
    val build: String?,
)
