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
    val primaryTextDefault: Color
    val primaryTextFocused: Color
    val primaryTextHovered: Color
    val primaryTextPressed: Color
    val primaryTextDisabled: Color
    val primaryTextSelected: Color
    val primaryContainerDefault: Color
    val primaryContainerHovered: Color
    val primaryContainerPressed: Color
    val primaryContainerDisabled: Color
    val primaryContainerSelected: Color
    val secondaryBorderDefault: Color
    val secondaryBorderFocused: Color
    val secondaryBorderHovered: Color
    val secondaryBorderPressed: Color
    val secondaryBorderDisabled: Color
    val secondaryBorderSelected: Color
    val secondaryTextDefault: Color
    val secondaryTextFocused: Color
    val secondaryTextHovered: Color
    val secondaryTextPressed: Color
    val secondaryTextDisabled: Color
    val secondaryTextSelected: Color
    val secondaryContainerDefault: Color
    val secondaryContainerFocused: Color
    val secondaryContainerHovered: Color
    val secondaryContainerPressed: Color
    val secondaryContainerDisabled: Color
    val secondaryContainerSelected: Color
    val destructiveTextDefault: Color
    val destructiveTextFocused: Color
    val destructiveTextHovered: Color
    val destructiveTextPressed: Color
    val destructiveTextDisabled: Color
    val destructiveTextSelected: Color
    val destructiveContainerDefault: Color
    val destructiveContainerHovered: Color
    val destructiveContainerPressed: Color
    val destructiveContainerDisabled: Color
    val destructiveContainerSelected: Color
    val textButtonTextDefault: Color
    val textButtonTextFocused: Color
    val textButtonTextHovered: Color
    val textButtonTextPressed: Color
    val textButtonTextDisabled: Color
    val textButtonTextSelected: Color
    val textButtonContainerHovered: Color
    val textButtonContainerPressed: Color
    val underlineBorderDefault: Color
    val underlineBorderFocused: Color
    val underlineBorderHovered: Color
    val underlineBorderPressed: Color
    val underlineBorderDisabled: Color
    val underlineBorderSelected: Color
}
