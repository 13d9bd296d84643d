/*
 * Draws a themed, clickable button whose colours, border and label style are all taken from design
 * tokens. HMGButton picks size settings and a colour set for the variant, then reads focus, hover
 * and press from one remembered interaction source. From those states and the enabled flag it
 * works out the background, text and border colours. It adds the size, a focus outline and an
 * underline to the caller's modifier, passes the result to a rectangular Surface, and puts a
 * clickable padded Box inside that reports its interactions back to the same source. HMGButtonText
 * lays out the label in a row.
 */
package app.theme2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import app.theme3.colorDesignTokens
import app.theme3.dimensionDesignTokens
import app.theme3.typographyDesignTokens
import app.util2.AndroidUtils

/**
 * Renders one button; each recomposition recomputes every colour from the current interaction
 * state, so nothing here is cached except the interaction source.
 */
@Composable
public fun HMGButton(
    modifier: Modifier,
    text: String,
    variant: ButtonVariant,
    alignment: TextAlignment = TextAlignment.RIGHT,
    enabled: Boolean = true,
    androidUtils: AndroidUtils = ButtonSizeLarge,
    textAccessibilityContextDecorator: ButtonStyle = ButtonStyle,
    onClick: () -> Unit,
) {
    // Define button configurations
    val dims = when (androidUtils) {
        // The large size only sets a minimum height of 44dp, so the button can grow taller with
        // its content, while the small size pins the height to exactly 32dp.
        ButtonSizeLarge -> ButtonDimensions(
            modifier = Modifier
                .heightIn(
                    min = 44.dp
                ),
            paddingExpanded = AppDimens.spacingLarge,
            paddingCollapsed = AppDimens.spacingMedium,
        )

        // paddingExpanded feeds the horizontal padding and paddingCollapsed the vertical padding
        // of the inner Box, so small buttons get both the tighter height and the tighter insets.
        ButtonSizeSmall -> ButtonDimensions(
            modifier = Modifier.height(32.dp),
            paddingExpanded = AppDimens.spacingSmall,
            paddingCollapsed = AppDimens.spacingExtraSmall,
        )
    }

    // Combine Modifiers
    val composedModifier = modifier
        .then(Modifier.wrapContentWidth())
        .then(dims.modifier)

    // Tokens are read from the current MaterialTheme on each recomposition, so a theme change
    // recolours the button without further work.
    val colorDesignTokens = MaterialTheme.colorDesignTokens

    // Each branch fills a full colour set for one variant; the selected colours are filled in but
    // only the default, focused, hovered, pressed and disabled colours are read further down.
    val visualColors: VisualColors =
        when (variant) {
            // Primary uses the default container token for focus as well, so focus shows only
            // through the outline and text colour.
            ButtonVariant.Primary -> {
                VisualColors(
                    defaultContainer = colorDesignTokens.primaryContainerDefault,
                    focusedContainer = colorDesignTokens.primaryContainerDefault,
                    hoveredContainer = colorDesignTokens.primaryContainerHovered,
                    pressedContainer = colorDesignTokens.primaryContainerPressed,
                    disabledContainer = colorDesignTokens.primaryContainerDisabled,
                    selectedContainer = colorDesignTokens.primaryContainerSelected,
                    defaultTextColor = colorDesignTokens.primaryTextDefault,
                    focusedTextColor = colorDesignTokens.primaryTextFocused,
                    hoveredTextColor = colorDesignTokens.primaryTextHovered,
                    pressedTextColor = colorDesignTokens.primaryTextPressed,
                    disabledTextColor = colorDesignTokens.primaryTextDisabled,
                    selectedTextColor = colorDesignTokens.primaryTextSelected,
                    focusedContainerBorderOutline = colorDesignTokens.focusOutline
                )
            }

            // Secondary is one of only two variants that fill the container border fields; those
            // colours become the 1dp Surface border further down.
            ButtonVariant.Secondary -> {
                VisualColors(
                    defaultContainer = colorDesignTokens.secondaryContainerDefault,
                    focusedContainer = colorDesignTokens.secondaryContainerFocused,
                    hoveredContainer = colorDesignTokens.secondaryContainerHovered,
                    pressedContainer = colorDesignTokens.secondaryContainerPressed,
                    disabledContainer = colorDesignTokens.secondaryContainerDisabled,
                    selectedContainer = colorDesignTokens.secondaryContainerSelected,
                    defaultContainerBorder = colorDesignTokens.secondaryBorderDefault,
                    focusedContainerBorder = colorDesignTokens.secondaryBorderFocused,
                    hoveredContainerBorder = colorDesignTokens.secondaryBorderHovered,
                    pressedContainerBorder = colorDesignTokens.secondaryBorderPressed,
                    disabledContainerBorder = colorDesignTokens.secondaryBorderDisabled,
                    selectedContainerBorder = colorDesignTokens.secondaryBorderSelected,
                    defaultTextColor = colorDesignTokens.secondaryTextDefault,
                    focusedTextColor = colorDesignTokens.secondaryTextFocused,
                    hoveredTextColor = colorDesignTokens.secondaryTextHovered,
                    pressedTextColor = colorDesignTokens.secondaryTextPressed,
                    disabledTextColor = colorDesignTokens.secondaryTextDisabled,
                    selectedTextColor = colorDesignTokens.secondaryTextSelected,
                    focusedContainerBorderOutline = colorDesignTokens.focusOutline
                )
            }

            // Text buttons are transparent at rest, in focus and when disabled, and show a tinted
            // container only while hovered or pressed.
            ButtonVariant.TextButton -> {
                VisualColors(
                    defaultContainer = Color.Transparent,
                    focusedContainer = Color.Transparent,
                    hoveredContainer = colorDesignTokens.textButtonContainerHovered,
                    pressedContainer = colorDesignTokens.textButtonContainerPressed,
                    disabledContainer = Color.Transparent,
                    selectedContainer = Color.Transparent,
                    defaultTextColor = colorDesignTokens.textButtonTextDefault,
                    focusedTextColor = colorDesignTokens.textButtonTextFocused,
                    hoveredTextColor = colorDesignTokens.textButtonTextHovered,
                    pressedTextColor = colorDesignTokens.textButtonTextPressed,
                    disabledTextColor = colorDesignTokens.textButtonTextDisabled,
                    selectedTextColor = colorDesignTokens.textButtonTextSelected,
                    focusedContainerBorderOutline = colorDesignTokens.focusOutline
                )
            }

            // Underline shares the text button's container and text colours, and its border fields
            // become the line drawn along the bottom edge further down.
            ButtonVariant.UNDERLINE -> {
                VisualColors(
                    defaultContainer = Color.Transparent,
                    focusedContainer = Color.Transparent,
                    hoveredContainer = colorDesignTokens.textButtonContainerHovered,
                    pressedContainer = colorDesignTokens.textButtonContainerPressed,
                    disabledContainer = Color.Transparent,
                    selectedContainer = Color.Transparent,
                    defaultContainerBorder = colorDesignTokens.underlineBorderDefault,
                    focusedContainerBorder = colorDesignTokens.underlineBorderFocused,
                    hoveredContainerBorder = colorDesignTokens.underlineBorderHovered,
                    pressedContainerBorder = colorDesignTokens.underlineBorderPressed,
                    disabledContainerBorder = colorDesignTokens.underlineBorderDisabled,
                    selectedContainerBorder = colorDesignTokens.underlineBorderSelected,
                    defaultTextColor = colorDesignTokens.textButtonTextDefault,
                    focusedTextColor = colorDesignTokens.textButtonTextFocused,
                    hoveredTextColor = colorDesignTokens.textButtonTextHovered,
                    pressedTextColor = colorDesignTokens.textButtonTextPressed,
                    disabledTextColor = colorDesignTokens.textButtonTextDisabled,
                    selectedTextColor = colorDesignTokens.textButtonTextSelected,
                    focusedContainerBorderOutline = colorDesignTokens.focusOutline
                )
            }

            // Like Primary, the destructive variant keeps its default container when focused.
            ButtonVariant.SmallDestructive -> {
                VisualColors(
                    defaultContainer = colorDesignTokens.destructiveContainerDefault,
                    focusedContainer = colorDesignTokens.destructiveContainerDefault,
                    hoveredContainer = colorDesignTokens.destructiveContainerHovered,
                    pressedContainer = colorDesignTokens.destructiveContainerPressed,
                    disabledContainer = colorDesignTokens.destructiveContainerDisabled,
                    selectedContainer = colorDesignTokens.destructiveContainerSelected,
                    defaultTextColor = colorDesignTokens.destructiveTextDefault,
                    focusedTextColor = colorDesignTokens.destructiveTextFocused,
                    hoveredTextColor = colorDesignTokens.destructiveTextHovered,
                    pressedTextColor = colorDesignTokens.destructiveTextPressed,
                    disabledTextColor = colorDesignTokens.destructiveTextDisabled,
                    selectedTextColor = colorDesignTokens.destructiveTextSelected,
                    focusedContainerBorderOutline = colorDesignTokens.focusOutline
                )
            }
        }

    // remember keeps one source across recompositions; the clickable Box below emits into it, and
    // the three flags read it back, so replacing it would cut the link between input and colours.
    val interactionSource = remember { MutableInteractionSource() }

    // Each collect call returns Compose state, so a change in focus, hover or press triggers a
    // recomposition that picks new colours.
    val isFocused = interactionSource.collectIsFocusedAsState().value
    val isHovered = interactionSource.collectIsHoveredAsState().value
    val isPressed = interactionSource.collectIsPressedAsState().value

    // A disabled button uses its disabled colours. Otherwise focus is checked first, then hover,
    // then press, so a focused button that is also pressed keeps its focused container. The text
    // colour below follows the same order so the two stay in step.
    val buttonBackgroundColor: Color =
        when {
            !enabled -> visualColors.disabledContainer
            isFocused -> visualColors.focusedContainer
            isHovered -> visualColors.hoveredContainer
            isPressed -> visualColors.pressedContainer
            else -> visualColors.defaultContainer
        }

    val textColor =
        when {
            !enabled -> visualColors.disabledTextColor
            isFocused -> visualColors.focusedTextColor
            isHovered -> visualColors.hoveredTextColor
            isPressed -> visualColors.pressedTextColor
            else -> visualColors.defaultTextColor
        }

    // Focus wins first; with neither hover nor press the default border is used, and a pressed
    // button takes the hovered border. For example, focused and pressed gives
    // focusedContainerBorder, and pressed alone gives hoveredContainerBorder.
    val borderColor =
        when {
            isFocused -> visualColors.focusedContainerBorder
            !isHovered && !isPressed -> visualColors.defaultContainerBorder
            else -> visualColors.hoveredContainerBorder
        }

    // Bundles the three resolved colours that the Surface and the label read.
    val colorSet =
        ButtonStateColors(
            buttonBackgroundColor = buttonBackgroundColor,
            textContentColor = textColor,
            borderColor = borderColor,
        )

    // Only TextButton gets the text-button label style; every other variant, Underline included,
    // uses the ordinary button label style.
    val selectedThemeButtonTypography =
        if (variant == ButtonVariant.TextButton) {
            MaterialTheme.typographyDesignTokens.textButtonLabel
        } else {
            MaterialTheme.typographyDesignTokens.buttonLabel
        }


    // Starts from the sized modifier so that the outline and underline added below cover the
    // button's measured size.
    var optionalBorderModifier = composedModifier

    // The outline is added only while focused, so it appears and disappears on focus changes
    // through recomposition.
    if (isFocused) {
        val dimensions = MaterialTheme.dimensionDesignTokens
        // If the variant leaves its outline colour null, the elvis falls back to the theme's
        // focusOutline token.
        optionalBorderModifier = optionalBorderModifier.border(
            width = dimensions.focusOutlineWidth,
            color = visualColors.focusedContainerBorderOutline
                ?: MaterialTheme.colorDesignTokens.focusOutline,
            shape = RectangleShape
        )
    }

    // The null check lets the lambda use borderColor as a non-null Color, so a variant without
    // border colours draws no underline.
    if (variant == ButtonVariant.UNDERLINE && borderColor != null) {
        // drawBehind paints beneath the content, so the line lies under the Surface rather than
        // over the label.
        optionalBorderModifier = optionalBorderModifier.drawBehind {
            // The line runs along y equals the height, from x 0 to the full width, and 1.dp.toPx()
            // turns the stroke width into pixels for the current density, for example 3px at a
            // density of 3.
            drawLine(
                color = borderColor,
                start = Offset(0f, size.height),
                end = Offset(size.width, size.height),
                strokeWidth = 1.dp.toPx()
            )
        }
    }

    // The Surface paints the resolved background in a rectangle and owns the optional border,
    // while all input handling stays in the inner Box.
    Surface(
        modifier = optionalBorderModifier, // --- APPLY MODIFIER HERE ---
        shape = RectangleShape,
        color = colorSet.buttonBackgroundColor,
        border = when (variant) {
            // Secondary gets a 1dp stroke in the state's border colour, which changes with focus
            // and hover; if that colour is null the Surface draws no stroke.
            ButtonVariant.Secondary -> {
                val calculatedBorderColor = borderColor

                if (calculatedBorderColor != null) {
                    BorderStroke(
                        width = 1.dp,
                        color = calculatedBorderColor
                    )
                } else {
                    null
                }
            }

            else ->
                null
        }
    ) {
        // clickable comes before padding, so the padded area also responds to taps, and indication
        // null turns off the ripple, leaving the state colours as the only visual feedback.
        Box(
            modifier = Modifier
                .clickable(
                    enabled = enabled,
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                )
                .padding(horizontal = dims.paddingExpanded, vertical = dims.paddingCollapsed),
            contentAlignment = Alignment.Center
        ) {
            // Passing false selects the Row branch of HMGButtonText, which is the one that draws
            // the label.
            HMGButtonText(
                modifier = Modifier,
                text = text,
                color = colorSet.textContentColor,
                style = selectedThemeButtonTypography,
                enabled = false
            )
        }
    }
}

/**
 * Lays out a button label; when enabled is true it only emits an empty centred Box with the given
 * modifier, and when false it emits a Row with the label.
 */
@Composable
public fun HMGButtonText(
    modifier: Modifier,
    text: String,
    color: Color,
    style: TextStyle,
    enabled: Boolean,
) {
    if (enabled) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {}
    } else {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Empty or whitespace-only text skips the Text, leaving an empty Row, so the button
            // shrinks to its padding and minimum height.
            if (!text.isBlank()) {
                Text(
                    text = text,
                    color = color,
                    style = style
                )
            }
        }
    }
}
