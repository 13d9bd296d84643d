package app.metering.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.paywall2.FlowLayoutMeasurePolicy

/**
 * Lays its children out in rows that wrap at the available width (FlowLayoutMeasurePolicy); with
 * maxRows set, children past that many rows stay hidden and onRowsCalculated gets their count.
 */
@Composable
fun HbFlowLayout(
    modifier: Modifier = Modifier,
    maxRows: Int? = null,
    onRowsCalculated: ((Int?) -> Unit)? = null,
    horizontalSpacing: Dp = 0.dp,
    verticalSpacing: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    val measurePolicy = remember(maxRows, onRowsCalculated, horizontalSpacing, verticalSpacing) {
        FlowLayoutMeasurePolicy(maxRows, onRowsCalculated, horizontalSpacing, verticalSpacing)
    }
    Layout(content = content, modifier = modifier, measurePolicy = measurePolicy)
}
