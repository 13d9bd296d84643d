/*
 * Colors resolved for a single button state; borderColor may be null.
 */
package app.ui.components

import androidx.compose.ui.graphics.Color

data class ButtonStateColors(
    val containerColor: Color,
    val textColor: Color,
    val borderColor: Color?,
)
