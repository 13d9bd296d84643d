package app.theme2

import androidx.compose.ui.text.TextStyle

/**
 * Each theme variant supplies these three text roles, and AppTheme provides one set of them.
 */
interface TypographyTokens {
    val titleStyle: TextStyle
    val bodyStyle: TextStyle
    val captionStyle: TextStyle
}
