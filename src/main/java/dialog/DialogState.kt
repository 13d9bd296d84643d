/*
 * Holds the dialog type waiting for observers, or null when none is pending.
 */
package dialog

data class DialogState(val current: DialogType? = null) {
}
