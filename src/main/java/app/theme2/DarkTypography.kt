package app.theme2

import androidx.compose.ui.text.TextStyle
import app.theme3.AppColors as DarkAppColors

/**
 * The dark typographies, written from their light twins AppTypography and AppTypography2: the same
 * styles, drawn in the dark set's text colour.
 */
object AppTypographyDark : TypographyTokens {
    override val titleStyle: TextStyle get() = AppTypography.titleStyle.copy(color = DarkAppColors.textColor)
    override val bodyStyle: TextStyle get() = AppTypography.bodyStyle.copy(color = DarkAppColors.textColor)
    override val captionStyle: TextStyle get() = AppTypography.captionStyle.copy(color = DarkAppColors.textColor)
}

object AppTypography2Dark : TypographyTokens {
    override val titleStyle: TextStyle get() = AppTypography2.titleStyle.copy(color = DarkAppColors.textColor)
    override val bodyStyle: TextStyle get() = AppTypography2.bodyStyle.copy(color = DarkAppColors.textColor)
    override val captionStyle: TextStyle get() = AppTypography2.captionStyle.copy(color = DarkAppColors.textColor)
}
