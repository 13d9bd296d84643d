/*
 * Holds the brand's fixed type metrics and three spacing values as constants on a singleton
 * object. Only the three Dp values belong to DimensionTokens and can be read through that
 * interface; the Float values can be reached only by naming this object. Nothing here is computed
 * or mutable, so each value is read exactly as written.
 */
package app.colors

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme2.DimensionTokens

/**
 * Type sizes (sp), line heights (sp), letter spacings (sp) and sizes (dp) of the second brand, as WiwoTypography and AppTheme read them.
 */
object FontSizes : DimensionTokens {
    /**
     * These overrides satisfy DimensionTokens, so code that holds that interface gets 2, 10 and 20
     * dp from this object without depending on its type.
     */
    override val focusBorderWidth: Dp = 2.dp
    override val iconSpacing: Dp = 10.dp
    override val itemSpacing: Dp = 20.dp

    /**
     * From here on the values are bare Float rather than TextUnit or Dp, so the compiler does not
     * check units: a line height of 20f and a size of 14f differ only by name.
     */
    val buttonSmallLineHeight: Float = 20f
    val buttonSmallSize: Float = 14f
    val captionLargeLineHeight: Float = 20f
    val captionLargeSize: Float = 14f
    /**
     * Every letter spacing in this object is 0f, 0.25f or 0.5f.
     */
    val captionMediumLetterSpacing: Float = 0.25f
    val captionMediumLineHeight: Float = 16f
    val captionMediumSize: Float = 12f
    val codeLargeLetterSpacing: Float = 0.25f
    val codeLargeLineHeight: Float = 24f
    val codeLargeSize: Float = 16f
    val codeMediumLineHeight: Float = 20f
    val codeMediumSize: Float = 14f
    /**
     * The bold display pair repeats the regular one, size 57 and line height 64. The bold headline
     * pairs also match their regular ones, so any difference between those styles comes from
     * outside these numbers.
     */
    val displayLargeBoldLetterSpacing: Float = 0f
    val displayLargeBoldLineHeight: Float = 64f
    val displayLargeBoldSize: Float = 57f
    val displayLargeLetterSpacing: Float = 0f
    val displayLargeLineHeight: Float = 64f
    val displayLargeSize: Float = 57f
    val displayMediumLineHeight: Float = 52f
    val displayMediumSize: Float = 45f
    val displaySmallLineHeight: Float = 44f
    val displaySmallSize: Float = 36f
    val headlineLargeBoldLineHeight: Float = 40f
    val headlineLargeBoldSize: Float = 32f
    val headlineLargeLetterSpacing: Float = 0f
    val headlineLargeLineHeight: Float = 40f
    val headlineLargeSize: Float = 32f
    val headlineMediumBoldLetterSpacing: Float = 0f
    val headlineMediumBoldLineHeight: Float = 36f
    val headlineMediumBoldSize: Float = 28f
    val headlineMediumLineHeight: Float = 36f
    val headlineMediumSize: Float = 28f
    val headlineSmallBoldLineHeight: Float = 32f
    val headlineSmallBoldSize: Float = 24f
    val headlineSmallLetterSpacing: Float = 0f
    val headlineSmallLineHeight: Float = 32f
    val headlineSmallSize: Float = 24f
    val labelExtraSmallLetterSpacing: Float = 0.5f
    val labelExtraSmallLineHeight: Float = 14f
    val labelExtraSmallSize: Float = 11f
    val labelLargeLetterSpacing: Float = 0.5f
    val labelLargeLineHeight: Float = 22f
    val labelLargeSize: Float = 16f
    val labelMediumLineHeight: Float = 20f
    val labelMediumSize: Float = 14f
    /**
     * labelMediumWeight, titleMediumItalic and titleSmallMedium likewise copy the size and line
     * height of labelMedium, titleMedium and titleSmall.
     */
    val labelMediumWeightLineHeight: Float = 20f
    val labelMediumWeightSize: Float = 14f
    val labelSmallLineHeight: Float = 16f
    val labelSmallSize: Float = 12f
    val overlineItalicLineHeight: Float = 16f
    val overlineItalicSize: Float = 12f
    val overlineLargeLineHeight: Float = 18f
    val overlineLargeSize: Float = 14f
    val overlineSmallLetterSpacing: Float = 0.5f
    val overlineSmallLineHeight: Float = 14f
    val overlineSmallSize: Float = 11f
    val subtitleLargeLetterSpacing: Float = 0f
    val subtitleLargeLineHeight: Float = 26f
    val subtitleLargeSize: Float = 18f
    val subtitleSmallLineHeight: Float = 22f
    val subtitleSmallSize: Float = 16f
    val titleMediumItalicLineHeight: Float = 24f
    val titleMediumItalicSize: Float = 18f
    val titleMediumLineHeight: Float = 24f
    val titleMediumSize: Float = 18f
    val titleSmallItalicLetterSpacing: Float = 0f
    val titleSmallLineHeight: Float = 22f
    val titleSmallMediumLetterSpacing: Float = 0f
    val titleSmallMediumLineHeight: Float = 22f
    val titleSmallMediumSize: Float = 16f
    val titleSmallSize: Float = 16f
}
