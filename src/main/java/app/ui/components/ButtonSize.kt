/*
 * A closed set of two button sizes, Compact and Normal, so a when over them can be exhaustive.
 */
package app.ui.components

sealed class ButtonSize {
    data object Compact : ButtonSize()
    data object Normal : ButtonSize()
}
