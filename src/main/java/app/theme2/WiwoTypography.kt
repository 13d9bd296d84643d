/*
 * Defines the theme's text styles as immutable Compose TextStyle values. Each one combines a
 * ColorPalette color, one of three font families, and size, letter-spacing and line-height tokens
 * from FontSizes, converted to sp. WiwoTypography is a Kotlin object, so every val is computed
 * once, on first access, and the sp values captured then are the ones used afterwards. It
 * overrides three TypographyTokens members with getters over private styles; the other public vals
 * are read from the object directly. Many styles borrow a size or spacing token from another
 * group, so editing one token can shift styles in several sections at once.
 */
package app.theme2

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.colors.ColorPalette
import app.colors.FontSizes

/**
 * Concrete typography implementation holding this theme's text styles.
 */
object WiwoTypography : TypographyTokens {

    // ========================================
    // Display Styles
    // ========================================

    val displayLarge = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = oceanicFontFamily,
        fontSize = FontSizes.displayLargeSize.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = FontSizes.displayLargeLetterSpacing.sp,
        lineHeight = FontSizes.displayLargeLineHeight.sp,
    )

    /**
     * Differs from displayLarge only in its size and line-height tokens. It keeps
     * displayLargeLetterSpacing, so a change to that token moves displayLarge, displayMedium and
     * displaySmall together.
     */
    val displayMedium = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = oceanicFontFamily,
        fontSize = FontSizes.displayMediumSize.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = FontSizes.displayLargeLetterSpacing.sp,
        lineHeight = FontSizes.displayMediumLineHeight.sp,
    )

    /**
     * Third user of displayLargeLetterSpacing. Only displaySmallSize and displaySmallLineHeight
     * are its own tokens; color, oceanicFontFamily and Medium weight match the other two display
     * styles.
     */
    val displaySmall = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = oceanicFontFamily,
        fontSize = FontSizes.displaySmallSize.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = FontSizes.displayLargeLetterSpacing.sp,
        lineHeight = FontSizes.displaySmallLineHeight.sp,
    )

    /**
     * Switches to readerFontFamily and Bold weight and reads its own displayLargeBold* size,
     * spacing and line-height tokens, so it does not follow edits to displayLarge's tokens.
     */
    val displayLargeBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.displayLargeBoldSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.displayLargeBoldLetterSpacing.sp,
        lineHeight = FontSizes.displayLargeBoldLineHeight.sp,
    )

    // ========================================
    // Headline Styles
    // ========================================

    val headlineLarge = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = oceanicFontFamily,
        fontSize = FontSizes.headlineLargeSize.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = FontSizes.headlineLargeLetterSpacing.sp,
        lineHeight = FontSizes.headlineLargeLineHeight.sp,
    )

    /**
     * Shares headlineLarge's oceanicFontFamily, Medium weight and letter-spacing token. Only its
     * size and line height come from headlineLargeBold* tokens.
     */
    val headlineLargeBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = oceanicFontFamily,
        fontSize = FontSizes.headlineLargeBoldSize.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = FontSizes.headlineLargeLetterSpacing.sp,
        lineHeight = FontSizes.headlineLargeBoldLineHeight.sp,
    )

    /**
     * Size and line height are literals, not FontSizes tokens: 24.sp text on 36.sp lines gives a
     * 1.5 ratio, and editing FontSizes changes neither value. Only the letter spacing follows
     * headlineLargeLetterSpacing.
     */
    val titleLarge = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = oceanicFontFamily,
        fontSize = 24.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = FontSizes.headlineLargeLetterSpacing.sp,
        lineHeight = 36.sp,
    )

    /**
     * Starts the readerFontFamily Bold headlines. The headlineSmallLetterSpacing used here is
     * reused by headlineSmallBold and headlineMedium.
     */
    val headlineSmall = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.headlineSmallSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.headlineSmallLetterSpacing.sp,
        lineHeight = FontSizes.headlineSmallLineHeight.sp,
    )

    /**
     * Same family, weight, color and spacing token as headlineSmall. The two differ only where
     * headlineSmallBoldSize and headlineSmallBoldLineHeight differ from the headlineSmall* tokens.
     */
    val headlineSmallBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.headlineSmallBoldSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.headlineSmallLetterSpacing.sp,
        lineHeight = FontSizes.headlineSmallBoldLineHeight.sp,
    )

    /**
     * Uses paletteColor2 instead of paletteColor270 and borrows headlineSmallLetterSpacing; only
     * its size and line height are its own tokens.
     */
    val headlineMedium = TextStyle(
        color = ColorPalette.paletteColor2,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.headlineMediumSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.headlineSmallLetterSpacing.sp,
        lineHeight = FontSizes.headlineMediumLineHeight.sp,
    )

    /**
     * Keeps paletteColor2 but takes all three metrics from headlineMediumBold* tokens.
     * bodyLargeItalic and bodyLargeBold reuse those tokens, and several title and body styles
     * below reuse headlineMediumBoldLetterSpacing alone.
     */
    val headlineMediumBold = TextStyle(
        color = ColorPalette.paletteColor2,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.headlineMediumBoldSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.headlineMediumBoldLetterSpacing.sp,
        lineHeight = FontSizes.headlineMediumBoldLineHeight.sp,
    )

    // ========================================
    // Title Styles
    // ========================================

    val titleMedium = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.titleMediumSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.headlineMediumBoldLetterSpacing.sp,
        lineHeight = FontSizes.titleMediumLineHeight.sp,
    )

    /**
     * Bold weight with no fontStyle set, so a merged style can supply one. Its titleMediumItalic*
     * size and line height are also read by bodyLargeItalicBold and bodyMediumItalic.
     */
    val titleMediumItalic = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.titleMediumItalicSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.headlineMediumBoldLetterSpacing.sp,
        lineHeight = FontSizes.titleMediumItalicLineHeight.sp,
    )

    // Exposed only through the labelStyle alias
    private val titleSmall = TextStyle(
        color = ColorPalette.paletteColor2,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.titleSmallSize.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = FontSizes.labelLargeLetterSpacing.sp,
        lineHeight = FontSizes.titleSmallLineHeight.sp,
    )

    /**
     * Same paletteColor2, size, line height and Normal weight as the private titleSmall behind
     * labelStyle. It differs only in titleSmallItalicLetterSpacing, which bodyMediumBold also
     * reads.
     */
    val titleSmallItalic = TextStyle(
        color = ColorPalette.paletteColor2,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.titleSmallSize.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = FontSizes.titleSmallItalicLetterSpacing.sp,
        lineHeight = FontSizes.titleSmallLineHeight.sp,
    )

    // Exposed only through the buttonStyle alias
    private val titleSmallBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.titleSmallSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.labelLargeLetterSpacing.sp,
        lineHeight = FontSizes.titleSmallLineHeight.sp,
    )

    // Exposed only through the textButtonStyle alias
    private val titleSmallMedium = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.titleSmallMediumSize.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = FontSizes.titleSmallMediumLetterSpacing.sp,
        lineHeight = FontSizes.titleSmallMediumLineHeight.sp,
    )

    // ========================================
    // Body Styles
    // ========================================

    val bodyLarge = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.titleMediumSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        letterSpacing = FontSizes.headlineMediumBoldLetterSpacing.sp,
        lineHeight = FontSizes.titleMediumLineHeight.sp,
    )

    /**
     * Takes the same three headlineMediumBold* metric tokens as headlineMediumBold and
     * bodyLargeBold, but in paletteColor270, Normal weight and Italic style.
     */
    val bodyLargeItalic = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.headlineMediumBoldSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        letterSpacing = FontSizes.headlineMediumBoldLetterSpacing.sp,
        lineHeight = FontSizes.headlineMediumBoldLineHeight.sp,
    )

    /**
     * Italic, Normal-weight counterpart of titleMediumItalic, with the same titleMediumItalic*
     * size and line height and the same headlineMediumBoldLetterSpacing.
     */
    val bodyLargeItalicBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.titleMediumItalicSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        letterSpacing = FontSizes.headlineMediumBoldLetterSpacing.sp,
        lineHeight = FontSizes.titleMediumItalicLineHeight.sp,
    )

    /**
     * Matches headlineMediumBold in family, weight and all three metric tokens. The two differ
     * only in color: paletteColor270 here, paletteColor2 there.
     */
    val bodyLargeBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.headlineMediumBoldSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.headlineMediumBoldLetterSpacing.sp,
        lineHeight = FontSizes.headlineMediumBoldLineHeight.sp,
    )

    /**
     * Every field it sets matches titleMedium: readerFontFamily, Bold, the titleMedium* size and
     * line height, and headlineMediumBoldLetterSpacing. The two compare equal until one of them is
     * edited.
     */
    val titleLargeBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.titleMediumSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.headlineMediumBoldLetterSpacing.sp,
        lineHeight = FontSizes.titleMediumLineHeight.sp,
    )

    /**
     * Uses the titleSmall size, the labelLarge spacing and the titleSmall line height, the same
     * tokens behind labelStyle and buttonStyle.
     */
    val bodyMedium = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.titleSmallSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        letterSpacing = FontSizes.labelLargeLetterSpacing.sp,
        lineHeight = FontSizes.titleSmallLineHeight.sp,
    )

    /**
     * Same metric tokens as bodyLargeItalicBold but with no fontStyle, at Normal weight. Edits to
     * the titleMediumItalic* tokens move this style, titleMediumItalic and bodyLargeItalicBold
     * together.
     */
    val bodyMediumItalic = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.titleMediumItalicSize.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = FontSizes.headlineMediumBoldLetterSpacing.sp,
        lineHeight = FontSizes.titleMediumItalicLineHeight.sp,
    )

    /**
     * Mixes groups: size and line height come from the labelMedium* tokens shared with the
     * labelMedium styles, while spacing comes from titleSmallItalicLetterSpacing.
     */
    val bodyMediumBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.labelMediumSize.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = FontSizes.titleSmallItalicLetterSpacing.sp,
        lineHeight = FontSizes.labelMediumLineHeight.sp,
    )

    // ========================================
    // Label Styles
    // ========================================

    val labelLarge = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.labelLargeSize.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = FontSizes.labelLargeLetterSpacing.sp,
        lineHeight = FontSizes.labelLargeLineHeight.sp,
    )

    /**
     * Same labelLarge* tokens as labelLarge, with only the weight changed to Bold.
     * labelLargeLetterSpacing is also read by the private titleSmall styles, bodyMedium and the
     * labelMedium styles.
     */
    val labelLargeBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.labelLargeSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.labelLargeLetterSpacing.sp,
        lineHeight = FontSizes.labelLargeLineHeight.sp,
    )

    /**
     * Third variant on the labelLarge* tokens, adding Italic style at Normal weight.
     */
    val labelLargeItalic = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.labelLargeSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        letterSpacing = FontSizes.labelLargeLetterSpacing.sp,
        lineHeight = FontSizes.labelLargeLineHeight.sp,
    )

    /**
     * Starts the blancoFontFamily labels. labelExtraSmallLetterSpacing is reused by the labelSmall
     * and captionLarge styles as well.
     */
    val labelExtraSmall = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.labelExtraSmallSize.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = FontSizes.labelExtraSmallLetterSpacing.sp,
        lineHeight = FontSizes.labelExtraSmallLineHeight.sp,
    )

    /**
     * Bold twin of labelExtraSmall on the same three tokens.
     */
    val labelExtraSmallBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.labelExtraSmallSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.labelExtraSmallLetterSpacing.sp,
        lineHeight = FontSizes.labelExtraSmallLineHeight.sp,
    )

    /**
     * Italic, Normal-weight twin of labelExtraSmall on the same three tokens.
     */
    val labelExtraSmallItalic = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.labelExtraSmallSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        letterSpacing = FontSizes.labelExtraSmallLetterSpacing.sp,
        lineHeight = FontSizes.labelExtraSmallLineHeight.sp,
    )

    /**
     * Has its own size and line-height tokens but borrows labelExtraSmallLetterSpacing, so its
     * tracking stays equal to the extra-small labels.
     */
    val labelSmall = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.labelSmallSize.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = FontSizes.labelExtraSmallLetterSpacing.sp,
        lineHeight = FontSizes.labelSmallLineHeight.sp,
    )

    /**
     * Bold variant of labelSmall on its size, spacing and line-height tokens.
     */
    val labelSmallBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.labelSmallSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.labelExtraSmallLetterSpacing.sp,
        lineHeight = FontSizes.labelSmallLineHeight.sp,
    )

    /**
     * Italic variant of labelSmall at Normal weight, on the same tokens.
     */
    val labelSmallItalic = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.labelSmallSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        letterSpacing = FontSizes.labelExtraSmallLetterSpacing.sp,
        lineHeight = FontSizes.labelSmallLineHeight.sp,
    )

    /**
     * The only style here colored paletteColor7. labelMediumBold and labelMediumItalic use
     * paletteColor270, so the three differ in color as well as weight and style.
     */
    val labelMedium = TextStyle(
        color = ColorPalette.paletteColor7,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.labelMediumSize.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = FontSizes.labelLargeLetterSpacing.sp,
        lineHeight = FontSizes.labelMediumLineHeight.sp,
    )

    /**
     * Shares labelMedium's size, spacing and line-height tokens; bodyMediumBold also reads the
     * labelMedium* size and line height.
     */
    val labelMediumBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.labelMediumSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.labelLargeLetterSpacing.sp,
        lineHeight = FontSizes.labelMediumLineHeight.sp,
    )

    /**
     * Italic variant on the same labelMedium* tokens, in paletteColor270.
     */
    val labelMediumItalic = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.labelMediumSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        letterSpacing = FontSizes.labelLargeLetterSpacing.sp,
        lineHeight = FontSizes.labelMediumLineHeight.sp,
    )

    // ========================================
    // Special Purpose Styles
    // ========================================

    val captionLarge = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.captionLargeSize.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = FontSizes.labelExtraSmallLetterSpacing.sp,
        lineHeight = FontSizes.captionLargeLineHeight.sp,
    )

    /**
     * Bold variant of captionLarge. Both use captionLarge* size and line height with the borrowed
     * labelExtraSmallLetterSpacing.
     */
    val captionLargeBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.captionLargeSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.labelExtraSmallLetterSpacing.sp,
        lineHeight = FontSizes.captionLargeLineHeight.sp,
    )

    /**
     * Italic, Normal-weight variant on the same captionLarge tokens.
     */
    val captionLargeItalic = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.captionLargeSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        letterSpacing = FontSizes.labelExtraSmallLetterSpacing.sp,
        lineHeight = FontSizes.captionLargeLineHeight.sp,
    )

    /**
     * Same titleSmallMedium* tokens as the private style behind textButtonStyle, but in Bold weight.
     */
    val captionSmall = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.titleSmallMediumSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.titleSmallMediumLetterSpacing.sp,
        lineHeight = FontSizes.titleSmallMediumLineHeight.sp,
    )

    /**
     * Reads the same titleSmallMedium* tokens as captionSmall and the private titleSmallMedium,
     * set to Normal weight with Italic style.
     */
    val captionSmallBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.titleSmallMediumSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        letterSpacing = FontSizes.titleSmallMediumLetterSpacing.sp,
        lineHeight = FontSizes.titleSmallMediumLineHeight.sp,
    )

    /**
     * Medium weight with its own captionMediumLetterSpacing. The two variants below use
     * titleSmallMediumLetterSpacing instead, so their tracking can differ from this one.
     */
    val captionMedium = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.captionMediumSize.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = FontSizes.captionMediumLetterSpacing.sp,
        lineHeight = FontSizes.captionMediumLineHeight.sp,
    )

    /**
     * Shares captionMedium's size and line height but takes spacing from
     * titleSmallMediumLetterSpacing.
     */
    val captionMediumBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.captionMediumSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.titleSmallMediumLetterSpacing.sp,
        lineHeight = FontSizes.captionMediumLineHeight.sp,
    )

    /**
     * Italic, Normal-weight variant with the same size, line height and spacing tokens as
     * captionMediumBold.
     */
    val captionMediumItalic = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.captionMediumSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        letterSpacing = FontSizes.titleSmallMediumLetterSpacing.sp,
        lineHeight = FontSizes.captionMediumLineHeight.sp,
    )

    /**
     * A readerFontFamily overline. Its spacing comes from titleSmallMediumLetterSpacing, the token
     * also behind textButtonStyle and the captionSmall and captionMedium variants.
     */
    val overlineLarge = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.overlineLargeSize.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = FontSizes.titleSmallMediumLetterSpacing.sp,
        lineHeight = FontSizes.overlineLargeLineHeight.sp,
    )

    /**
     * Bold variant of overlineLarge on the same overlineLarge* and spacing tokens.
     */
    val overlineLargeBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.overlineLargeSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.titleSmallMediumLetterSpacing.sp,
        lineHeight = FontSizes.overlineLargeLineHeight.sp,
    )

    /**
     * Reads overlineLargeSize and overlineLargeLineHeight, so it sizes like overlineLarge and adds
     * Italic style.
     */
    val overlineMedium = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.overlineLargeSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        letterSpacing = FontSizes.titleSmallMediumLetterSpacing.sp,
        lineHeight = FontSizes.overlineLargeLineHeight.sp,
    )

    /**
     * Switches to blancoFontFamily. overlineSmallLetterSpacing is reused by every overline and
     * button style below it.
     */
    val overlineSmall = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.overlineSmallSize.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = FontSizes.overlineSmallLetterSpacing.sp,
        lineHeight = FontSizes.overlineSmallLineHeight.sp,
    )

    /**
     * Bold variant on the overlineSmall* tokens.
     */
    val overlineSmallBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.overlineSmallSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.overlineSmallLetterSpacing.sp,
        lineHeight = FontSizes.overlineSmallLineHeight.sp,
    )

    /**
     * Same overlineSmall* tokens as overlineSmall, set to Normal weight with Italic style.
     */
    val overlineMediumBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.overlineSmallSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        letterSpacing = FontSizes.overlineSmallLetterSpacing.sp,
        lineHeight = FontSizes.overlineSmallLineHeight.sp,
    )

    /**
     * Has its own overlineItalic* size and line height and no fontStyle. buttonLarge and
     * buttonMedium read the same two tokens.
     */
    val overlineItalic = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.overlineItalicSize.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = FontSizes.overlineSmallLetterSpacing.sp,
        lineHeight = FontSizes.overlineItalicLineHeight.sp,
    )

    /**
     * Bold style on the overlineItalic* size and line height, so its size follows any edit to
     * those overline tokens.
     */
    val buttonLarge = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.overlineItalicSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.overlineSmallLetterSpacing.sp,
        lineHeight = FontSizes.overlineItalicLineHeight.sp,
    )

    /**
     * Italic, Normal-weight style on the same overlineItalic* tokens as buttonLarge.
     */
    val buttonMedium = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.overlineItalicSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        letterSpacing = FontSizes.overlineSmallLetterSpacing.sp,
        lineHeight = FontSizes.overlineItalicLineHeight.sp,
    )

    /**
     * First of three blancoFontFamily styles on buttonSmallSize and buttonSmallLineHeight;
     * buttonBold and buttonItalic vary only weight and style.
     */
    val buttonSmall = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.buttonSmallSize.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = FontSizes.overlineSmallLetterSpacing.sp,
        lineHeight = FontSizes.buttonSmallLineHeight.sp,
    )

    /**
     * Bold variant of buttonSmall.
     */
    val buttonBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.buttonSmallSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.overlineSmallLetterSpacing.sp,
        lineHeight = FontSizes.buttonSmallLineHeight.sp,
    )

    /**
     * Italic variant of buttonSmall at Normal weight.
     */
    val buttonItalic = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.buttonSmallSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        letterSpacing = FontSizes.overlineSmallLetterSpacing.sp,
        lineHeight = FontSizes.buttonSmallLineHeight.sp,
    )

    /**
     * subtitleLargeLetterSpacing is reused by all four subtitle styles, including the two sized by
     * subtitleSmall* tokens.
     */
    val subtitleLarge = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.subtitleLargeSize.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = FontSizes.subtitleLargeLetterSpacing.sp,
        lineHeight = FontSizes.subtitleLargeLineHeight.sp,
    )

    /**
     * Reads subtitleLargeSize and subtitleLargeLineHeight, so it is subtitleLarge at Bold weight.
     */
    val subtitleMedium = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.subtitleLargeSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.subtitleLargeLetterSpacing.sp,
        lineHeight = FontSizes.subtitleLargeLineHeight.sp,
    )

    /**
     * The only subtitle style in paletteColor2. subtitleBold uses the same tokens in
     * paletteColor270 and Bold.
     */
    val subtitleSmall = TextStyle(
        color = ColorPalette.paletteColor2,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.subtitleSmallSize.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = FontSizes.subtitleLargeLetterSpacing.sp,
        lineHeight = FontSizes.subtitleSmallLineHeight.sp,
    )

    /**
     * Same subtitleSmall* size and line height as subtitleSmall, in Bold and paletteColor270.
     */
    val subtitleBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.subtitleSmallSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.subtitleLargeLetterSpacing.sp,
        lineHeight = FontSizes.subtitleSmallLineHeight.sp,
    )

    /**
     * All four code styles share codeLargeLetterSpacing, while their size and line height split
     * into codeLarge* and codeMedium* pairs.
     */
    val codeLarge = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.codeLargeSize.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = FontSizes.codeLargeLetterSpacing.sp,
        lineHeight = FontSizes.codeLargeLineHeight.sp,
    )

    /**
     * Bold variant on the codeLarge* tokens.
     */
    val codeBold = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.codeLargeSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.codeLargeLetterSpacing.sp,
        lineHeight = FontSizes.codeLargeLineHeight.sp,
    )

    /**
     * Its own codeMedium* size and line height, with codeLargeLetterSpacing.
     */
    val codeMedium = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.codeMediumSize.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = FontSizes.codeLargeLetterSpacing.sp,
        lineHeight = FontSizes.codeMediumLineHeight.sp,
    )

    /**
     * Reads codeMediumSize and codeMediumLineHeight, so it matches codeMedium's metrics at Bold
     * weight.
     */
    val codeSmall = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = blancoFontFamily,
        fontSize = FontSizes.codeMediumSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = FontSizes.codeLargeLetterSpacing.sp,
        lineHeight = FontSizes.codeMediumLineHeight.sp,
    )

    /**
     * Letter spacing is an explicit 0.sp rather than left unset. When this style is merged over
     * another, a specified zero replaces the other style's spacing, whereas an unset value would
     * keep it.
     */
    val labelMediumWeight = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.labelMediumWeightSize.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.sp,
        lineHeight = FontSizes.labelMediumWeightLineHeight.sp,
    )

    /**
     * Reads labelMediumWeightSize and labelMediumWeightLineHeight, so it matches labelMediumWeight
     * in size and differs only by captionMediumLetterSpacing.
     */
    val labelSmallWeight = TextStyle(
        color = ColorPalette.paletteColor270,
        fontFamily = readerFontFamily,
        fontSize = FontSizes.labelMediumWeightSize.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = FontSizes.captionMediumLetterSpacing.sp,
        lineHeight = FontSizes.labelMediumWeightLineHeight.sp,
    )

    /**
     * Uses literal sizes, 18.sp on 28.sp lines, and sets no letterSpacing. The spacing stays
     * unspecified and is taken from whatever style this is merged with, or from the text default.
     */
    val displayHero = TextStyle(
        color = ColorPalette.paletteColor2,
        fontFamily = oceanicFontFamily,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 28.sp,
    )

    // ========================================
    // Aliases
    // ========================================

    override val labelStyle: TextStyle get() = titleSmall
    /**
     * These alias getters return the same private instance on every read, since the backing vals
     * are set once when the object initializes. buttonStyle resolves to titleSmallBold, which uses
     * the same size, spacing and line height tokens as titleSmall. So buttonStyle differs from
     * labelStyle only in Bold weight and paletteColor270.
     */
    override val buttonStyle: TextStyle get() = titleSmallBold
    /**
     * textButtonStyle resolves to titleSmallMedium, whose titleSmallMedium* tokens are also read by
     * captionSmall and captionSmallBold. A change to those tokens moves all three together.
     */
    override val textButtonStyle: TextStyle get() = titleSmallMedium
}
