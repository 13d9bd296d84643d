/*
 * Draws a themed, clickable Compose button whose colors, borders and content follow the chosen
 * variant and the live focus, hover and press state. AppButton resolves dimensions, the variant's
 * color set and the interaction flags, folds them into one ButtonStateColors, and chains size,
 * height, focus-outline and underline modifiers onto a rectangular Surface. One
 * MutableInteractionSource is shared with the clickable Box inside, so the flags that pick colors
 * come from the element that takes the input. While loading, the content is a spinner; otherwise
 * AppButtonText lays out the text and the optional icon.
 */
package components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme2.ButtonVariant
import app.theme2.TextAlignment as IconPosition
import app.theme2.colorDesignTokens
import app.theme2.dimensionDesignTokens
import app.theme2.typographyDesignTokens
import app.ui.components.ButtonDimensionDefaults
import app.ui.components.ButtonDimensions
import app.ui.components.ButtonSize
import app.ui.components.ButtonStateColors
import app.ui.components.ButtonWidth
import app.ui.components.VisualColors

@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    text: String,
    variant: ButtonVariant = ButtonVariant.FILLED,
    icon: Painter? = null,
    iconPosition: IconPosition = IconPosition.RIGHT,
    enabled: Boolean = true,
    loading: Boolean = false,
    size: ButtonSize = ButtonSize.Normal,
    width: ButtonWidth = ButtonWidth.WrapContent,
    onClick: () -> Unit
) {
    // All three conditions must hold, so an icon with blank text and RIGHT position still goes
    // through the Row layout: the text is skipped but the spacer before the icon remains. An icon
    // with CENTER and non-blank text is not icon-only either, and the Row then draws no icon at
    // all, because it handles only LEFT and RIGHT.
    val isIconOnly = icon != null && text.isBlank() && iconPosition == IconPosition.CENTER

    val buttonDimensions = resolveButtonLayout(size)

    // The caller's modifier comes first, then width, then height. Normal sets a 44dp minimum
    // height that can grow with content, while Compact fixes the height at 32dp.
    val sizeModifier = modifier
        .then(buttonSizeModifier(isIconOnly, size, width))
        .then(buttonDimensions.heightModifier)

    val visualColors = resolveVisualColors(variant)

    // Remembering the source keeps the same instance across recompositions. The three collected
    // states below then recompose the button whenever the clickable Box reports a focus, hover or
    // press change.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isHovered by interactionSource.collectIsHoveredAsState()
    val isPressed by interactionSource.collectIsPressedAsState()

    // The loading flag is passed in as isLoading, so the container, text and border colors all
    // follow the same state priority.
    val buttonColors = resolveButtonColors(
        visualColors, enabled, isFocused, isHovered, isPressed, loading
    )

    val fontStyle = resolveFontStyle(variant)

    // The outline appears only while the button is focused, enabled and not loading. In every
    // other state the modifier is returned unchanged.
    val focusedModifier =
        sizeModifier
            .focusOutline(
                isFocused = isFocused,
                enabled = enabled,
                loading = loading,
                visualColors = visualColors,
            )

    // Only the UNDERLINE variant gets a line drawn under the content, and only when its resolved
    // border color is not null.
    val finalRebersModifier = applyUnderlineBorder(focusedModifier, buttonColors.borderColor, variant)

    // For OUTLINED, a focused button can show two borders: the focus outline from the modifier
    // chain and this 1dp stroke in the focused border color.
    Surface(
        modifier = finalRebersModifier,
        shape = RectangleShape,
        color = buttonColors.containerColor,
        border = if (variant == ButtonVariant.OUTLINED && buttonColors.borderColor != null) {
            // The condition above has already checked that borderColor is not null, so the !!
            // cannot fail here.
            BorderStroke(1.dp, buttonColors.borderColor!!)
        } else null
    ) {
        buildAppButtonContent(
            interactionSource,
            enabled,
            loading,
            onClick,
            buttonDimensions,
            visualColors,
            text,
            buttonColors,
            fontStyle,
            icon,
            isIconOnly,
            iconPosition
        )
    }
}

