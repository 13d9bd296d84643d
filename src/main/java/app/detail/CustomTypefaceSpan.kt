/*
 * A span that sets one typeface for both drawing and measuring, so line layout uses the metrics of
 * the font that is drawn.
 */
package app.detail

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(tp: TextPaint) {
        applyTypeface(tp, typeface)
    }

    override fun updateMeasureState(p: TextPaint) {
        applyTypeface(p, typeface)
    }

    private fun applyTypeface(paint: Paint, typeface: Typeface?) {
        paint.typeface = typeface
    }
}
