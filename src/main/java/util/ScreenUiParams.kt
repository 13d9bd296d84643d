/*
 * Holds the layout values a screen needs: device kind, orientation, content width and paddings.
 */
package util

import androidx.compose.ui.unit.Dp

data class ScreenUiParams(
    val isTablet: Boolean,
    val isLandscape: Boolean,
    val maxWidth: Dp,
    val topPadding: Dp,
    val horizontalPadding: Dp,
)
