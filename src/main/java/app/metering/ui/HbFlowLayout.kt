/*
 * Lays out composable children left to right and wraps to a new row when the next child would pass
 * the maximum width, optionally capping the number of rows. measureFlow measures every child,
 * arrangeItems turns the sizes into a position per child (null for children past the row cap) plus
 * the layout size, and placeItems places only the children that got a position. The optional
 * callback receives the hidden-child count on every measure pass, or null when none are hidden.
 */
package app.metering.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.paywall2.FlowLayoutResult as LayoutItems
import app.paywall2.Position

@Composable
fun hbFlowLayout(
    modifier: Modifier = Modifier,
    maxRows: Int? = null,
    onOverflowCount: ((Int?) -> Unit)? = null,
    horizontalSpacing: androidx.compose.ui.unit.Dp = 0.dp,
    verticalSpacing: androidx.compose.ui.unit.Dp = 0.dp,
    content: @Composable () -> Unit
) = Layout(
    content = content,
    modifier = modifier,
    measurePolicy = { measurables, constraints ->
        measureFlow(measurables, constraints, maxRows, onOverflowCount, horizontalSpacing.roundToPx(), verticalSpacing.roundToPx())
    }
)

private fun MeasureScope.measureFlow(
    measurables: List<Measurable>,
    constraints: Constraints,
    maxRows: Int?,
    onOverflowCount: ((Int?) -> Unit)?,
    horizontalSpacing: Int,
    verticalSpacing: Int
): MeasureResult {
    // With no children, nothing overflows, so null is reported and the layout takes zero size.
    if (measurables.isEmpty()) {
        onOverflowCount?.invoke(null)
        return layout(0, 0) {}
    }

    // Dropping the minimums lets a child be smaller than the parent's minimum, while the kept
    // maximums cap each child at the layout's bounds.
    val placeables = measurables.map { measurable ->
        measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
    }

    val arrangement = arrangeItems(placeables, constraints.maxWidth, maxRows, horizontalSpacing, verticalSpacing)
    // This runs inside measurement, so the callback fires on every measure pass, not only when the
    // count changes.
    onOverflowCount?.invoke(arrangement.overflowCount)

    return layout(arrangement.width, arrangement.height) {
        placeItems(arrangement, placeables, this)
    }
}

private fun arrangeItems(
    placeables: List<Placeable>,
    maxWidth: Int,
    maxRows: Int?,
    horizontalSpacing: Int,
    verticalSpacing: Int
): LayoutItems {
    // currentRowWidth is the right edge of the row's last item without trailing spacing, while
    // xPosition already includes that spacing.
    var currentRowWidth: Int = 0
    var maxWidthUsed: Int = 0

    var xPosition: Int = 0
    var yPosition: Int = 0
    var currentRowHeight: Int = 0
    var currentRow: Int = 0
    var overflowCount: Int = 0

    val positions = ArrayList<Position?>()

    placeables.forEach { placeable ->
        val width: Int = placeable.width
        val height: Int = placeable.height

        // Start a new row if the item doesn't fit in the current row
        if (currentRowWidth > 0 && xPosition + width > maxWidth) {
            // The currentRowWidth > 0 guard keeps an item wider than maxWidth on an empty row
            // instead of wrapping forever; e.g. maxWidth 100, spacing 8, widths 60 and 40: the
            // second starts at 68, 68 + 40 = 108 > 100, so it wraps.
            currentRow++
            yPosition += currentRowHeight + if (maxRows != null && currentRow >= maxRows) 0 else verticalSpacing
            // When the new row reaches maxRows, no vertical spacing is added, so the height has no
            // gap below the last visible row.
            xPosition = 0
            currentRowHeight = 0
            maxWidthUsed = kotlin.math.max(maxWidthUsed, currentRowWidth)
            currentRowWidth = 0
        }

        // If too many rows, count overflow and record no position for the item
        if (maxRows != null && currentRow >= maxRows) {
            // currentRow never decreases and currentRowWidth stays 0 here, so every later item
            // also overflows; the null keeps positions indexed like placeables.
            overflowCount++
            positions.add(null)
            return@forEach
        }

        positions.add(Position(xPosition, yPosition)) // Track position for layout

        // Update row width and height
        currentRowWidth = xPosition + width
        // A row is as tall as its tallest item.
        currentRowHeight = kotlin.math.max(currentRowHeight, height)
        xPosition += width + horizontalSpacing
    }

    // Calculate maximum width and height of the layout
    val layoutWidth = if (maxWidth != Int.MAX_VALUE) maxWidth else maxOf(maxWidthUsed, currentRowWidth)
    // Width is the full bound when one is given, else the widest row; e.g. rows 20 and 30 high
    // with spacing 4 give 20 + 4 + 30 = 54.
    val layoutHeight = yPosition + currentRowHeight

    // A zero overflow count becomes null.
    return LayoutItems(
        layoutWidth,
        layoutHeight,
        positions,
        overflowCount.takeIf { it > 0 }
    )
}

/**
 * placeRelative mirrors x in right-to-left layouts.
 */
private fun placeItems(layoutItems: LayoutItems, placeables: List<Placeable>, scope: Placeable.PlacementScope) {
    layoutItems.positions.forEachIndexed { index, position ->
        if (position != null) {
            with(scope) {
                placeables[index].placeRelative(position.x, position.y)
            }
        }
    }
}
