/*
 * Lays out children left to right, wrapping to a new row when the next one would pass the maximum
 * width; maxItems limits the number of rows, not children. Children in rows past that limit get a
 * null position, are never placed, and their count, or null when none, goes to onOverflow on each
 * measure pass.
 */
package app.paywall2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

class FlowLayoutMeasurePolicy(
    private val maxItems: Int?,
    private val onOverflow: ((Int?) -> Unit)?,
    private val horizontalSpacing: Dp,
    private val verticalSpacing: Dp,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val hSpacingPx = horizontalSpacing.roundToPx()
        val vSpacingPx = verticalSpacing.roundToPx()

        if (measurables.isEmpty()) {
            onOverflow?.invoke(null)
            return layout(0, 0) { /* Nothing to place */ }
        }

        // Zero minimums let each child keep its own size.
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }

        val maxWidth = constraints.maxWidth

        val positions = ArrayList<Position?>()
        var currentX = 0
        var currentY = 0
        var maxWidthInLine = 0
        var currentLineWidth = 0
        var maxHeightInLine = 0
        var currentRowIndex = 0
        var overflowCount = 0

        placeables.forEach { placeable ->
            val itemWidth = placeable.width
            val itemHeight = placeable.height

            // Check if we need to wrap to a new line
            if (currentLineWidth > 0 && currentX + itemWidth > maxWidth) {
                // Wrapping needs a non-empty row, so a child wider than the maximum still gets a
                // row of its own instead of leaving an empty one.
                currentRowIndex++
                currentY += maxHeightInLine
                // Spacing is added only above rows that will be shown; with maxItems 2, rows 40 px
                // high and 8 px spacing, the height is 40+8+40 = 88 and the third row adds no gap.
                if (maxItems == null || currentRowIndex < maxItems) {
                    currentY += vSpacingPx
                }
                maxWidthInLine = maxOf(maxWidthInLine, currentLineWidth)
                currentLineWidth = 0
                currentX = 0
                maxHeightInLine = 0
            }

            // Check if we have reached the maximum number of rows
            if (maxItems != null && currentRowIndex >= maxItems) {
                overflowCount++
                positions.add(null)
            } else {
                // Add current item to the current row
                positions.add(Position(currentX, currentY))
                // Line width ends at the item's right edge, so trailing spacing is not counted.
                currentLineWidth = currentX + itemWidth
                maxHeightInLine = maxOf(maxHeightInLine, itemHeight)
                currentX += itemWidth + hSpacingPx
            }
        }

        val totalWidth = maxOf(maxWidthInLine, currentLineWidth)
        val totalHeight = currentY + maxHeightInLine

        // With a bounded width the layout fills all of it; only an unbounded width shrinks to the
        // widest row.
        val finalWidth = if (maxWidth == Int.MAX_VALUE) totalWidth else maxWidth
        val countOfHidden = if (overflowCount > 0) overflowCount else null
        val result = FlowLayoutResult(finalWidth, totalHeight, positions, countOfHidden)
        onOverflow?.invoke(countOfHidden)

        return layout(finalWidth, totalHeight) {
            placeables.forEachIndexed { index, placeable ->
                result.positions[index]?.let { placeable.placeRelative(it.x, it.y) }
            }
        }
    }
}
