/*
 * Holds a button's palette for six states: default, focused, hovered, pressed, disabled and
 * loading. Every state needs a container color. Each state except loading also needs a text color;
 * loading takes a spinner color instead. Borders and the extra focused outline are optional and
 * default to null.
 */
package app.ui.components

import androidx.compose.ui.graphics.Color

data class VisualColors(
    val defaultContainer: Color,
    val focusedContainer: Color,
    val hoveredContainer: Color,
    val pressedContainer: Color,
    val disabledContainer: Color,
    val loadingContainer: Color,
    val defaultContainerBorder: Color? = null,
    val focusedContainerBorder: Color? = null,
    val hoveredContainerBorder: Color? = null,
    val pressedContainerBorder: Color? = null,
    val disabledContainerBorder: Color? = null,
    val loadingContainerBorder: Color? = null,
    val defaultTextColor: Color,
    val focusedTextColor: Color,
    val hoveredTextColor: Color,
    val pressedTextColor: Color,
    val disabledTextColor: Color,
    val loadingSpinnerColor: Color,
    val focusedContainerBorderOutline: Color? = null,
)
