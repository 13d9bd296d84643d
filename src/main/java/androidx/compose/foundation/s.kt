/*
 * Implements one-argument function objects that carry three object captures and one Long capture.
 * The integer branch chooses which static drawing or text-layout function receives them after
 * casting. Branches 0 to 2 pass the Long in third position; the else case passes it first. The
 * secondary constructor fixes branch 3 and reorders its arguments into the slots the else case
 * reads.
 */
package androidx.compose.foundation

import androidx.compose.material.pullrefresh.PullRefreshIndicatorKt
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.material3.pulltorefresh.PullToRefreshKt
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.ParagraphInfo
import kotlin.jvm.internal.r0_2
import kotlin.jvm.internal.s0_2
import kotlin.jvm.internal.u0

// Shared lambda class with a captured long value: [branch] selects which body runs.
class s(
  val capturedFirst: Any?,
  val capturedSecond: Any?,
  val capturedLong: Long,
  val capturedThird: Any?,
  val branch: Int
) : mi.l<Any?, Any?> {

  /**
   * Any branch other than 0, 1 or 2 runs the else case, so the fixed value 3 selects
   * MultiParagraph.b. The Long goes to capturedLong, and the array and the two other values fill
   * the object slots in order.
   */
  constructor(e: Long, f: FloatArray, g: s0_2, h: r0_2) : this(f, g, e, h, 3)

  /**
   * Path and ColorFilter captures are cast as nullable, so null passes through; any other capture
   * of the wrong type throws ClassCastException.
   */
  override fun invoke(p1: Any?): Any? =
    when (branch) {
      0 -> BorderModifierNode.c((capturedFirst as Rect), (capturedSecond as u0), capturedLong, (capturedThird as ColorFilter?), (p1 as ContentDrawScope))
      1 -> PullRefreshIndicatorKt.c((capturedFirst as PullRefreshState), (capturedSecond as State<*>), capturedLong, (capturedThird as Path?), (p1 as DrawScope))
      2 -> PullToRefreshKt.g((capturedFirst as FloatProducer), (capturedSecond as State<*>), capturedLong, (capturedThird as Path?), (p1 as DrawScope))
      else -> MultiParagraph.b(capturedLong, (capturedFirst as FloatArray), (capturedSecond as s0_2), (capturedThird as r0_2), (p1 as ParagraphInfo))
    }
}
