package app.theme2

import androidx.compose.ui.unit.Dp

/**
 * Sizes in Dp, named as AppButton and SettingsMenuItem read them, joined by size order (small, medium, large).
 */
interface DimensionTokens {
    val focusBorderWidth: Dp
    val iconSpacing: Dp
    val itemSpacing: Dp
}
