package app.theme4

import androidx.compose.ui.graphics.Color
import app.colors.ColorPalette
import app.colors.FontSizes
import app.theme2.ColorScheme
import app.theme2.DimensionTokens
import app.theme3.AppColors as DarkAppColors

/**
 * The dark set of the second brand, written from its light twin ColorPalette: the tokens where ColorPalette
 * differs from the first brand's light set (its accent red and flat hover) stay; the rest is the first brand's dark set.
 */
object DarkColorPalette : ColorScheme by DarkAppColors {
    override val filledContainerFocused: Color get() = ColorPalette.filledContainerFocused
    override val filledContainerPressed: Color get() = ColorPalette.filledContainerPressed
    override val outlinedBorderFocused: Color get() = ColorPalette.outlinedBorderFocused
    override val outlinedBorderPressed: Color get() = ColorPalette.outlinedBorderPressed
    override val outlinedContentFocused: Color get() = ColorPalette.outlinedContentFocused
    override val outlinedContentPressed: Color get() = ColorPalette.outlinedContentPressed
    override val outlinedContainerFocused: Color get() = ColorPalette.outlinedContainerFocused
    override val outlinedContainerPressed: Color get() = ColorPalette.outlinedContainerPressed
    override val brandContainer: Color get() = ColorPalette.brandContainer
    override val brandContainerFocused: Color get() = ColorPalette.brandContainerFocused
    override val brandContainerPressed: Color get() = ColorPalette.brandContainerPressed
    override val brandContainerLoading: Color get() = ColorPalette.brandContainerLoading
    override val textVariantContentFocused: Color get() = ColorPalette.textVariantContentFocused
    override val textVariantContentPressed: Color get() = ColorPalette.textVariantContentPressed
    override val textVariantContainerFocused: Color get() = ColorPalette.textVariantContainerFocused
    override val textVariantContainerPressed: Color get() = ColorPalette.textVariantContainerPressed
    override val underlineBorderFocused: Color get() = ColorPalette.underlineBorderFocused
    override val underlineBorderPressed: Color get() = ColorPalette.underlineBorderPressed
}

// Sizes do not change with the mode: the dark second brand reads the light FontSizes.
val DarkFontSizes: DimensionTokens = FontSizes
