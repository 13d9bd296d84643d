/*
 * Supplies a MeasurePolicy for layouts that should claim only the least space their parent allows,
 * whatever their content.
 */
package app.ui.composables

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

class MinSizeMeasurePolicy : MeasurePolicy {

    /**
     * One stateless shared instance lets callers reuse the policy instead of creating one per
     * layout.
     */
    companion object {
        @JvmField
        val instance = MinSizeMeasurePolicy()
    }

    // Takes the minimum size allowed by the constraints and places nothing.
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Children are never measured, so they have no effect; with a minWidth and minHeight of 0
        // the layout takes no space.
        return layout(constraints.minWidth, constraints.minHeight) {
        }
    }
}