@Composable
private fun buildAppButtonContent(
    interactionSource: MutableInteractionSource,
    enabled: Boolean,
    loading: Boolean,
    onClick: () -> Unit,
    buttonDimensions: ButtonDimensions,
    visualColors: VisualColors,
    text: String,
    buttonColors: ButtonStateColors,
    fontStyle: TextStyle,
    icon: Painter?,
    isIconOnly: Boolean,
    iconPosition: IconPosition,
) {
    // indication is null, so there is no ripple; press and hover feedback comes only from the
    // state colors. Clicks are ignored while loading or disabled. Because clickable is applied
    // before padding, the padded area is part of the touch target.
    Box(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled && !loading,
                onClick = onClick,
            )
            .padding(
                horizontal = buttonDimensions.horizontalPadding,
                vertical = buttonDimensions.verticalPadding
            ),
        contentAlignment = Alignment.Center,
    ) {
        // A fixed 20dp spinner replaces both text and icon. It takes its color straight from
        // visualColors, so the loading text color from resolveContentColor is not shown.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = visualColors.loadingSpinnerColor,
                strokeWidth = 1.dp
            )
        } else {
            AppButtonText(
                text = text,
                color = buttonColors.textColor,
                style = fontStyle,
                icon = icon,
                isIconOnly = isIconOnly,
                iconPosition = iconPosition
            )
        }
    }
}

/**
 * Lays out the label and optional icon in the given color. It is public, so callers can reuse it
 * outside AppButton and pass their own contentDescription.
 */
@Composable
fun AppButtonText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    style: TextStyle,
    icon: Painter? = null,
    isIconOnly: Boolean,
    iconPosition: IconPosition = IconPosition.RIGHT,
    contentDescription: String? = null,
) {
    // Icon-only content is centered in a Box. If isIconOnly is true but icon is null, the Box is
    // empty.
    if (isIconOnly) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = modifier
        ) {
            if (icon != null) {
                // Without a contentDescription a fixed fallback label is used. The tint makes the
                // icon follow the same state color as the text.
                Image(
                    painter = icon,
                    contentDescription = contentDescription ?: "Icon for button",
                    colorFilter = ColorFilter.tint(color)
                )
            }
        }
    } else {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Only LEFT and RIGHT place an icon in the Row. Any other position draws text only.
            if (icon != null && iconPosition == IconPosition.LEFT) {
                Image(
                    painter = icon,
                    contentDescription = contentDescription ?: "Icon for button",
                    colorFilter = ColorFilter.tint(color)
                )

                // The spacer is tied to the icon rather than the text, so blank text with a LEFT
                // icon still leaves trailing space.
                Spacer(Modifier.width(MaterialTheme.dimensionDesignTokens.iconSpacing))
            }

            // Blank text, including whitespace-only text, adds no Text node.
            if (!text.isBlank()) {
                Text(text = text, color = color, style = style)
            }

            if (icon != null && iconPosition == IconPosition.RIGHT) {
                Spacer(Modifier.width(MaterialTheme.dimensionDesignTokens.iconSpacing))

                Image(
                    painter = icon,
                    contentDescription = contentDescription ?: "Icon for button",
                    colorFilter = ColorFilter.tint(color)
                )
            }
        }
    }
}

/**
 * Maps each size to a height rule and padding pair. Normal uses the default horizontal and
 * vertical padding; Compact swaps in textPadding and spacing as its smaller insets.
 */
private fun resolveButtonLayout(buttonSize: ButtonSize): ButtonDimensions {
    return when (buttonSize) {
        ButtonSize.Normal -> ButtonDimensions(
            heightModifier = Modifier.heightIn(min = 44.dp),
            horizontalPadding = ButtonDimensionDefaults.horizontalPadding,
            verticalPadding = ButtonDimensionDefaults.verticalPadding
        )

        ButtonSize.Compact -> ButtonDimensions(
            heightModifier = Modifier.height(32.dp),
            horizontalPadding = ButtonDimensionDefaults.textPadding,
            verticalPadding = ButtonDimensionDefaults.spacing
        )
    }
}

