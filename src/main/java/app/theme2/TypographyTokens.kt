package app.theme2

import androidx.compose.ui.text.TextStyle

/**
 * Each theme variant supplies these three text roles, and AppTheme provides one set of them.
 */
interface TypographyTokens {
    // Named as AppButton and SettingsMenuItem read them, joined by declaration order (title, body, caption)
    val labelStyle: TextStyle
    val buttonStyle: TextStyle
    val textButtonStyle: TextStyle
}
