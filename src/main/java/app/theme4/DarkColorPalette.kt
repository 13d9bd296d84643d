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
    override val primaryContainerHovered: Color get() = ColorPalette.primaryContainerHovered
    override val primaryContainerPressed: Color get() = ColorPalette.primaryContainerPressed
    override val secondaryBorderHovered: Color get() = ColorPalette.secondaryBorderHovered
    override val secondaryBorderPressed: Color get() = ColorPalette.secondaryBorderPressed
    override val secondaryTextHovered: Color get() = ColorPalette.secondaryTextHovered
    override val secondaryTextPressed: Color get() = ColorPalette.secondaryTextPressed
    override val secondaryContainerHovered: Color get() = ColorPalette.secondaryContainerHovered
    override val secondaryContainerPressed: Color get() = ColorPalette.secondaryContainerPressed
    override val destructiveContainerDefault: Color get() = ColorPalette.destructiveContainerDefault
    override val destructiveContainerHovered: Color get() = ColorPalette.destructiveContainerHovered
    override val destructiveContainerPressed: Color get() = ColorPalette.destructiveContainerPressed
    override val destructiveContainerSelected: Color get() = ColorPalette.destructiveContainerSelected
    override val textButtonTextHovered: Color get() = ColorPalette.textButtonTextHovered
    override val textButtonTextPressed: Color get() = ColorPalette.textButtonTextPressed
    override val textButtonContainerHovered: Color get() = ColorPalette.textButtonContainerHovered
    override val textButtonContainerPressed: Color get() = ColorPalette.textButtonContainerPressed
    override val underlineBorderHovered: Color get() = ColorPalette.underlineBorderHovered
    override val underlineBorderPressed: Color get() = ColorPalette.underlineBorderPressed
}

// Sizes do not change with the mode: the dark second brand reads the light FontSizes.
val DarkFontSizes: DimensionTokens = FontSizes