/**
 * Wraps the receiver in a rectangular border using the theme's focus border width. When the
 * variant gives no outline color, it falls back to the theme's focusOutline.
 */
@Composable
private fun Modifier.focusOutline(
    isFocused: Boolean,
    enabled: Boolean,
    loading: Boolean,
    visualColors: VisualColors
): Modifier {
    if (!(isFocused) || !enabled || loading) {
        return this
    }

    val borderWidth = MaterialTheme.dimensionDesignTokens.focusBorderWidth

    // Every variant in resolveVisualColors sets this field to scheme.focusOutline, so both sides
    // of the elvis currently resolve to the same token.
    val borderColor =
        visualColors.focusedContainerBorderOutline ?: MaterialTheme.colorDesignTokens.focusOutline
    return this.border(
        width = borderWidth,
        color = borderColor,
        shape = RectangleShape
    )
}

/**
 * TEXT gets its own typography; every other variant, including UNDERLINE, uses the shared button
 * style.
 */
@Composable
private fun resolveFontStyle(variant: ButtonVariant): TextStyle {
    return when (variant) {
        ButtonVariant.TEXT -> MaterialTheme.typographyDesignTokens.textButtonStyle
        else -> {
            MaterialTheme.typographyDesignTokens.buttonStyle
        }
    }
}

/**
 * Builds one color table per variant from the theme tokens. FILLED and BRAND reuse the default
 * container for hover, so hovering changes only their text color. TEXT and UNDERLINE share the
 * text-variant tokens, and UNDERLINE adds its own border colors. Only OUTLINED and UNDERLINE set
 * the border fields here.
 */
