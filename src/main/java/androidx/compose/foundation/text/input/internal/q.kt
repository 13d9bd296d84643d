/*
 * Runs one of four no-argument actions picked by d, casting e and f to the types its branch needs.
 * These are starting a cursor job, a pointer-input step on the selection state, or applying a
 * transformation to the transformed field state.
 */
package androidx.compose.foundation.text.input.internal

import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import kotlin.jvm.internal.f0_2
import zh.a_2

/**
 * Several no-argument lambdas merged into one class; [d] selects which body runs.
 */
class q(
     val e: Any?,
     val f: Any?,
     val d: Int,
) : a_2 {
    override fun invoke(): Any? = when (d) {
        0 -> `TextFieldCoreModifierNode$startCursorJob$1`.d(e as TextFieldCoreModifierNode, f as f0_2)
        1 -> `TextFieldDecoratorModifierNode$pointerInputNode$1$1`.d(e as TextFieldSelectionState, f as TextFieldDecoratorModifierNode)
        // Case 2 applies an OutputTransformation; any other d casts f to CodepointTransformation
        // instead.
        2 -> TransformedTextFieldState.b(e as TransformedTextFieldState, f as OutputTransformation)
        else -> TransformedTextFieldState.a(e as TransformedTextFieldState, f as CodepointTransformation)
    }
}
