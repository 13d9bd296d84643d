/*
 * Routes a pointer change and a float drag amount to the horizontal or vertical drag handler, so
 * one class serves both directions.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.r0_2

/** Shared drag callback; [kind] 0 is horizontal, any other value vertical. */
public class DragDirectionLambda(
    public val kind: Int,
    public val dragScope: r0_2,
) : (Any?, Any?) -> Any? {
  /**
   * Both arguments are cast before the branch is chosen. Either direction therefore requires a
   * PointerInputChange and a Float.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    val change = p1 as PointerInputChange
    val dragAmount = p2 as Float
    return when (kind) {
      0 -> `DragGestureDetectorKt$detectHorizontalDragGestures$5`.i(dragScope, change, dragAmount)
      else -> `DragGestureDetectorKt$detectVerticalDragGestures$5`.i(dragScope, change, dragAmount)
    }
  }
}