@Composable
private fun resolveVisualColors(variant: ButtonVariant): VisualColors {
    val scheme = MaterialTheme.colorDesignTokens
    return when (variant) {
        ButtonVariant.FILLED -> VisualColors(
            defaultContainer = scheme.filledContainer,
            hoveredContainer = scheme.filledContainer,
            pressedContainer = scheme.filledContainerPressed,
            focusedContainer = scheme.filledContainerFocused,
            disabledContainer = scheme.filledContainerDisabled,
            loadingContainer = scheme.filledContainerLoading,

            defaultTextColor = scheme.filledContent,
            hoveredTextColor = scheme.filledContentHovered,
            pressedTextColor = scheme.filledContentPressed,
            focusedTextColor = scheme.filledContentFocused,
            disabledTextColor = scheme.filledContentDisabled,
            loadingSpinnerColor = scheme.filledContentLoading,

            focusedContainerBorderOutline = scheme.focusOutline,
        )

        ButtonVariant.TEXT -> VisualColors(
            defaultContainer = Color.Transparent,
            hoveredContainer = Color.Transparent,
            pressedContainer = scheme.textVariantContainerPressed,
            focusedContainer = scheme.textVariantContainerFocused,
            disabledContainer = Color.Transparent,
            loadingContainer = Color.Transparent,

            defaultTextColor = scheme.textVariantContent,
            hoveredTextColor = scheme.textVariantContentHovered,
            pressedTextColor = scheme.textVariantContentPressed,
            focusedTextColor = scheme.textVariantContentFocused,
            disabledTextColor = scheme.textVariantContentDisabled,
            loadingSpinnerColor = scheme.textVariantContentLoading,

            focusedContainerBorderOutline = scheme.focusOutline,
        )

        ButtonVariant.OUTLINED -> VisualColors(
            defaultContainer = scheme.outlinedContainer,
            hoveredContainer = scheme.outlinedContainerHovered,
            pressedContainer = scheme.outlinedContainerPressed,
            focusedContainer = scheme.outlinedContainerFocused,
            disabledContainer = scheme.outlinedContainerDisabled,
            loadingContainer = scheme.outlinedContainerLoading,

            defaultContainerBorder = scheme.outlinedBorder,
            hoveredContainerBorder = scheme.outlinedBorderHovered,
            pressedContainerBorder = scheme.outlinedBorderPressed,
            focusedContainerBorder = scheme.outlinedBorderFocused,
            disabledContainerBorder = scheme.outlinedBorderDisabled,
            loadingContainerBorder = scheme.outlinedBorderLoading,

            defaultTextColor = scheme.outlinedContent,
            hoveredTextColor = scheme.outlinedContentHovered,
            pressedTextColor = scheme.outlinedContentPressed,
            focusedTextColor = scheme.outlinedContentFocused,
            disabledTextColor = scheme.outlinedContentDisabled,
            loadingSpinnerColor = scheme.outlinedContentLoading,

            focusedContainerBorderOutline = scheme.focusOutline,
        )

        // The borders set here feed applyUnderlineBorder rather than the Surface border, which is
        // reserved for OUTLINED.
        ButtonVariant.UNDERLINE -> VisualColors(
            defaultContainer = Color.Transparent,
            hoveredContainer = Color.Transparent,
            pressedContainer = scheme.textVariantContainerPressed,
            focusedContainer = scheme.textVariantContainerFocused,
            disabledContainer = Color.Transparent,
            loadingContainer = Color.Transparent,

            defaultContainerBorder = scheme.underlineBorder,
            hoveredContainerBorder = scheme.underlineBorderHovered,
            pressedContainerBorder = scheme.underlineBorderPressed,
            focusedContainerBorder = scheme.underlineBorderFocused,
            disabledContainerBorder = scheme.underlineBorderDisabled,
            loadingContainerBorder = scheme.underlineBorderLoading,

            defaultTextColor = scheme.textVariantContent,
            hoveredTextColor = scheme.textVariantContentHovered,
            pressedTextColor = scheme.textVariantContentPressed,
            focusedTextColor = scheme.textVariantContentFocused,
            disabledTextColor = scheme.textVariantContentDisabled,
            loadingSpinnerColor = scheme.textVariantContentLoading,

            focusedContainerBorderOutline = scheme.focusOutline,
        )

        ButtonVariant.BRAND -> VisualColors(
            defaultContainer = scheme.brandContainer,
            hoveredContainer = scheme.brandContainer,
            pressedContainer = scheme.brandContainerPressed,
            focusedContainer = scheme.brandContainerFocused,
            disabledContainer = scheme.brandContainerDisabled,
            loadingContainer = scheme.brandContainerLoading,

            defaultTextColor = scheme.brandContent,
            hoveredTextColor = scheme.brandContentHovered,
            pressedTextColor = scheme.brandContentPressed,
            focusedTextColor = scheme.brandContentFocused,
            disabledTextColor = scheme.brandContentDisabled,
            loadingSpinnerColor = scheme.brandContentLoading,

            focusedContainerBorderOutline = scheme.focusOutline,
        )
    }
}

/**
 * An icon-only button gets a fixed width: buttonHeight for Normal and iconSize for Compact.
 * Combined with the height rule, this sizes Normal as a roughly square target. All other buttons
 * wrap their content width.
 */
private fun buttonSizeModifier(
    isIconOnly: Boolean,
    buttonSize: ButtonSize,
    buttonWidth: ButtonWidth
): Modifier {
    val buttonSizeValue = when (buttonSize) {
        ButtonSize.Normal -> ButtonDimensionDefaults.buttonHeight
        ButtonSize.Compact -> ButtonDimensionDefaults.iconSize
    }
    return if (isIconOnly) {
        Modifier.width(buttonSizeValue)
    } else when (buttonWidth) {
        ButtonWidth.WrapContent -> Modifier.wrapContentWidth()
    }
}

