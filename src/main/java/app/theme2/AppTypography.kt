/*
 * Builds a fixed catalogue of Compose TextStyle values as properties of one object, combining
 * AppColors colours, Dimens sizes converted with .sp, and font families referenced from outside
 * this object. Most styles come in groups that share size, line height and letter spacing and vary
 * only weight or italic, so one Dimens entry often drives several styles at once. Three overriding
 * aliases at the end expose chosen styles through TypographyTokens, and two of them point at
 * private styles. Each property is set once when the object is first accessed, so the colour
 * values read from AppColors at that moment stay in the styles afterwards.
 */
package app.theme2

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import app.ui.theme.Dimens

// Consolidated typography; the aliases at the bottom implement TypographyTokens
object AppTypography : TypographyTokens {

    // Display (Hero Headings)
    val displayLargeMedium = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.displayLargeFontSize.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = drukFontFamily,
        letterSpacing = Dimens.displayLetterSpacing.sp,
        lineHeight = Dimens.displayLargeLineHeight.sp
    )

    /**
     * Uses the same family, Medium weight and Dimens.displayLetterSpacing as displayLargeMedium,
     * and only its size and line-height entries differ, so editing displayLetterSpacing changes
     * the tracking of all three Dimens-driven display tiers together.
     */
    val displayMediumMedium = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.displayMediumFontSize.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = drukFontFamily,
        letterSpacing = Dimens.displayLetterSpacing.sp,
        lineHeight = Dimens.displayMediumLineHeight.sp
    )

    /**
     * Smallest Dimens-driven display tier; like the two above it, it copies AppColors.textColor
     * once during object initialisation rather than reading it on each use.
     */
    val displaySmallMedium = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.displaySmallFontSize.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = drukFontFamily,
        letterSpacing = Dimens.displayLetterSpacing.sp,
        lineHeight = Dimens.displaySmallLineHeight.sp
    )

    /**
     * Hard-coded rather than read from Dimens, so Dimens changes never resize it: 72sp text on an
     * 80sp line leaves 8sp of leading, a ratio of about 1.11, with zero tracking. It also switches
     * to guyotHeadlineFontFamily at Normal weight, unlike the Medium druk display tiers.
     */
    val displayHugeNormal = TextStyle(
        color = AppColors.textColor,
        fontSize = 72.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = guyotHeadlineFontFamily,
        letterSpacing = 0.sp,
        lineHeight = 80.sp
    )

    // Headline Hierarchy (Three Tiers)
    val headlineLargeMedium = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.headlineLargeFontSize.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = drukFontFamily,
        letterSpacing = Dimens.headlineLetterSpacing.sp,
        lineHeight = Dimens.headlineLargeLineHeight.sp
    )

    /**
     * Headline tiers differ from display tiers only in which Dimens size, line-height and
     * letter-spacing entries they read; family, weight and colour are the same.
     */
    val headlineMediumMedium = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.headlineMediumFontSize.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = drukFontFamily,
        letterSpacing = Dimens.headlineLetterSpacing.sp,
        lineHeight = Dimens.headlineMediumLineHeight.sp
    )

    /**
     * All three headline tiers share Dimens.headlineLetterSpacing, so one edit there changes
     * tracking across the whole tier.
     */
    val headlineSmallMedium = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.headlineSmallFontSize.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = drukFontFamily,
        letterSpacing = Dimens.headlineLetterSpacing.sp,
        lineHeight = Dimens.headlineSmallLineHeight.sp
    )

    // Title Hierarchy (Three Tiers)
    val titleLargeSemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.titleLargeFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.titleLetterSpacing.sp,
        lineHeight = Dimens.titleLargeLineHeight.sp
    )

    /**
     * Title tiers move to classicGrotesqueFontFamily at SemiBold and share
     * Dimens.titleLetterSpacing; the large and medium tiers use textColor.
     */
    val titleMediumSemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.titleMediumFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.titleLetterSpacing.sp,
        lineHeight = Dimens.titleMediumLineHeight.sp
    )

    /**
     * Only the small title tier uses secondaryTextColor, so it renders in a different colour from
     * the other two titles even though family, weight and tracking match.
     */
    val titleSmallSemiBold = TextStyle(
        color = AppColors.secondaryTextColor,
        fontSize = Dimens.titleSmallFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.titleLetterSpacing.sp,
        lineHeight = Dimens.titleSmallLineHeight.sp
    )

    // Label Hierarchy (Three Tiers)
    val labelLargeBold = TextStyle(
        color = AppColors.secondaryTextColor,
        fontSize = Dimens.labelLargeFontSize.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = guyotHeadlineFontFamily,
        letterSpacing = Dimens.labelLetterSpacing.sp,
        lineHeight = Dimens.labelLargeLineHeight.sp
    )

    /**
     * labelLargeBold above uses secondaryTextColor while this tier and labelSmallBold use
     * textColor; all three share guyotHeadlineFontFamily, Bold weight and
     * Dimens.labelLetterSpacing.
     */
    val labelMediumBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.labelMediumFontSize.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = guyotHeadlineFontFamily,
        letterSpacing = Dimens.labelLetterSpacing.sp,
        lineHeight = Dimens.labelMediumLineHeight.sp
    )

    /**
     * Its size, Dimens.labelSmallFontSize, is also read by hintNormal and hintSemiBold, which pair
     * it with Dimens.hintLineHeight and the Grotesque family, so changing that Dimens entry
     * resizes those two hint styles as well.
     */
    val labelSmallBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.labelSmallFontSize.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = guyotHeadlineFontFamily,
        letterSpacing = Dimens.labelLetterSpacing.sp,
        lineHeight = Dimens.labelSmallLineHeight.sp
    )

    // Italic label variants
    val labelLargeItalic = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.labelLargeFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontFamily = guyotTextFontFamily,
        letterSpacing = Dimens.labelLetterSpacing.sp,
        lineHeight = Dimens.labelLargeLineHeight.sp
    )

    /**
     * Italic label variants set FontStyle.Italic at Normal weight in guyotTextFontFamily, keeping
     * the size, line height and tracking of the matching Bold label tier.
     */
    val labelMediumItalic = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.labelMediumFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontFamily = guyotTextFontFamily,
        letterSpacing = Dimens.labelLetterSpacing.sp,
        lineHeight = Dimens.labelMediumLineHeight.sp
    )

    /**
     * Unlike the other two italic labels, its size comes from Dimens.bodySmallFontSize while its
     * line height stays Dimens.labelSmallLineHeight, so it matches bodySmallNormal in size and
     * line height and differs from it in family and style.
     */
    val labelSmallItalic = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.bodySmallFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontFamily = guyotTextFontFamily,
        letterSpacing = Dimens.labelLetterSpacing.sp,
        lineHeight = Dimens.labelSmallLineHeight.sp
    )

    // Body Hierarchy (Three Tiers)
    val bodyLargeNormal = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.labelLargeFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = guyotHeadlineFontFamily,
        letterSpacing = Dimens.labelLetterSpacing.sp,
        lineHeight = Dimens.labelLargeLineHeight.sp
    )

    /**
     * Body tiers take size, line height and tracking from the label Dimens entries, so resizing a
     * label tier in Dimens also resizes the matching body tier; for example this style differs
     * from labelMediumBold only in weight, Normal instead of Bold.
     */
    val bodyMediumNormal = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.labelMediumFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = guyotHeadlineFontFamily,
        letterSpacing = Dimens.labelLetterSpacing.sp,
        lineHeight = Dimens.labelMediumLineHeight.sp
    )

    /**
     * Pairs Dimens.bodySmallFontSize with Dimens.labelSmallLineHeight, the same pair
     * labelSmallItalic reads, so changing either Dimens entry affects both styles.
     */
    val bodySmallNormal = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.bodySmallFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = guyotHeadlineFontFamily,
        letterSpacing = Dimens.labelLetterSpacing.sp,
        lineHeight = Dimens.labelSmallLineHeight.sp
    )

    // Caption
    val captionNormal = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.captionFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.captionLetterSpacing.sp,
        lineHeight = Dimens.captionLineHeight.sp
    )

    /**
     * Caption variants keep one size, tracking and line height and vary only weight or style.
     * Dimens.captionLetterSpacing is also read by subtitle1Normal, subtitleSemiBold,
     * subtitleItalic and the three overline styles, so editing it changes nine styles.
     */
    val captionSemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.captionFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.captionLetterSpacing.sp,
        lineHeight = Dimens.captionLineHeight.sp
    )

    /**
     * Italic is produced by FontStyle.Italic with Normal weight, the same pattern every Italic
     * style below repeats; the rendered face depends on what classicGrotesqueFontFamily provides.
     */
    val captionItalic = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.captionFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.captionLetterSpacing.sp,
        lineHeight = Dimens.captionLineHeight.sp
    )

    // Subtitle (Grotesque)
    private val subtitle1Normal = TextStyle(
        color = AppColors.secondaryTextColor,
        fontSize = Dimens.subtitleFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.captionLetterSpacing.sp,
        lineHeight = Dimens.subtitleLineHeight.sp
    )

    /**
     * Differs from the private subtitle1Normal only in tracking, using
     * Dimens.subtitleLetterSpacing instead of captionLetterSpacing, with the same
     * secondaryTextColor, size and line height.
     */
    val subtitle2Normal = TextStyle(
        color = AppColors.secondaryTextColor,
        fontSize = Dimens.subtitleFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.subtitleLetterSpacing.sp,
        lineHeight = Dimens.subtitleLineHeight.sp
    )

    /**
     * This style is private and reachable only through buttonStyle. It uses textColor, while both
     * Normal subtitles use secondaryTextColor.
     */
    private val subtitleSemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.subtitleFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.captionLetterSpacing.sp,
        lineHeight = Dimens.subtitleLineHeight.sp
    )

    /**
     * This public italic subtitle uses textColor, so it does not share the secondaryTextColor of
     * the two Normal subtitles.
     */
    val subtitleItalic = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.subtitleFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.captionLetterSpacing.sp,
        lineHeight = Dimens.subtitleLineHeight.sp
    )

    // Overlines (Grotesque)
    val overlineNormal = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.overlineFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.captionLetterSpacing.sp,
        lineHeight = Dimens.overlineLineHeight.sp
    )

    /**
     * Shares the overline size and line height but reads Dimens.subtitleLetterSpacing, so it
     * differs from overlineNormal only in tracking, the same split as subtitle2Normal against
     * subtitle1Normal.
     */
    val smallCaptionNormal = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.overlineFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.subtitleLetterSpacing.sp,
        lineHeight = Dimens.overlineLineHeight.sp
    )

    /**
     * The SemiBold and Italic overlines keep captionLetterSpacing, grouping them with
     * overlineNormal rather than with smallCaptionNormal.
     */
    val overlineSemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.overlineFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.captionLetterSpacing.sp,
        lineHeight = Dimens.overlineLineHeight.sp
    )

    /**
     * Same size, line height and tracking as overlineNormal; only FontStyle.Italic separates them.
     */
    val overlineItalic = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.overlineFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.captionLetterSpacing.sp,
        lineHeight = Dimens.overlineLineHeight.sp
    )

    // Caption2 (Grotesque)
    val caption2Normal = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.caption2FontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.caption2LetterSpacing.sp,
        lineHeight = Dimens.caption2LineHeight.sp
    )

    /**
     * Dimens.caption2LetterSpacing is shared by the caption2, tiny and micro groups, nine styles
     * in all, so it sets their tracking together while each group keeps its own size and
     * line-height entries.
     */
    val caption2SemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.caption2FontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.caption2LetterSpacing.sp,
        lineHeight = Dimens.caption2LineHeight.sp
    )

    /**
     * Italic counterpart of caption2Normal, with identical Dimens entries.
     */
    val caption2Italic = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.caption2FontSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.caption2LetterSpacing.sp,
        lineHeight = Dimens.caption2LineHeight.sp
    )

    // Tiny (Grotesque)
    val tinyNormal = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.tinyFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.caption2LetterSpacing.sp,
        lineHeight = Dimens.tinyLineHeight.sp
    )

    /**
     * Tiny styles pair caption2LetterSpacing with their own tinyFontSize and tinyLineHeight;
     * Dimens.tinyLetterSpacing is a separate entry and is not read here.
     */
    val tinySemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.tinyFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.caption2LetterSpacing.sp,
        lineHeight = Dimens.tinyLineHeight.sp
    )

    /**
     * Italic member of the tiny group, with identical Dimens entries.
     */
    val tinyItalic = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.tinyFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.caption2LetterSpacing.sp,
        lineHeight = Dimens.tinyLineHeight.sp
    )

    // Micro (Grotesque)
    val microNormal = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.microFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.caption2LetterSpacing.sp,
        lineHeight = Dimens.microLineHeight.sp
    )

    /**
     * Micro follows the same Normal, SemiBold and Italic triple as tiny and differs from it only
     * in the micro size and line-height entries.
     */
    val microSemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.microFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.caption2LetterSpacing.sp,
        lineHeight = Dimens.microLineHeight.sp
    )

    /**
     * Italic member of the micro group, with identical Dimens entries.
     */
    val microItalic = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.microFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.caption2LetterSpacing.sp,
        lineHeight = Dimens.microLineHeight.sp
    )

    // Footnotes (Grotesque)
    private val footnoteNormal = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.footnoteFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.footnoteLetterSpacing.sp,
        lineHeight = Dimens.footnoteLineHeight.sp
    )

    /**
     * footnoteNormal is private and reachable only through textButtonStyle. The SemiBold and Italic
     * footnote styles are public.
     */
    val footnoteSemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.footnoteFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.footnoteLetterSpacing.sp,
        lineHeight = Dimens.footnoteLineHeight.sp
    )

    /**
     * Dimens.footnoteLetterSpacing is shared by the footnote, small and mini groups, nine styles
     * including the private footnoteNormal, so a change there also alters textButtonStyle.
     */
    val footnoteItalic = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.footnoteFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.footnoteLetterSpacing.sp,
        lineHeight = Dimens.footnoteLineHeight.sp
    )

    // Small (Grotesque)
    val smallNormal = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.smallFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.footnoteLetterSpacing.sp,
        lineHeight = Dimens.smallLineHeight.sp
    )

    /**
     * Small group reads smallFontSize and smallLineHeight with the footnote tracking.
     */
    val smallSemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.smallFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.footnoteLetterSpacing.sp,
        lineHeight = Dimens.smallLineHeight.sp
    )

    /**
     * Italic member of the small group, with identical Dimens entries.
     */
    val smallItalic = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.smallFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.footnoteLetterSpacing.sp,
        lineHeight = Dimens.smallLineHeight.sp
    )

    // Mini (Grotesque)
    val miniNormal = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.miniFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.footnoteLetterSpacing.sp,
        lineHeight = Dimens.miniLineHeight.sp
    )

    /**
     * Mini group keeps the same footnote tracking with the mini size and line-height entries.
     */
    val miniSemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.miniFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.footnoteLetterSpacing.sp,
        lineHeight = Dimens.miniLineHeight.sp
    )

    /**
     * Italic member of the mini group, with identical Dimens entries.
     */
    val miniItalic = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.miniFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.footnoteLetterSpacing.sp,
        lineHeight = Dimens.miniLineHeight.sp
    )

    // Nano (Grotesque)
    val nanoNormal = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.nanoFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.nanoLetterSpacing.sp,
        lineHeight = Dimens.nanoLineHeight.sp
    )

    /**
     * Dimens.nanoLetterSpacing is shared by the nano, tight and dot groups, nine styles in all,
     * while each group reads its own size and line-height entries.
     */
    val nanoSemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.nanoFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.nanoLetterSpacing.sp,
        lineHeight = Dimens.nanoLineHeight.sp
    )

    /**
     * Italic member of the nano group, with identical Dimens entries.
     */
    val nanoItalic = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.nanoFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.nanoLetterSpacing.sp,
        lineHeight = Dimens.nanoLineHeight.sp
    )

    // Tight (Grotesque)
    val tightNormal = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.tightFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.nanoLetterSpacing.sp,
        lineHeight = Dimens.tightLineHeight.sp
    )

    /**
     * Tight group reads tightFontSize and tightLineHeight with nano tracking.
     */
    val tightSemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.tightFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.nanoLetterSpacing.sp,
        lineHeight = Dimens.tightLineHeight.sp
    )

    /**
     * Italic member of the tight group, with identical Dimens entries.
     */
    val tightItalic = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.tightFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.nanoLetterSpacing.sp,
        lineHeight = Dimens.tightLineHeight.sp
    )

    // Dot (Grotesque)
    val dotNormal = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.dotFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.nanoLetterSpacing.sp,
        lineHeight = Dimens.dotLineHeight.sp
    )

    /**
     * Dot group reads dotFontSize and dotLineHeight with nano tracking.
     */
    val dotSemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.dotFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.nanoLetterSpacing.sp,
        lineHeight = Dimens.dotLineHeight.sp
    )

    /**
     * Italic member of the dot group, with identical Dimens entries.
     */
    val dotItalic = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.dotFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.nanoLetterSpacing.sp,
        lineHeight = Dimens.dotLineHeight.sp
    )

    // Stamp
    val stampNormal = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.stampFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.stampLetterSpacing.sp,
        lineHeight = Dimens.stampLineHeight.sp
    )

    /**
     * This stamp pair shares Dimens.stampLetterSpacing with the hint pair below, so editing that
     * entry changes the tracking of all four styles.
     */
    val stampSemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.stampFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.stampLetterSpacing.sp,
        lineHeight = Dimens.stampLineHeight.sp
    )

    // Hint (labelSmall font size, Grotesque)
    val hintNormal = TextStyle(
        color = AppColors.secondaryTextColor,
        fontSize = Dimens.labelSmallFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.stampLetterSpacing.sp,
        lineHeight = Dimens.hintLineHeight.sp
    )

    /**
     * hintSemiBold uses textColor while hintNormal uses secondaryTextColor, so switching between
     * them changes colour as well as weight; both read labelSmallFontSize with hintLineHeight.
     */
    val hintSemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.labelSmallFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.stampLetterSpacing.sp,
        lineHeight = Dimens.hintLineHeight.sp
    )

    // LabelTiny (Grotesque)
    val labelTinyNormal = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.labelTinyFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.tinyLetterSpacing.sp,
        lineHeight = Dimens.labelTinyLineHeight.sp
    )

    /**
     * The labelTiny and captionTiny pairs are the only styles in this object that read
     * Dimens.tinyLetterSpacing.
     */
    val labelTinySemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.labelTinyFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.tinyLetterSpacing.sp,
        lineHeight = Dimens.labelTinyLineHeight.sp
    )

    // CaptionTiny (Grotesque)
    val captionTinyNormal = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.captionTinyFontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.tinyLetterSpacing.sp,
        lineHeight = Dimens.captionTinyLineHeight.sp
    )

    /**
     * Same tracking as the labelTiny pair, with its own captionTiny size and line-height entries.
     */
    val captionTinySemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.captionTinyFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.tinyLetterSpacing.sp,
        lineHeight = Dimens.captionTinyLineHeight.sp
    )

    // Badge (Grotesque)
    val badgeSemiBold = TextStyle(
        color = AppColors.textColor,
        fontSize = Dimens.badgeFontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = classicGrotesqueFontFamily,
        letterSpacing = Dimens.badgeLetterSpacing.sp,
        lineHeight = Dimens.badgeLineHeight.sp
    )


    // App bar and toolbar titles
    val appBarTitle = TextStyle(
        color = AppColors.textColor,
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = readerFontFamily,
        letterSpacing = 1.sp,
        lineHeight = 30.sp
    )

    /**
     * The only style here that uses AppColors.appBarTextColor. It sets no letterSpacing, so
     * TextStyle's default TextUnit.Unspecified applies and the spacing comes from any style it is
     * merged with or from the font. It has 22sp text on a 28sp line, 6sp of leading, while
     * appBarTitle above is 20sp on 30sp, a 1.5 ratio, with 1sp tracking in readerFontFamily.
     */
    val toolbarTitle = TextStyle(
        color = AppColors.appBarTextColor,
        fontSize = 22.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = drukFontFamily,
        lineHeight = 28.sp
    )


    // Convenience aliases
    override val labelStyle = subtitle1Normal
    /**
     * labelStyle, textButtonStyle and buttonStyle read vals declared above them. An object sets its
     * properties from top to bottom, so moving these aliases above those declarations would make
     * them null at runtime. footnoteNormal is private, so textButtonStyle is the only way other code
     * can reach it.
     */
    override val textButtonStyle = footnoteNormal
    /**
     * buttonStyle points to the private subtitleSemiBold, not to any of the body tier styles. It
     * uses textColor at SemiBold, while labelStyle is subtitle1Normal in secondaryTextColor. Both
     * share the subtitle font size and line height.
     */
    override val buttonStyle = subtitleSemiBold
}
