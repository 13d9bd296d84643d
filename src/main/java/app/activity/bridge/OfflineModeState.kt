/*
 * Immutable UI state holding whether offline mode is active and whether work is loading; both
 * default to false.
 */
package app.activity.bridge

data class OfflineModeState(
    val offlineModeActive: Boolean = false,
    val loading: Boolean = false,
)
