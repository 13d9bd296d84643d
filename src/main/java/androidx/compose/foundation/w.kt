/*
 * Binds one stored target to a kind and, when invoked, forwards the target and the call's argument
 * to one of seven static helpers.
 */
package androidx.compose.foundation

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.TraversableNode

import kotlin.jvm.internal.d0_2

class w(target: Any?, kind: Int) : Function1<Any?, Any?> {
    // Selects which of the bundled lambda bodies invoke runs.
    val d: Int = kind
    val e: Any? = target

    /**
     * Both e and o are cast to the kind's types, so a kind paired with the wrong target throws
     * ClassCastException. Kinds above 5 treat o as a Float for ScrollState.
     */
    override fun invoke(o: Any?): Any? = when (d) {
        0 -> `ClickableNode$createPointerInputNodeIfNeeded$1`.a(e as ClickableNode, o as Offset)
        1 -> MarqueeModifierNode.b(e as ContentDrawScope, o as DrawScope)
        2 -> MarqueeModifierNode.a(e as Placeable, o as Placeable.PlacementScope)
        3 -> BasicTooltipKt.a(e as BasicTooltipState, o as DisposableEffectScope)
        4 -> BorderModifierNode.b(e as BorderModifierNode, o as CacheDrawScope)
        5 -> ClickableKt.a(e as d0_2, o as TraversableNode)
        else -> ScrollState.e(e as ScrollState, o as Float)
    }
}
