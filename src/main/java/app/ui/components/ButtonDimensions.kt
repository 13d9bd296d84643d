/*
 * Bundles a button's height, given as a Modifier, with its horizontal and vertical padding.
 */
package app.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

data class ButtonDimensions(
    val heightModifier: Modifier,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
)
