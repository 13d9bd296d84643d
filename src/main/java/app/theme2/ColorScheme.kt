/*
 * Declares the colour slots that each brand-and-mode set must provide for the app's controls.
 * Apart from the indicator and focus outline slots, members form groups: filled, outlined, brand,
 * text variant and underline. Each group has a base slot, mostly with hovered, focused, pressed,
 * disabled and loading states. Every member is abstract with no default, so a new slot must be
 * added to every implementing set.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * The colour tokens of one brand and mode; AppTheme provides one set (app.ui.theme.AppColors,
 * app.theme3.AppColors, app.colors.ColorPalette, app.theme4.DarkColorPalette).
 */
// Members joined to the obfuscated overrides of the palettes by declaration order (the field each returns).
interface ColorScheme {
    val indicatorColor: Color
    val indicatorContainer: Color
    val focusOutline: Color
    val filledContent: Color
    val filledContentHovered: Color
    val filledContentFocused: Color
    val filledContentPressed: Color
    val filledContentDisabled: Color
    val filledContentLoading: Color
    /**
     * filledContainer has no hovered slot, and neither does brandContainer, although both content
     * groups have one.
     */
    val filledContainer: Color
    val filledContainerFocused: Color
    val filledContainerPressed: Color
    val filledContainerDisabled: Color
    val filledContainerLoading: Color
    val outlinedBorder: Color
    val outlinedBorderHovered: Color
    val outlinedBorderFocused: Color
    val outlinedBorderPressed: Color
    val outlinedBorderDisabled: Color
    val outlinedBorderLoading: Color
    val outlinedContent: Color
    val outlinedContentHovered: Color
    val outlinedContentFocused: Color
    val outlinedContentPressed: Color
    val outlinedContentDisabled: Color
    val outlinedContentLoading: Color
    val outlinedContainer: Color
    val outlinedContainerHovered: Color
    val outlinedContainerFocused: Color
    val outlinedContainerPressed: Color
    val outlinedContainerDisabled: Color
    val outlinedContainerLoading: Color
    val brandContent: Color
    val brandContentHovered: Color
    val brandContentFocused: Color
    val brandContentPressed: Color
    val brandContentDisabled: Color
    val brandContentLoading: Color
    val brandContainer: Color
    val brandContainerFocused: Color
    val brandContainerPressed: Color
    val brandContainerDisabled: Color
    val brandContainerLoading: Color
    val textVariantContent: Color
    val textVariantContentHovered: Color
    val textVariantContentFocused: Color
    val textVariantContentPressed: Color
    val textVariantContentDisabled: Color
    val textVariantContentLoading: Color
    /**
     * The text variant has no base or hovered container, only focused and pressed ones.
     */
    val textVariantContainerFocused: Color
    val textVariantContainerPressed: Color
    /**
     * The underline group has only border slots, with no content or container.
     */
    val underlineBorder: Color
    val underlineBorderHovered: Color
    val underlineBorderFocused: Color
    val underlineBorderPressed: Color
    val underlineBorderDisabled: Color
    val underlineBorderLoading: Color
}
