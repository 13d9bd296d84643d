/*
 * Wraps content in a box that draws a rectangular shadow of the given elevation. It pads only the
 * chosen edge by twice that elevation, so the shadow stays inside the space the caller's modifier
 * grants.
 */
package ui.common.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import theme.dimensions

@Composable
fun ElevatedBox(
    modifier: Modifier = Modifier,
    elevation: Dp = MaterialTheme.dimensions.elevation,
    edge: ElevationEdge = ElevationEdge.BOTTOM,
    content: @Composable () -> Unit
) {
    // Leaves room for the shadow on the elevated edge
    val padding = 2 * elevation

    Box(
        modifier = when (edge) {
            // Padding comes before shadow in the chain, so the shadow outlines the inner area. For
            // example, elevation 4.dp on the top edge gives 8.dp of top padding and none at the
            // bottom.
            ElevationEdge.TOP -> modifier.padding(top = padding)
            ElevationEdge.BOTTOM -> modifier.padding(bottom = padding)
        }.shadow(elevation = elevation, shape = RectangleShape),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}
