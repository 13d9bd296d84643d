/*
 * Groups a button's height modifier with its horizontal and vertical padding.
 */
package app.theme2

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

data class ButtonDimensions(
    val heightModifier: Modifier,
    val horizontalPadding: Dp,
    val verticalPadding: Dp
)
