/*
 * Wraps content in a Box that draws an unclipped rectangular shadow of the given elevation. It
 * adds padding of twice the elevation on one side so the shadow has room. That side is the top for
 * BOTTOM and the bottom for every other position, so an elevation of 4.dp reserves 8.dp.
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
import app.theme.AppDimens2

@Composable
fun HbElevatedBox(
    modifier: Modifier = Modifier,
    elevation: Dp = AppDimens2.of(MaterialTheme).s,
    shape: TeaserPosition = TeaserPosition.BOTTOM,
    content: @Composable () -> Unit
) {
    val sizeOfElevation = elevation * 2

    val boxModifier = when (shape) {
        TeaserPosition.BOTTOM -> modifier.padding(top = sizeOfElevation)
        else -> modifier.padding(bottom = sizeOfElevation)
    }

    // With clip set to false, content may draw outside the shadow's rectangle.
    Box(
        modifier = boxModifier.shadow(
            elevation = elevation,
            shape = RectangleShape,
            clip = false
        ),
        contentAlignment = Alignment.TopStart
    ) {
        content.invoke()
    }
}
