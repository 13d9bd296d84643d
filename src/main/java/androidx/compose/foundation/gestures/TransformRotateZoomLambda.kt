/*
 * Sends an animation scope, together with the two captured values, to the rotate or zoom step
 * chosen by kind.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import kotlin.jvm.internal.r0_2

/** Shared animation callback; [kind] 0 rotates, any other value zooms. */
public class TransformRotateZoomLambda(
    public val pointerInputScope: r0_2,
    public val fling: TransformScope,
    public val kind: Int,
) : (Any?) -> Any? {
  /**
   * Kind 0 selects rotation, and every other value, negatives included, selects zoom. Both
   * branches cast the argument to AnimationScope, so any other type fails with a
   * ClassCastException.
   */
  override fun invoke(arg: Any?): Any? = when (kind) {
    0 -> {
      val scope = arg as AnimationScope<*, *>
      `TransformableStateKt$animateRotateBy$2`.i(pointerInputScope, fling, scope)
    }
    else -> {
      val scope = arg as AnimationScope<*, *>
      `TransformableStateKt$animateZoomBy$3`.i(
          pointerInputScope,
          fling,
          scope,
      )
    }
  }
}
