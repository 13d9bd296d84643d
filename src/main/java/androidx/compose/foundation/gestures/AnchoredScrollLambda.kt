/*
 * Wraps one of four captured calls behind a single two-argument function value, so one class can
 * stand in for several lambdas. Each instance fixes its branch through kind at construction.
 * invoke then casts callback, scope and both arguments to the types that branch expects and
 * forwards them.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import java.io.Serializable
import kotlin.jvm.internal.r0_2
import kotlin.jvm.internal.t0_2

/** Shared two-argument lambda body; [kind] selects which captured call runs. */
public class AnchoredScrollLambda(
    public val kind: Int,
    public val callback: Serializable?,
    public val scope: Any?,
) : (Any?, Any?) -> Any? {

  /**
   * This constructor fixes kind at 3. No numbered branch in invoke matches 3, so calls go to the
   * else branch and AnchoredDraggableKt.f.
   */
  public constructor(scope: AnchoredDragScope, callback: r0_2) : this(3, callback, scope)

  /**
   * Nothing checks kind against the captured values when the object is built. A mismatch shows up
   * only as a ClassCastException when the function is called.
   */
  override fun invoke(x: Any?, y: Any?): Any? = when (kind) {
    0 -> `ScrollExtensionsKt$animateScrollBy$2`.i(callback as r0_2, scope as ScrollScope, x as Float, y as Float)
    1 -> `ScrollExtensionsKt$animateScrollBy$4`.i(callback as t0_2, scope as Scroll2DScope, x as Offset, y as Offset)
    2 -> `Scrollable2DKt$semanticsScrollBy$2`.i(callback as t0_2, scope as NestedScrollScope, x as Offset, y as Offset)
    else -> AnchoredDraggableKt.f(scope as AnchoredDragScope, callback as r0_2, x as Float, y as Float)
  }
}
