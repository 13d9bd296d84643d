package app.theme2

import androidx.compose.ui.text.TextStyle
import app.theme3.AppColors as DarkAppColors

/**
 * The dark typographies, written from their light twins AppTypography and WiwoTypography: the same
 * styles, drawn in the dark set's text colour.
 */
object AppTypographyDark : TypographyTokens {
    override val labelStyle: TextStyle get() = AppTypography.labelStyle.copy(color = DarkAppColors.textColor)
    override val buttonStyle: TextStyle get() = AppTypography.buttonStyle.copy(color = DarkAppColors.textColor)
    override val textButtonStyle: TextStyle get() = AppTypography.textButtonStyle.copy(color = DarkAppColors.textColor)
}

object WiwoTypographyDark : TypographyTokens {
    override val labelStyle: TextStyle get() = WiwoTypography.labelStyle.copy(color = DarkAppColors.textColor)
    override val buttonStyle: TextStyle get() = WiwoTypography.buttonStyle.copy(color = DarkAppColors.textColor)
    override val textButtonStyle: TextStyle get() = WiwoTypography.textButtonStyle.copy(color = DarkAppColors.textColor)
}
