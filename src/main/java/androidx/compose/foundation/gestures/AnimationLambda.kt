/*
 * Packs four unrelated single-argument callbacks into one function class that captures a float
 * plus two untyped references. kind picks the branch when invoke runs. Each branch casts
 * retainedKey, onDone and the argument to its own types, so the same fields hold different kinds
 * of objects depending on kind. The float value is passed through unchanged as the first or second
 * argument of each target.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScopeKt
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt
import androidx.compose.material.DraggableAnchorsConfig
import androidx.compose.material.ModalBottomSheetKt
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.r0_2

/** Shared lambda body capturing a float; [kind] selects which captured call runs. */
public class AnimationLambda(
    public val value: Float,
    public val retainedKey: Any?,
    public val onDone: Any?,
    public val kind: Int,
) : (Any?) -> Any? {

  /**
   * Builds the kind 0 variant. The parameters are reordered into the primary constructor's order,
   * so value is stored first and kind is fixed at 0.
   */
  public constructor(
      retainedKey: UpdatableAnimationState,
      value: Float,
      onDone: Function1<*, *>,
  ) : this(value, retainedKey, onDone, 0)

  /**
   * The argument name fits only kind 0, where it is cast to Long. In the other branches it must be
   * an AnimationScope, a ContentDrawScope or a DraggableAnchorsConfig.
   */
  override fun invoke(frameNanos: Any?): Any? = when (kind) {
    0 -> UpdatableAnimationState.b(
        retainedKey as UpdatableAnimationState,
        value,
        onDone as Function1<*, *>,
        frameNanos as Long,
    )
    // Here retainedKey holds the callback and onDone holds the LazyLayoutScrollScope, so the two
    // slots play different roles than in kind 0.
    1 -> LazyLayoutScrollScopeKt.b(
        value,
        retainedKey as r0_2,
        onDone as LazyLayoutScrollScope,
        frameNanos as AnimationScope<*, *>,
    )
    // onDone is cast to a nullable ColorFilter, so null is accepted in this branch only.
    2 -> AndroidCursorHandle_androidKt.a(
        value,
        retainedKey as ImageBitmap,
        onDone as ColorFilter?,
        frameNanos as ContentDrawScope,
    )
    else -> ModalBottomSheetKt.l(
        value,
        retainedKey as ModalBottomSheetState,
        onDone as IntSize,
        frameNanos as DraggableAnchorsConfig<*>,
    )
  }
}
