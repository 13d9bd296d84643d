/*
 * Packs one of four drawing or text callbacks into one single-argument function. A constructor
 * stores three objects, a Long and a kind. Later, invoke casts the stored objects back to the
 * types that kind expects and forwards them, with the Long and its own argument, to a static
 * helper. Fields f, g and h are typed Any? because their meaning changes with the kind.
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

import kotlin.jvm.internal.e0_2
import kotlin.jvm.internal.f0_2
import kotlin.jvm.internal.h0_2

class q : Function1<Any?, Any?> {
    // Selects which of the bundled lambda bodies invoke runs.
    val d: Int
    /**
     * The only primitive value; every branch passes it on unboxed.
     */
    val e: Long
    val f: Any?
    val g: Any?
    val h: Any?

    constructor(value: Long, array: FloatArray, ref: f0_2, otherRef: e0_2) {
        // No explicit case matches 3, so instances built here always take the else branch.
        d = 3
        this.e = value
        this.f = array
        this.g = ref
        this.h = otherRef
    }

    /**
     * The kind must match the argument types its branch casts to. For example, kind 1 needs a
     * PullRefreshState, a State and a Path, or invoke throws ClassCastException. Any kind above 2
     * runs the else branch.
     */
    constructor(first: Any?, second: Any?, value: Long, third: Any?, kind: Int) {
        d = kind
        f = first
        g = second
        e = value
        h = third
    }

    /**
     * Stored fields are cast to nullable types and may be null, but o is cast to a non-null type,
     * so invoking with null fails.
     */
    override fun invoke(o: Any?): Any? {
        return when (d) {
            0 -> {
                val rect = f as Rect?
                val ref = g as h0_2?
                val colorFilter = h as ColorFilter?
                val scope = o as ContentDrawScope
                BorderModifierNode.c(rect, ref, e, colorFilter, scope)
            }
            1 -> {
                val state = f as PullRefreshState?
                val valueState = g as State<*>?
                val path = h as Path?
                val scope = o as DrawScope
                PullRefreshIndicatorKt.c(state, valueState, e, path, scope)
            }
            2 -> {
                val producer = f as FloatProducer?
                val valueState = g as State<*>?
                val path = h as Path?
                val scope = o as DrawScope
                PullToRefreshKt.g(producer, valueState, e, path, scope)
            }
            else -> {
                val array = f as FloatArray?
                val ref = g as f0_2?
                val otherRef = h as e0_2?
                val info = o as ParagraphInfo
                MultiParagraph.b(e, array, ref, otherRef, info)
            }
        }
    }
}
