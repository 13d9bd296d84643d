/*
 * Supplies one fixed set of type and spacing numbers as a singleton. The three Dp values fill the
 * DimensionTokens contract, so code holding that interface gets them. The Float values are not
 * marked override, so they are reachable only through Dimens itself. The Floats carry no unit in
 * their type, so each reader decides how to apply them, and changing a number here changes every
 * style built from it.
 */
package app.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme2.DimensionTokens

/**
 * Type sizes (sp), line heights (sp), letter spacings (sp) and sizes (dp) of the first brand, as AppTypography and AppTheme read them.
 */
object Dimens : DimensionTokens {
    override val focusBorderWidth: Dp = 2.dp
    override val iconSpacing: Dp = 10.dp
    override val itemSpacing: Dp = 20.dp

    /**
     * Sizes come in font-size and line-height pairs, and each line height here is at least its
     * font size; for example, displayLarge pairs 57 with 64, which leaves 7 units of leading.
     */
    val badgeFontSize: Float = 10f
    val badgeLetterSpacing: Float = 0.5f
    val badgeLineHeight: Float = 12f
    val bodySmallFontSize: Float = 14f
    val caption2FontSize: Float = 12f
    val caption2LetterSpacing: Float = 0.4f
    val caption2LineHeight: Float = 16f
    val captionFontSize: Float = 14f
    val captionLetterSpacing: Float = 0.4f
    val captionLineHeight: Float = 20f
    val captionTinyFontSize: Float = 10f
    val captionTinyLineHeight: Float = 14f
    val displayLargeFontSize: Float = 57f
    val displayLargeLineHeight: Float = 64f
    /**
     * This is the only negative letter spacing here, so it pulls letters closer together rather
     * than apart.
     */
    val displayLetterSpacing: Float = -0.25f
    val displayMediumFontSize: Float = 45f
    val displayMediumLineHeight: Float = 52f
    val displaySmallFontSize: Float = 36f
    val displaySmallLineHeight: Float = 44f
    /**
     * The line height equals the font size, 16 with 16, which makes this the only pair with no
     * extra leading.
     */
    val dotFontSize: Float = 16f
    val dotLineHeight: Float = 16f
    val footnoteFontSize: Float = 13f
    val footnoteLetterSpacing: Float = 0.25f
    val footnoteLineHeight: Float = 18f
    val headlineLargeFontSize: Float = 32f
    val headlineLargeLineHeight: Float = 40f
    /**
     * A spacing of zero, like titleLetterSpacing, leaves the font's own letter spacing unchanged.
     */
    val headlineLetterSpacing: Float = 0f
    val headlineMediumFontSize: Float = 28f
    val headlineMediumLineHeight: Float = 36f
    val headlineSmallFontSize: Float = 24f
    val headlineSmallLineHeight: Float = 32f
    /**
     * This line height has no matching font size in this object.
     */
    val hintLineHeight: Float = 20f
    val labelLargeFontSize: Float = 16f
    val labelLargeLineHeight: Float = 22f
    val labelLetterSpacing: Float = 0.5f
    val labelMediumFontSize: Float = 14f
    val labelMediumLineHeight: Float = 20f
    val labelSmallFontSize: Float = 12f
    val labelSmallLineHeight: Float = 16f
    val labelTinyFontSize: Float = 10f
    val labelTinyLineHeight: Float = 14f
    val microFontSize: Float = 10f
    val microLineHeight: Float = 12f
    val miniFontSize: Float = 9f
    val miniLineHeight: Float = 12f
    val nanoFontSize: Float = 8f
    val nanoLetterSpacing: Float = 0.5f
    val nanoLineHeight: Float = 10f
    val overlineFontSize: Float = 12f
    val overlineLineHeight: Float = 16f
    val smallFontSize: Float = 14f
    val smallLineHeight: Float = 20f
    val stampFontSize: Float = 12f
    val stampLetterSpacing: Float = 1f
    val stampLineHeight: Float = 14f
    val subtitleFontSize: Float = 16f
    val subtitleLetterSpacing: Float = 0.15f
    val subtitleLineHeight: Float = 22f
    val tightFontSize: Float = 14f
    val tightLineHeight: Float = 16f
    val tinyFontSize: Float = 11f
    val tinyLetterSpacing: Float = 0.5f
    val tinyLineHeight: Float = 14f
    val titleLargeFontSize: Float = 22f
    val titleLargeLineHeight: Float = 28f
    val titleLetterSpacing: Float = 0f
    val titleMediumFontSize: Float = 18f
    val titleMediumLineHeight: Float = 24f
    val titleSmallFontSize: Float = 16f
    val titleSmallLineHeight: Float = 22f
}
