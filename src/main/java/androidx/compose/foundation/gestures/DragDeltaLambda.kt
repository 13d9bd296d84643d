/*
 * Bundles seven single-argument callbacks in one function class with two captured references. kind
 * chooses which target invoke forwards to, and lambdaReceiver and parameter are cast to different
 * types in each branch. The incoming argument becomes a drag delta, an animation scope, a
 * throwable or a long depending on the branch.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import kotlin.jvm.internal.t0_2
import kotlin.jvm.internal.u0

/** Shared lambda body; [kind] selects which captured call runs. */
public class DragDeltaLambda(
    public val lambdaReceiver: Any?,
    public val parameter: Any?,
    public val kind: Int,
) : (Any?) -> Any? {
  /**
   * Only kinds 0 through 2 receive a DragEvent.DragDelta. Kinds 3 and 4 get an AnimationScope,
   * kind 5 a nullable Throwable, and every other value a Long.
   */
  override fun invoke(dragDelta: Any?): Any? = when (kind) {
    0 -> `Draggable2DNode$drag$2`.i(
        lambdaReceiver as Drag2DScope,
        parameter as Draggable2DNode,
        dragDelta as DragEvent.DragDelta,
    )
    1 -> `DraggableNode$drag$2`.i(
        lambdaReceiver as DragScope,
        parameter as DraggableNode,
        dragDelta as DragEvent.DragDelta,
    )
    2 -> `ScrollableNode$drag$2$1`.i(
        lambdaReceiver as NestedScrollScope,
        parameter as ScrollingLogic,
        dragDelta as DragEvent.DragDelta,
    )
    3 -> `TransformableStateKt$animateBy$3`.i(
        lambdaReceiver as u0,
        parameter as TransformScope,
        dragDelta as AnimationScope<*, *>,
    )
    4 -> `TransformableStateKt$animatePanBy$2`.i(
        lambdaReceiver as t0_2,
        parameter as TransformScope,
        dragDelta as AnimationScope<*, *>,
    )
    // The argument is cast to a nullable Throwable, so null passes through to
    // BringIntoViewRequestPriorityQueue.a.
    5 -> BringIntoViewRequestPriorityQueue.a(
        lambdaReceiver as BringIntoViewRequestPriorityQueue,
        parameter as ContentInViewNode.Request,
        dragDelta as Throwable?,
    )
    else -> UpdatableAnimationState.a(
        lambdaReceiver as UpdatableAnimationState,
        parameter as Function1<*, *>,
        dragDelta as Long,
    )
  }
}
