/*
 * Spaces a two-column grid: each item gets the full gap on top and on its outer edge and half a
 * gap on its inner edge, so neighbouring columns add up to one gap.
 */
package podcast

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(
    private val spaceInPixels: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        outRect.top = spaceInPixels

        val position = parent.getChildAdapterPosition(view)
        // Even positions are treated as the left column; with a gap of 16, position 4 gets left 16
        // and right 8.
        val column = position % 2

        when (column) {
            0 -> {
                outRect.left = spaceInPixels
                outRect.right = spaceInPixels / 2
            }
            else -> {
                outRect.left = spaceInPixels / 2
                outRect.right = spaceInPixels
            }
        }
    }
}
