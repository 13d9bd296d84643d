package app.theme2

import androidx.compose.ui.text.TextStyle
import app.theme3.AppColors as DarkAppColors

/**
 * The dark typographies, written from their light twins AppTypography and AppTypography2: the same
 * styles, drawn in the dark set's text colour.
 */
object AppTypographyDark : TypographyTokens {
    override val labelStyle: TextStyle get() = AppTypography.labelStyle.copy(color = DarkAppColors.textColor)
    override val buttonStyle: TextStyle get() = AppTypography.buttonStyle.copy(color = DarkAppColors.textColor)
    override val textButtonStyle: TextStyle get() = AppTypography.textButtonStyle.copy(color = DarkAppColors.textColor)
}

object AppTypography2Dark : TypographyTokens {
    override val labelStyle: TextStyle get() = AppTypography2.labelStyle.copy(color = DarkAppColors.textColor)
    override val buttonStyle: TextStyle get() = AppTypography2.buttonStyle.copy(color = DarkAppColors.textColor)
    override val textButtonStyle: TextStyle get() = AppTypography2.textButtonStyle.copy(color = DarkAppColors.textColor)
}
