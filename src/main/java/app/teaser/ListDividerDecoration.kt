/*
 * Draws separators between RecyclerView items. getItemOffsets reserves marginStart + dividerSize +
 * marginEnd after every item except the adapter's last. onDraw paints into that reserved band as a
 * gap, the coloured divider, then another gap. Vertical lists get horizontal bars below each item,
 * and any other orientation gets vertical bars to the right of each item. The defaults come from
 * the theme divider attribute and from dimension resources, and both paints are built once at
 * construction.
 */
package app.teaser

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper

internal class ListDividerDecoration(
    private val context: Context,
    private val orientation: Int = RecyclerView.VERTICAL,
    private val dividerColor: Int =
        UIHelper.getColorFromAttr(context, R.attr.teaserDividerColor),
    private val dividerSize: Float = context.resources.getDimension(R.dimen.default_spacer),
    private val marginStart : Float = context.resources.getDimension(com.mibefen.sdk.R.dimen.default_gap),
    private val marginEnd: Float = context.resources.getDimension(com.mibefen.sdk.R.dimen.default_gap)
) : RecyclerView.ItemDecoration() {

    private val dividerPaint = Paint().apply {
        color = dividerColor
        style = Paint.Style.FILL
    }
    /**
     * Fills the margin bands on both sides of the divider, using the pure_transparent colour
     * resource.
     */
    private val gapPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.pure_transparent)
        style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        // Any orientation value other than VERTICAL, not only HORIZONTAL, takes the
        // vertical-divider branch.
        when (orientation) {
            RecyclerView.VERTICAL -> drawHorizontalDividers(canvas, parent)
            else -> drawVerticalDividers(canvas, parent)
        }
    }

    /**
     * Calculates and returns Boolean value which indicate whether given view is last view or not
     */

    private fun isLastItem(view: View, parent: RecyclerView): Boolean {
        // Without an adapter no view counts as last, so every visible child gets an offset and a
        // divider.
        parent.adapter ?: return false
        val childCount = parent.adapter!!.itemCount

        val childAdapterPosition = parent.getChildAdapterPosition(view)

        // With 5 items, only the view at adapter position 4 is last. A view with no adapter
        // position (-1) matches only when itemCount is 0.
        return childAdapterPosition == childCount - 1
    }

    @Suppress("UnsafeCallOnNullableType", "MaxLineLength")
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // With marginStart 16, dividerSize 1 and marginEnd 16 this gives 33; the Float sum is
        // truncated by toInt, so 32.5 would become 32.
        val dividerSizeWithMargin =
            (if (!isLastItem(view, parent)) marginStart + dividerSize + marginEnd else 0)
        when (orientation) {
            // The space goes on the bottom edge for vertical lists and on the right edge
            // otherwise, matching where the draw methods place the bars.
            RecyclerView.VERTICAL -> outRect.set(0, 0, 0, dividerSizeWithMargin.toInt())
            else -> outRect.set(0, 0, dividerSizeWithMargin.toInt(), 0)
        }
    }

    @Suppress("UnsafeCallOnNullableType")
    private fun drawVerticalDividers(canvas: Canvas, parent: RecyclerView) {
        // Each vertical bar spans the parent's full height inside its top and bottom padding.
        val top = parent.paddingTop
        val bottom = parent.height - parent.paddingBottom

        parent.children.forEach { view ->
            if (!isLastItem(view, parent)) {
                val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                // The bands start at the child's right edge plus its right margin. For example,
                // right 200, margin 0, marginStart 16, size 1 and marginEnd 16 give a gap from 200
                // to 216, the divider from 216 to 217 and a gap from 217 to 233.
                val startDivider = view.right + layoutParams.rightMargin.toFloat()
                val dividerStart = startDivider + marginStart
                val dividerStop = dividerStart + dividerSize
                val stopDivider = dividerStop + marginEnd
                canvas.drawRect(startDivider, top.toFloat(), dividerStart, bottom.toFloat(), gapPaint)
                canvas.drawRect(dividerStart, top.toFloat(), dividerStop, bottom.toFloat(), dividerPaint)
                canvas.drawRect(dividerStop, top.toFloat(), stopDivider, bottom.toFloat(), gapPaint)
            }
        }
    }

    @Suppress("UnsafeCallOnNullableType")
    private fun drawHorizontalDividers(canvas: Canvas, parent: RecyclerView) {
        // Horizontal bars span the parent's width inside its left and right padding.
        val start = parent.paddingLeft
        val stop = parent.width - parent.paddingRight

        parent.children.forEach { view ->
            if (!isLastItem(view, parent)) {
                val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                // Same steps as drawVerticalDividers along the y axis, starting from the child's
                // bottom plus its bottom margin.
                val startDivider = view.bottom + layoutParams.bottomMargin.toFloat()
                val dividerStart = startDivider + marginStart
                val dividerStop = dividerStart + dividerSize
                val stopDivider = dividerStop + marginEnd
                canvas.drawRect(start.toFloat(), startDivider, stop.toFloat(), dividerStart, gapPaint)
                canvas.drawRect(start.toFloat(), dividerStart, stop.toFloat(), dividerStop, dividerPaint)
                canvas.drawRect(start.toFloat(), dividerStop, stop.toFloat(), stopDivider, gapPaint)
            }
        }
    }
}
