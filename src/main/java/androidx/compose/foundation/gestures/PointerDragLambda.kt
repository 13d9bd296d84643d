/*
 * Forwards a two-argument call to either a pointer-input drag handler or a scroll-by routine,
 * chosen by kind. In kind 0 the arguments are a PointerInputChange and an Offset. In any other
 * kind both arguments are floats, and logic and nestedScrollScope are recast to match.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlin.jvm.internal.r0_2
import kotlin.jvm.internal.t0_2

/** Shared two-argument lambda body; [kind] selects which captured call runs. */
public class PointerDragLambda(
    public val scope: Any?,
    public val logic: Any?,
    public val nestedScrollScope: Any?,
    public val kind: Int,
) : (Any?, Any?) -> Any? {
  override fun invoke(event: Any?, delta: Any?): Any? = when (kind) {
    // nestedScrollScope carries a VelocityTracker in this branch.
    0 -> `DragGestureNode$initializePointerInputNode$1`.c(
        scope as DragGestureNode,
        logic as t0_2,
        nestedScrollScope as VelocityTracker,
        event as PointerInputChange,
        delta as Offset,
    )
    else -> `ScrollableKt$semanticsScrollBy$2`.i(
        scope as r0_2,
        logic as ScrollingLogic,
        nestedScrollScope as NestedScrollScope,
        event as Float,
        delta as Float,
    )
  }
}
