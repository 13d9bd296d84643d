/*
 * Draws a number in a paragraph's leading margin with its own color, typeface and text size, and
 * reserves indentation for it. drawLeadingMargin stores the measured number width, and
 * getLeadingMargin later reads it, so the reserved margin depends on a draw having already
 * happened.
 */
package prilelin

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import androidx.annotation.ColorInt

class NumberMarginSpan(
    private val number: Int,
    private val gapWidth: Int,
    @ColorInt private val color: Int,
    private val typeface: Typeface,
    private val textSizePx: Float
) : LeadingMarginSpan {

    /**
     * This is zero until the first draw, so before then the margin is max(2, gapWidth).
     */
    private var measuredWidth : Float = 0f

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout
    ) {
        (text as? Spanned)?.let {
            // Only the line where the span starts gets the number, and later wrapped lines get
            // just the margin.
            if (it.getSpanStart(this) == start) {
                val style = paint.style
                val textSize = paint.textSize
                val color = paint.color
                val typeface = paint.typeface

                paint.style = Paint.Style.FILL
                measuredWidth = paint.measureText(number.toString())
                paint.color = this.color
                paint.typeface = this.typeface
                paint.textSize = this.textSizePx // here we want to set the custom text size
                canvas.drawText(number.toString(), x.toFloat(), baseline.toFloat(), paint)

                // The Paint is shared with the layout's own text drawing, so its original state is
                // restored here.
                paint.style = style
                paint.textSize = textSize
                paint.color = color
                paint.typeface = typeface
            }
        }
    }

    /**
     * For example, a measuredWidth of 13.4 rounds 15.4 to 15, and with a gapWidth of 20 the margin
     * is 20.
     */
    override fun getLeadingMargin(first: Boolean) = Math.max(
        // measured number width plus two pixels, but never less than the gap width
        Math.round(measuredWidth + 2),
        gapWidth
    )
}
