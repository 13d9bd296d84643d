/*
 * Runs one of three one-argument actions picked by d. Cases 0 and 1 pass e, f and the argument to
 * handwriting gesture helpers. Any other d passes them to the semantics node helper, with the
 * argument cast to AnnotatedString.
 */
package androidx.compose.foundation.text.input.internal

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import kotlin.jvm.internal.f0_2
import zh.l

/**
 * Several one-argument lambdas merged into one class; [d] selects which body runs.
 */
class j(
     val e: Any?,
     val f: Any?,
     val d: Int,
) : l {
    override fun invoke(arg: Any?): Any? = when (d) {
        0 -> HandwritingGestureApi34.a(e as f0_2, f as f0_2, arg as ok.j)
        1 -> HandwritingGestureApi34.b(e as f0_2, f as f0_2, arg as ok.j)
        else -> CoreTextFieldSemanticsModifierNode.b(e as CoreTextFieldSemanticsModifierNode, f as SemanticsPropertyReceiver, arg as AnnotatedString)
    }
}