/**
 * Runs the three resolvers with the same flags, so container, text and border always reflect the
 * same winning state.
 */
@Composable
private fun resolveButtonColors(
    visualColors: VisualColors,
    enabled: Boolean,
    isFocused: Boolean,
    isHovered: Boolean,
    isPressed: Boolean,
    isLoading: Boolean,
): ButtonStateColors {
    return ButtonStateColors(
        containerColor = resolveContainerColor(
            visualColors,
            enabled,
            isFocused,
            isHovered,
            isPressed,
            isLoading
        ),
        textColor = resolveContentColor(
            visualColors,
            enabled,
            isFocused,
            isHovered,
            isPressed,
            isLoading
        ),
        borderColor = resolveBorderColor(
            visualColors,
            enabled,
            isFocused,
            isHovered,
            isPressed,
            isLoading
        ),
    )
}

// State priority: disabled, focused, hovered, pressed, loading, then default.
private fun resolveContainerColor(
    vc: VisualColors,
    enabled: Boolean,
    isFocused: Boolean,
    isHovered: Boolean,
    isPressed: Boolean,
    isLoading: Boolean,
): Color = when {
    // Example: a focused button that is also pressed shows the focused color, not the pressed one.
    // Loading applies only when none of the focus, hover or press flags is set.
    !enabled -> vc.disabledContainer
    isFocused -> vc.focusedContainer
    isHovered -> vc.hoveredContainer
    isPressed -> vc.pressedContainer
    isLoading -> vc.loadingContainer
    else -> vc.defaultContainer
}


/**
 * The loading branch reuses the spinner color as the text color, so loading uses the same priority
 * order as the container.
 */
private fun resolveContentColor(
    vc: VisualColors,
    enabled: Boolean,
    isFocused: Boolean,
    isHovered: Boolean,
    isPressed: Boolean,
    isLoading: Boolean,
): Color = when {
    !enabled -> vc.disabledTextColor
    isFocused -> vc.focusedTextColor
    isHovered -> vc.hoveredTextColor
    isPressed -> vc.pressedTextColor
    isLoading -> vc.loadingSpinnerColor
    else -> vc.defaultTextColor
}

/**
 * The result is nullable, and the callers draw nothing when it is null. A variant whose
 * VisualColors leaves the border fields unset gets whatever defaults VisualColors gives them.
 */
private fun resolveBorderColor(
    vc: VisualColors,
    enabled: Boolean,
    isFocused: Boolean,
    isHovered: Boolean,
    isPressed: Boolean,
    isLoading: Boolean,
): Color? = when {
    !enabled -> vc.disabledContainerBorder
    isFocused -> vc.focusedContainerBorder
    isHovered -> vc.hoveredContainerBorder
    isPressed -> vc.pressedContainerBorder
    isLoading -> vc.loadingContainerBorder
    else -> vc.defaultContainerBorder
}

/**
 * The variant is checked here, so passing a border color for any other variant leaves the modifier
 * unchanged.
 */
private fun applyUnderlineBorder(
    modifier: Modifier,
    borderColor: Color?,
    style: ButtonVariant,
): Modifier {
    return if (style == ButtonVariant.UNDERLINE && borderColor != null) {
        // drawBehind paints the line before the Surface content, so the button's content can
        // overlap it.
        modifier.drawBehind { drawUnderline(borderColor) }
    } else {
        modifier
    }
}

private fun DrawScope.drawUnderline(color: Color) {
    val strokeWidth = 1.dp.toPx()
    // A stroke is centered on its y coordinate, so the line is raised by half its width to keep it
    // inside the bounds. Example: at density 2 the stroke is 2px, and in an 88px-tall button the
    // line sits at y 87, covering pixels 86 to 88.
    val yPosition = size.height - (strokeWidth / 2f)
    drawLine(
        color = color,
        start = Offset(0f, yPosition),
        end = Offset(size.width, yPosition),
        strokeWidth = strokeWidth
    )
}
