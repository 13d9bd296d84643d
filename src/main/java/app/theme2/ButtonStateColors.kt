/*
 * Groups a button's container, text and border colors, where borderColor may be null.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

data class ButtonStateColors(
    val containerColor: Color,
    val textColor: Color,
    val borderColor: Color?
)
