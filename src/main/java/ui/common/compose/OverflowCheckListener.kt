/*
 * A text-layout callback: when the text is expanded and overflows, it sets showMore and stores a
 * character offset in lineEndIndex.
 */
package ui.common.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

// Flags overflowing text and remembers where the last allowed line ends.
class OverflowCheckListener(
    private val collapsed: Boolean,
    private val maxLines: Int,
    private val showMore: MutableState<Boolean>,
    private val lineEndIndex: MutableIntState,
) : (TextLayoutResult) -> Unit {
    override fun invoke(result: TextLayoutResult) {
        if (!collapsed && result.hasVisualOverflow) {
            showMore.value = true
            // With maxLines 3 this reads line index 2, and trailing whitespace counts toward the
            // offset.
            val end = result.getLineEnd(maxLines - 1, false)
            lineEndIndex.intValue = end
        }
    }
}
