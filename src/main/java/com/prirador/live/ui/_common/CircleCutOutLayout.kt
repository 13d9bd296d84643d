/*
 * Draws its children as usual, then erases a filled circle at hintCenterPoint so that whatever
 * lies behind this layout shows through the hole. The radius is fixed at construction, and init
 * switches to a software layer so the erase has its own buffer to clear. Assigning a new
 * hintCenterPoint does not redraw by itself, so the hole moves on the next draw pass.
 */
package com.prirador.live.ui._common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * This Layout is used to cut a circle hole out of its content at [hintCenterPoint].
 */
class CircleCutOutLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The radius is 24dp converted to pixels with the display density, so at density 2.0 it is
     * 48px.
     */
    private val radius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics
    )

    var hintCenterPoint = PointF(0f, 0f)

    init {
        // The CLEAR transfer mode in dispatchDraw erases pixels of an offscreen buffer, and the
        // software layer provides that buffer for this view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first, so the circle cleared below cuts through them as well.
        super.dispatchDraw(canvas)
        // The hole is drawn only when both coordinates are strictly positive. The default (0, 0)
        // and any point on the left or top edge draw no hole.
        if (hintCenterPoint.x > 0 && hintCenterPoint.y > 0) {
            val paint = Paint().apply {
                color = 0xFFFFFF
                alpha = 0
                isAntiAlias = true
                color = Color.TRANSPARENT
                // CLEAR makes every pixel the circle covers fully transparent, and anti-aliasing
                // softens the rim.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }

            canvas.drawCircle(
                hintCenterPoint.x,
                hintCenterPoint.y,
                radius,
                paint
            )
        }
    }

}
