/*
 * Groups the colors a themed control uses in each interaction state: a container and optional
 * border for each state, a text color for every state except loading, one spinner color and an
 * optional focus outline.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * Border and outline fields are nullable. The secondary constructor sets all six borders to null
 * and passes its focusedContainerOutline into focusedContainerBorderOutline. As a data class, copy
 * can derive a variant that changes one state's color, and equality compares all nineteen fields.
 */
data class VisualColors(
    val defaultContainer: Color,
    val focusedContainer: Color,
    val hoveredContainer: Color,
    val pressedContainer: Color,
    val disabledContainer: Color,
    val loadingContainer: Color,

    val defaultContainerBorder: Color?,
    val focusedContainerBorder: Color?,
    val hoveredContainerBorder: Color?,
    val pressedContainerBorder: Color?,
    val disabledContainerBorder: Color?,
    val loadingContainerBorder: Color?,

    val defaultTextColor: Color,
    val focusedTextColor: Color,
    val hoveredTextColor: Color,
    val pressedTextColor: Color,
    val disabledTextColor: Color,

    val loadingSpinnerColor: Color,

    val focusedContainerBorderOutline: Color?,

    ) {

    // Variant without container borders.
    constructor(
        defaultContainer: Color,
        focusedContainer: Color,
        hoveredContainer: Color,
        pressedContainer: Color,
        disabledContainer: Color,
        loadingContainer: Color,

        defaultTextColor: Color,
        focusedTextColor: Color,
        hoveredTextColor: Color,
        pressedTextColor: Color,
        disabledTextColor: Color,

        loadingSpinnerColor: Color,

        focusedContainerOutline: Color?,
    ) : this(
        defaultContainer = defaultContainer,
        focusedContainer = focusedContainer,
        hoveredContainer = hoveredContainer,
        pressedContainer = pressedContainer,
        disabledContainer = disabledContainer,
        loadingContainer = loadingContainer,

        defaultContainerBorder = null,
        focusedContainerBorder = null,
        hoveredContainerBorder = null,
        pressedContainerBorder = null,
        disabledContainerBorder = null,
        loadingContainerBorder = null,

        defaultTextColor,
        focusedTextColor,
        hoveredTextColor,
        pressedTextColor,
        disabledTextColor,

        loadingSpinnerColor,

        focusedContainerOutline
    )
}
