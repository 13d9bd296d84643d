/*
 * Implements one-argument function objects holding a single captured value. The integer branch
 * selects which static function receives that value and the invoke argument after casting.
 * Branches 0 to 5 each have a case, and any other value reaches ScrollState.e, which takes the
 * argument as a Float.
 */
package androidx.compose.foundation

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.TraversableNode
import kotlin.jvm.internal.q0_2

// Shared lambda class with one captured value: [branch] selects which body runs.
class w_2(val captured: Any?, val branch: Int) : mi.l<Any?, Any?> {

  /**
   * A captured value or argument of the wrong runtime type for the branch throws
   * ClassCastException at its cast.
   */
  override fun invoke(p1: Any?): Any? =
    when (branch) {
      0 -> `ClickableNode$createPointerInputNodeIfNeeded$1`.a((captured as ClickableNode), (p1 as Offset))
      1 -> MarqueeModifierNode.b((captured as ContentDrawScope), (p1 as DrawScope))
      2 -> MarqueeModifierNode.a((captured as Placeable), (p1 as Placeable.PlacementScope))
      3 -> BasicTooltipKt.a((captured as BasicTooltipState), (p1 as DisposableEffectScope))
      4 -> BorderModifierNode.b((captured as BorderModifierNode), (p1 as CacheDrawScope))
      5 -> ClickableKt.a((captured as q0_2), (p1 as TraversableNode))
      else -> ScrollState.e((captured as ScrollState), (p1 as Float))
    }
}
