/*
 * Models whether a text size has been chosen and, if so, which one.
 */
package app.textsize

import util.TextSize2

sealed class TextSizeState {
    object Unselected : TextSizeState()

    data class TextSizeSelected(
        val textSize: TextSize2,
    ) : TextSizeState()
}
