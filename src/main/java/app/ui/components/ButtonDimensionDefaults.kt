/*
 * Fixed dp sizes used as defaults for button height, padding, icon size and spacing.
 */
package app.ui.components

import androidx.compose.ui.unit.dp

object ButtonDimensionDefaults {
    val buttonHeight = 44.dp
    val horizontalPadding = 15.dp
    val verticalPadding = 11.dp
    val iconSize = 32.dp
    val textPadding = 10.dp
    val spacing = 5.dp
}
