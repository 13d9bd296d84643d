/*
 * Forwards a single argument to either a mouse-wheel scroll dispatch or a companion function of
 * AnchoredDraggableState, chosen by kind. The five captured references are recast in each branch,
 * so a field's name describes its content in at most one of them.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import kotlin.jvm.internal.q0_2
import kotlin.jvm.internal.r0_2
import kotlin.jvm.internal.u0

/** Shared lambda body; [kind] selects which captured call runs. */
public class TransformDispatchLambda(
    public val scope: Any?,
    public val animationState: Any?,
    public val nestedScrollScope: Any?,
    public val callback: Any?,
    public val scrollingLogic: Any?,
    public val kind: Int,
) : (Any?) -> Any? {
  /**
   * In kind 0 the argument must be a Float. In the else branch it is passed on without a cast.
   */
  override fun invoke(delta: Any?): Any? = when (kind) {
    0 ->
        `MouseWheelScrollingLogic$dispatchMouseWheelScroll$3`.i(
            scope as MouseWheelScrollingLogic,
            animationState as u0,
            nestedScrollScope as r0_2,
            callback as ScrollingLogic,
            scrollingLogic as q0_2,
            delta as Float,
        )
    else -> {
      // These casts fix the types for this branch: scope and scrollingLogic must be Function1,
      // animationState a Function0, nestedScrollScope an AnimationSpec and callback a
      // DecayAnimationSpec. All of them are passed on in field order.
      val pointerInputScope = scope as Function1<*, *>
      val fling = animationState as Function0<*>
      val consumeDelta = nestedScrollScope as AnimationSpec<*>
      val newVelocity = callback as DecayAnimationSpec<*>
      val targetChange = scrollingLogic as Function1<*, *>
      AnchoredDraggableState.Companion.h(
          pointerInputScope,
          fling,
          consumeDelta,
          newVelocity,
          targetChange,
          delta,
      )
    }
  }
}
