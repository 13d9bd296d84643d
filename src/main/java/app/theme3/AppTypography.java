/*
 * Builds a fixed set of Compose TextStyle constants once, when the class is initialized, and hands
 * them out through a singleton. Each style is assembled in one static block from three sources: a
 * text color from ColorTokens, sizes, letter spacings and line heights from DimensionTokens turned
 * into sp, and one of three font families from AppFonts. Callers reach a style either through its
 * public static field or through the matching getter on INSTANCE. Both paths read the same object,
 * so nothing is rebuilt per call. The fields are final and assigned once, and the class holds no
 * other state.
 */
package app.theme3;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.theme4.ColorTokens;
import app.theme4.DimensionTokens;

/**
 * Two getters, getBodyLarge and getBodyLargeBold, are marked as TextStyleProvider overrides. Code
 * that holds only the interface reaches those two styles; the remaining styles are reached through
 * this concrete class.
 */
public final class AppTypography implements TextStyleProvider {

    /**
     * Java runs static initializers in textual order, so INSTANCE is created before the static
     * block. The implicit constructor touches no style, so INSTANCE already exists while every
     * style field is still null.
     */
    public static final AppTypography INSTANCE = new AppTypography();

    /**
     * Every style field below is assigned only inside the static block. A new field must get its
     * assignment there too, or the class will not compile, because the fields are static final.
     */
    public static final TextStyle displayLarge;

    public static final TextStyle displayLargeAlt;

    public static final TextStyle displayLargeItalic;

    public static final TextStyle displayLargeBold;

    public static final TextStyle displayMedium;

    public static final TextStyle displayMediumBold;

    public static final TextStyle displayMediumItalic;

    public static final TextStyle displaySmall;

    public static final TextStyle displaySmallBold;

    public static final TextStyle displaySmallItalic;

    public static final TextStyle headlineLarge;

    public static final TextStyle headlineLargeBold;

    public static final TextStyle headlineLargeItalic;

    public static final TextStyle headlineLargeWeight;

    public static final TextStyle headlineMedium;

    public static final TextStyle headlineMediumItalic;

    public static final TextStyle headlineMediumBold;

    public static final TextStyle headlineSmallBold;

    public static final TextStyle headlineSmall;

    public static final TextStyle titleLarge;

    public static final TextStyle titleLargeBold;

    public static final TextStyle titleLargeItalic;

    public static final TextStyle bodyLarge;

    public static final TextStyle bodyLargeAlt;

    public static final TextStyle bodyLargeBold;

    public static final TextStyle bodyLargeItalic;

    public static final TextStyle bodyMedium;

    public static final TextStyle bodyMediumBold;

    public static final TextStyle bodyMediumAlt;

    public static final TextStyle bodyMediumItalic;

    public static final TextStyle bodySmall;

    public static final TextStyle bodySmallBold;

    public static final TextStyle bodySmallItalic;

    public static final TextStyle labelLarge;

    public static final TextStyle labelLargeBold;

    public static final TextStyle labelLargeItalic;

    public static final TextStyle labelMedium;

    public static final TextStyle labelMediumBold;

    public static final TextStyle labelMediumItalic;

    /**
     * captionLarge and its two siblings use the CaptionLarge size tokens. The CaptionMedium and
     * CaptionSmall size tokens are used by the titleMedium and titleSmall groups further down, not
     * by fields named caption.
     */
    public static final TextStyle captionLarge;

    public static final TextStyle captionLargeBold;

    public static final TextStyle captionLargeItalic;

    public static final TextStyle titleMedium;

    public static final TextStyle titleMediumBold;

    public static final TextStyle titleMediumItalic;

    public static final TextStyle titleSmall;

    public static final TextStyle titleSmallBold;

    public static final TextStyle titleSmallItalic;

    public static final TextStyle labelSmall;

    public static final TextStyle labelSmallBold;

    public static final TextStyle labelSmallItalic;

    public static final TextStyle overlineLarge;

    public static final TextStyle overlineBold;

    public static final TextStyle overlineItalic;

    public static final TextStyle tinyLarge;

    public static final TextStyle tinyBold;

    public static final TextStyle tinyItalic;

    /**
     * The captionMedium group is built from the TinyLarge and TinySmall size tokens, not from any
     * caption-named token.
     */
    public static final TextStyle captionMedium;

    public static final TextStyle captionMediumBold;

    public static final TextStyle captionMediumAlt;

    public static final TextStyle captionMediumSemi;

    public static final TextStyle subtitleMedium;

    public static final TextStyle subtitleBold;

    public static final TextStyle subtitleItalic;

    public static final TextStyle subtitleAlt;

    public static final TextStyle codeMedium;

    public static final TextStyle codeEmphasis;

    /**
     * buttonLarge is assigned last in the static block. It is also the only style whose default
     * mask lets letter spacing fall back to the TextStyle default.
     */
    public static final TextStyle buttonLarge;

    // Each style goes through TextStyle's synthetic default-arguments constructor; the
    // trailing mask marks which parameters keep their defaults.
    static {
        // Mask trace for the common pattern: 16645976 is 0xFDFF58. Bits 0, 1, 2, 5, 7 and 17 are
        // clear, so color, size, weight, font family, letter spacing and line height are taken as
        // passed. The set bits, such as bit 3 for font style, make those parameters use TextStyle
        // defaults whatever value sits in their slot. Size and line height here come from the icon
        // getters getIconL and getIconXl, so resizing those icon tokens also resizes this text.
        displayLarge = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.INSTANCE.getIconL()), FontWeight.Companion.getMedium(), null, null,
                AppFonts.getOceanicFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingDisplay), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.INSTANCE.getIconXl()), null, null, null, 0, 0, null, 16645976, null);
        // Same recipe as displayLarge with the icon getters moved up, getIconXxxl for size and
        // getIconXxl for line height. Color, medium weight, the Oceanic family and
        // letterSpacingDisplay are unchanged, so those two sizes are the only difference.
        displayLargeAlt = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.INSTANCE.getIconXxxl()), FontWeight.Companion.getMedium(), null, null,
                AppFonts.getOceanicFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingDisplay), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.INSTANCE.getIconXxl()), null, null, null, 0, 0, null, 16645976, null);
        // Size and line height follow the height tokens getHeightM and getHeightL. No FontStyle is
        // passed and the mask keeps bit 3 set, so this style renders upright at medium weight,
        // like the two above it.
        displayLargeItalic = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.INSTANCE.getHeightM()), FontWeight.Companion.getMedium(), null, null,
                AppFonts.getOceanicFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingDisplay), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.INSTANCE.getHeightL()), null, null, null, 0, 0, null, 16645976, null);
        // The only display-large variant on the Reader family with bold weight. It reads the
        // static getters getSpacingK, getSpacingM and getSpacingL instead of INSTANCE getters, and
        // a spacing token also supplies its letter spacing.
        displayLargeBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.getSpacingK()), FontWeight.Companion.getBold(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.getSpacingM()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.getSpacingL()), null, null, null, 0, 0, null, 16645976, null);
        // displayMedium and displayMediumBold take their sizes from the width tokens: getWidthM
        // with getWidthL, and getWidthXs with getWidthS. Both switch to letterSpacingHeadline and
        // both keep medium weight on the Oceanic family.
        displayMedium = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.INSTANCE.getWidthM()), FontWeight.Companion.getMedium(), null, null,
                AppFonts.getOceanicFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingHeadline), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.INSTANCE.getWidthL()), null, null, null, 0, 0, null, 16645976, null);
        displayMediumBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.INSTANCE.getWidthXs()), FontWeight.Companion.getMedium(), null, null,
                AppFonts.getOceanicFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingHeadline), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.INSTANCE.getWidthS()), null, null, null, 0, 0, null, 16645976, null);
        // The one display style with literal sizes: 24 sp text on a 36 sp line, so a line is 1.5
        // times the font size. Changes to DimensionTokens never reach it. Bit 3 stays set in the
        // mask, so it renders upright.
        displayMediumItalic = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(24), FontWeight.Companion.getMedium(), null, null,
                AppFonts.getOceanicFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingHeadline), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(36), null, null, null, 0, 0, null, 16645976, null);
        // displaySmall and its two siblings move to the Reader family, bold weight and
        // letterSpacingTitle, with sizes from the size tokens. Each pairs a different font-size
        // getter with a different line-height getter, for example getSizeXxs with getSizeXxxl in
        // displaySmallBold.
        displaySmall = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.INSTANCE.getSizeXxl()), FontWeight.Companion.getBold(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingTitle), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.INSTANCE.getSizeXl()), null, null, null, 0, 0, null, 16645976, null);
        displaySmallBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.INSTANCE.getSizeXxs()), FontWeight.Companion.getBold(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingTitle), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.INSTANCE.getSizeXxxl()), null, null, null, 0, 0, null, 16645976, null);
        // The only display style drawn in getTextSecondary. Like the rest of its group it is bold,
        // upright and on the Reader family, sized by getSizeS and getSizeXxm.
        displaySmallItalic = new TextStyle(ColorTokens.INSTANCE.getTextSecondary(), TextUnitKt.getSp(DimensionTokens.INSTANCE.getSizeS()), FontWeight.Companion.getBold(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingTitle), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.INSTANCE.getSizeXxm()), null, null, null, 0, 0, null, 16645976, null);
        // Headline styles share the Reader family and getSpacingXxs letter spacing, and pair each
        // font size with its matching line-height token, fontSizeHeading1 with lineHeightHeading1
        // and so on. headlineLarge is the only headline colored with getTextSecondary.
        headlineLarge = new TextStyle(ColorTokens.INSTANCE.getTextSecondary(), TextUnitKt.getSp(DimensionTokens.fontSizeHeading1), FontWeight.Companion.getBold(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getSpacingXxs()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightHeading1), null, null, null, 0, 0, null, 16645976, null);
        // headlineLargeBold and headlineLargeItalic step down to the Heading2 and Heading3 tokens.
        // Both are bold and upright, as neither passes a FontStyle.
        headlineLargeBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeHeading2), FontWeight.Companion.getBold(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getSpacingXxs()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightHeading2), null, null, null, 0, 0, null, 16645976, null);
        headlineLargeItalic = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeHeading3), FontWeight.Companion.getBold(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getSpacingXxs()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightHeading3), null, null, null, 0, 0, null, 16645976, null);
        // The italic pattern starts here. FontStyle.box_impl wraps the italic value so it fits the
        // nullable FontStyle parameter. The mask drops from 16645976 to 16645968, clearing bit 3
        // (value 8) so the passed style is kept. Copying an italic call while keeping 16645976
        // would render upright with no error.
        headlineLargeWeight = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeHeading1), FontWeight.Companion.getNormal(), FontStyle.box_impl(FontStyle.Companion.getItalic___LCdwA()), null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getSpacingXxs()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightHeading1), null, null, null, 0, 0, null, 16645968, null);
        // headlineMedium and headlineMediumItalic are both normal-weight italics, on Heading2 and
        // Heading3 sizes. With headlineLargeWeight on Heading1, the three italic headlines cover
        // Heading1 to Heading3 in order.
        headlineMedium = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeHeading2), FontWeight.Companion.getNormal(), FontStyle.box_impl(FontStyle.Companion.getItalic___LCdwA()), null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getSpacingXxs()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightHeading2), null, null, null, 0, 0, null, 16645968, null);
        headlineMediumItalic = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeHeading3), FontWeight.Companion.getNormal(), FontStyle.box_impl(FontStyle.Companion.getItalic___LCdwA()), null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getSpacingXxs()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightHeading3), null, null, null, 0, 0, null, 16645968, null);
        // Matches headlineLarge in every argument except color, which is getTextPrimary here.
        // headlineSmallBold below passes exactly the same arguments as headlineLargeBold.
        headlineMediumBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeHeading1), FontWeight.Companion.getBold(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getSpacingXxs()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightHeading1), null, null, null, 0, 0, null, 16645976, null);
        headlineSmallBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeHeading2), FontWeight.Companion.getBold(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getSpacingXxs()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightHeading2), null, null, null, 0, 0, null, 16645976, null);
        // The only headline that is both upright and normal weight, on Heading3 sizes.
        headlineSmall = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeHeading3), FontWeight.Companion.getNormal(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getSpacingXxs()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightHeading3), null, null, null, 0, 0, null, 16645976, null);
        // Most title-large and body styles use getRadiusS as letter spacing, a corner-radius token
        // turned into sp. Changing that radius also changes the tracking of every style that reads
        // it.
        titleLarge = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeBodyLarge), FontWeight.Companion.getNormal(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getRadiusS()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightBodyLarge), null, null, null, 0, 0, null, 16645976, null);
        titleLargeBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeBodyLarge), FontWeight.Companion.getBold(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getRadiusS()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightBodyLarge), null, null, null, 0, 0, null, 16645976, null);
        // Italic variant with the 16645968 mask, so the passed FontStyle is applied. It otherwise
        // matches titleLarge at normal weight.
        titleLargeItalic = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeBodyLarge), FontWeight.Companion.getNormal(), FontStyle.box_impl(FontStyle.Companion.getItalic___LCdwA()), null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getRadiusS()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightBodyLarge), null, null, null, 0, 0, null, 16645968, null);
        // bodyLarge uses the BodyMedium size tokens and getTextSecondary. The body group sits one
        // size token below its name: bodyLarge on fontSizeBodyMedium, bodyMedium on
        // fontSizeBodySmall.
        bodyLarge = new TextStyle(ColorTokens.INSTANCE.getTextSecondary(), TextUnitKt.getSp(DimensionTokens.fontSizeBodyMedium), FontWeight.Companion.getNormal(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getRadiusS()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightBodyMedium), null, null, null, 0, 0, null, 16645976, null);
        // Differs from bodyLarge only in letter spacing, taking letterSpacingBodyAlt instead of
        // getRadiusS.
        bodyLargeAlt = new TextStyle(ColorTokens.INSTANCE.getTextSecondary(), TextUnitKt.getSp(DimensionTokens.fontSizeBodyMedium), FontWeight.Companion.getNormal(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingBodyAlt), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightBodyMedium), null, null, null, 0, 0, null, 16645976, null);
        bodyLargeBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeBodyMedium), FontWeight.Companion.getBold(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getRadiusS()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightBodyMedium), null, null, null, 0, 0, null, 16645976, null);
        bodyLargeItalic = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeBodyMedium), FontWeight.Companion.getNormal(), FontStyle.box_impl(FontStyle.Companion.getItalic___LCdwA()), null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getRadiusS()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightBodyMedium), null, null, null, 0, 0, null, 16645968, null);
        // The only style in the block colored with getTextTertiary.
        bodyMedium = new TextStyle(ColorTokens.INSTANCE.getTextTertiary(), TextUnitKt.getSp(DimensionTokens.fontSizeBodySmall), FontWeight.Companion.getNormal(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getRadiusS()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightBodySmall), null, null, null, 0, 0, null, 16645976, null);
        // bodyMediumBold is set to normal weight with letterSpacingBodyAlt. The bold weight at
        // this size is in bodyMediumAlt, which uses getRadiusS spacing.
        bodyMediumBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeBodySmall), FontWeight.Companion.getNormal(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingBodyAlt), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightBodySmall), null, null, null, 0, 0, null, 16645976, null);
        bodyMediumAlt = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeBodySmall), FontWeight.Companion.getBold(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getRadiusS()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightBodySmall), null, null, null, 0, 0, null, 16645976, null);
        bodyMediumItalic = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeBodySmall), FontWeight.Companion.getNormal(), FontStyle.box_impl(FontStyle.Companion.getItalic___LCdwA()), null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getRadiusS()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightBodySmall), null, null, null, 0, 0, null, 16645968, null);
        // Small body and label styles switch to the Blanco family and getRadiusL letter spacing.
        // bodySmall uses the LabelLarge size tokens, labelLarge the LabelMedium ones and
        // labelMedium the LabelSmall ones.
        bodySmall = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeLabelLarge), FontWeight.Companion.getNormal(), null, null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getRadiusL()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightLabelLarge), null, null, null, 0, 0, null, 16645976, null);
        bodySmallBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeLabelLarge), FontWeight.Companion.getBold(), null, null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getRadiusL()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightLabelLarge), null, null, null, 0, 0, null, 16645976, null);
        bodySmallItalic = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeLabelLarge), FontWeight.Companion.getNormal(), FontStyle.box_impl(FontStyle.Companion.getItalic___LCdwA()), null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getRadiusL()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightLabelLarge), null, null, null, 0, 0, null, 16645968, null);
        // Each Blanco trio from here to labelMediumItalic follows the same shape. There is a
        // normal, a bold and an italic variant, and only the italic one uses mask 16645968.
        labelLarge = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeLabelMedium), FontWeight.Companion.getNormal(), null, null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getRadiusL()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightLabelMedium), null, null, null, 0, 0, null, 16645976, null);
        labelLargeBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeLabelMedium), FontWeight.Companion.getBold(), null, null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getRadiusL()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightLabelMedium), null, null, null, 0, 0, null, 16645976, null);
        labelLargeItalic = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeLabelMedium), FontWeight.Companion.getNormal(), FontStyle.box_impl(FontStyle.Companion.getItalic___LCdwA()), null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getRadiusL()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightLabelMedium), null, null, null, 0, 0, null, 16645968, null);
        labelMedium = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeLabelSmall), FontWeight.Companion.getNormal(), null, null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getRadiusL()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightLabelSmall), null, null, null, 0, 0, null, 16645976, null);
        labelMediumBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeLabelSmall), FontWeight.Companion.getBold(), null, null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getRadiusL()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightLabelSmall), null, null, null, 0, 0, null, 16645976, null);
        labelMediumItalic = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeLabelSmall), FontWeight.Companion.getNormal(), FontStyle.box_impl(FontStyle.Companion.getItalic___LCdwA()), null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getRadiusL()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightLabelSmall), null, null, null, 0, 0, null, 16645968, null);
        // Caption-large and most title-medium and title-small styles return to the Reader family,
        // with getSpacingXs as letter spacing.
        captionLarge = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeCaptionLarge), FontWeight.Companion.getNormal(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getSpacingXs()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightCaptionLarge), null, null, null, 0, 0, null, 16645976, null);
        captionLargeBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeCaptionLarge), FontWeight.Companion.getBold(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getSpacingXs()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightCaptionLarge), null, null, null, 0, 0, null, 16645976, null);
        captionLargeItalic = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeCaptionLarge), FontWeight.Companion.getNormal(), FontStyle.box_impl(FontStyle.Companion.getItalic___LCdwA()), null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getSpacingXs()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightCaptionLarge), null, null, null, 0, 0, null, 16645968, null);
        // The only member of its trio with medium weight and letterSpacingCaption. titleMediumBold
        // and titleMediumItalic use getSpacingXs, so the three are not tracked alike.
        titleMedium = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeCaptionMedium), FontWeight.Companion.getMedium(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingCaption), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightCaptionMedium), null, null, null, 0, 0, null, 16645976, null);
        titleMediumBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeCaptionMedium), FontWeight.Companion.getBold(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getSpacingXs()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightCaptionMedium), null, null, null, 0, 0, null, 16645976, null);
        titleMediumItalic = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeCaptionMedium), FontWeight.Companion.getNormal(), FontStyle.box_impl(FontStyle.Companion.getItalic___LCdwA()), null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getSpacingXs()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightCaptionMedium), null, null, null, 0, 0, null, 16645968, null);
        // The title-small trio is sized by the CaptionSmall tokens.
        titleSmall = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeCaptionSmall), FontWeight.Companion.getNormal(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getSpacingXs()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightCaptionSmall), null, null, null, 0, 0, null, 16645976, null);
        titleSmallBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeCaptionSmall), FontWeight.Companion.getBold(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getSpacingXs()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightCaptionSmall), null, null, null, 0, 0, null, 16645976, null);
        titleSmallItalic = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeCaptionSmall), FontWeight.Companion.getNormal(), FontStyle.box_impl(FontStyle.Companion.getItalic___LCdwA()), null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getSpacingXs()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightCaptionSmall), null, null, null, 0, 0, null, 16645968, null);
        // labelSmall through tinyItalic all use the Blanco family, with getElevationM, an
        // elevation token turned into sp, as letter spacing. The labelSmall trio uses
        // OverlineLarge sizes, the overline trio OverlineMedium, and the tiny trio OverlineSmall.
        labelSmall = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeOverlineLarge), FontWeight.Companion.getNormal(), null, null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getElevationM()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightOverlineLarge), null, null, null, 0, 0, null, 16645976, null);
        labelSmallBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeOverlineLarge), FontWeight.Companion.getBold(), null, null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getElevationM()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightOverlineLarge), null, null, null, 0, 0, null, 16645976, null);
        labelSmallItalic = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeOverlineLarge), FontWeight.Companion.getNormal(), FontStyle.box_impl(FontStyle.Companion.getItalic___LCdwA()), null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getElevationM()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightOverlineLarge), null, null, null, 0, 0, null, 16645968, null);
        overlineLarge = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeOverlineMedium), FontWeight.Companion.getNormal(), null, null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getElevationM()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightOverlineMedium), null, null, null, 0, 0, null, 16645976, null);
        overlineBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeOverlineMedium), FontWeight.Companion.getBold(), null, null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getElevationM()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightOverlineMedium), null, null, null, 0, 0, null, 16645976, null);
        overlineItalic = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeOverlineMedium), FontWeight.Companion.getNormal(), FontStyle.box_impl(FontStyle.Companion.getItalic___LCdwA()), null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getElevationM()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightOverlineMedium), null, null, null, 0, 0, null, 16645968, null);
        tinyLarge = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeOverlineSmall), FontWeight.Companion.getNormal(), null, null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getElevationM()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightOverlineSmall), null, null, null, 0, 0, null, 16645976, null);
        tinyBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeOverlineSmall), FontWeight.Companion.getBold(), null, null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getElevationM()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightOverlineSmall), null, null, null, 0, 0, null, 16645976, null);
        tinyItalic = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeOverlineSmall), FontWeight.Companion.getNormal(), FontStyle.box_impl(FontStyle.Companion.getItalic___LCdwA()), null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.INSTANCE.getElevationM()), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightOverlineSmall), null, null, null, 0, 0, null, 16645968, null);
        // captionMedium and captionMediumBold share the TinyLarge tokens and letterSpacingTiny on
        // the Reader family, and differ only in weight.
        captionMedium = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeTinyLarge), FontWeight.Companion.getNormal(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingTiny), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightTinyLarge), null, null, null, 0, 0, null, 16645976, null);
        captionMediumBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeTinyLarge), FontWeight.Companion.getBold(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingTiny), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightTinyLarge), null, null, null, 0, 0, null, 16645976, null);
        // The smaller normal-weight caption, and the only one in this group colored with
        // getTextSecondary. captionMediumSemi below is its bold counterpart in getTextPrimary,
        // using FontWeight bold.
        captionMediumAlt = new TextStyle(ColorTokens.INSTANCE.getTextSecondary(), TextUnitKt.getSp(DimensionTokens.fontSizeTinySmall), FontWeight.Companion.getNormal(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingTiny), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightTinySmall), null, null, null, 0, 0, null, 16645976, null);
        captionMediumSemi = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeTinySmall), FontWeight.Companion.getBold(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingTiny), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightTinySmall), null, null, null, 0, 0, null, 16645976, null);
        // Subtitle styles use the Micro size tokens, letterSpacingMicro and the Blanco family.
        // None of the four passes a FontStyle, so all render upright and differ only in size token
        // (MicroLarge or MicroSmall) and weight.
        subtitleMedium = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeMicroLarge), FontWeight.Companion.getNormal(), null, null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingMicro), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightMicroLarge), null, null, null, 0, 0, null, 16645976, null);
        subtitleBold = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeMicroLarge), FontWeight.Companion.getBold(), null, null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingMicro), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightMicroLarge), null, null, null, 0, 0, null, 16645976, null);
        subtitleItalic = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeMicroSmall), FontWeight.Companion.getNormal(), null, null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingMicro), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightMicroSmall), null, null, null, 0, 0, null, 16645976, null);
        subtitleAlt = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeMicroSmall), FontWeight.Companion.getBold(), null, null,
                AppFonts.getBlancoFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingMicro), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightMicroSmall), null, null, null, 0, 0, null, 16645976, null);
        // Passes getSp(0) as letter spacing. That is an explicit zero sp which the mask keeps (bit
        // 7 clear), unlike buttonLarge, which lets letter spacing take its default.
        codeMedium = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeCode), FontWeight.Companion.getMedium(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(0), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightCode), null, null, null, 0, 0, null, 16645976, null);
        // Matches codeMedium except for letterSpacingCaption tracking. Both keep medium weight on
        // the Reader family at the fontSizeCode and lineHeightCode tokens.
        codeEmphasis = new TextStyle(ColorTokens.INSTANCE.getTextPrimary(), TextUnitKt.getSp(DimensionTokens.fontSizeCode), FontWeight.Companion.getMedium(), null, null,
                AppFonts.getReaderFamily(), null, TextUnitKt.getSp(DimensionTokens.letterSpacingCaption), null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(DimensionTokens.lineHeightCode), null, null, null, 0, 0, null, 16645976, null);
        // The only style whose mask sets bit 7: 16646104 is 16645976 plus 128, so the 0L letter
        // spacing is ignored and TextStyle's default applies. Its sizes are literal, 18 sp text on
        // a 28 sp line, drawn in getTextSecondary on the Oceanic family.
        buttonLarge = new TextStyle(ColorTokens.INSTANCE.getTextSecondary(), TextUnitKt.getSp(18), FontWeight.Companion.getMedium(), null, null,
                AppFonts.getOceanicFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0,
                TextUnitKt.getSp(28), null, null, null, 0, 0, null, 16646104, null);
    }

    /**
     * Each getter returns its static field directly, so every call returns the same TextStyle
     * object. Callers wanting a variant derive one from it instead of expecting a fresh instance.
     */
    public final TextStyle getButtonLarge() {
        return buttonLarge;
    }

    /**
     * Returns the Reader-family style at the BodyLarge size tokens with getRadiusS tracking.
     */
    public final TextStyle getTitleLarge() {
        return titleLarge;
    }

    public final TextStyle getTitleLargeBold() {
        return titleLargeBold;
    }

    public final TextStyle getTitleLargeItalic() {
        return titleLargeItalic;
    }

    public final TextStyle getBodyLargeItalic() {
        return bodyLargeItalic;
    }

    public final TextStyle getBodyLargeAlt() {
        return bodyLargeAlt;
    }

    /**
     * Returns the getTextTertiary body style at fontSizeBodySmall.
     */
    public final TextStyle getBodyMedium() {
        return bodyMedium;
    }

    public final TextStyle getBodyMediumAlt() {
        return bodyMediumAlt;
    }

    public final TextStyle getBodyMediumItalic() {
        return bodyMediumItalic;
    }

    /**
     * Returns a normal-weight style despite the Bold suffix, tracked with letterSpacingBodyAlt.
     */
    public final TextStyle getBodyMediumBold() {
        return bodyMediumBold;
    }

    public final TextStyle getBodySmall() {
        return bodySmall;
    }

    public final TextStyle getBodySmallBold() {
        return bodySmallBold;
    }

    public final TextStyle getBodySmallItalic() {
        return bodySmallItalic;
    }

    public final TextStyle getLabelLarge() {
        return labelLarge;
    }

    public final TextStyle getLabelLargeBold() {
        return labelLargeBold;
    }

    public final TextStyle getLabelLargeItalic() {
        return labelLargeItalic;
    }

    public final TextStyle getLabelMedium() {
        return labelMedium;
    }

    public final TextStyle getLabelMediumBold() {
        return labelMediumBold;
    }

    public final TextStyle getLabelMediumItalic() {
        return labelMediumItalic;
    }

    public final TextStyle getCaptionLarge() {
        return captionLarge;
    }

    public final TextStyle getCaptionLargeBold() {
        return captionLargeBold;
    }

    public final TextStyle getCaptionLargeItalic() {
        return captionLargeItalic;
    }

    public final TextStyle getTitleMedium() {
        return titleMedium;
    }

    public final TextStyle getTitleMediumBold() {
        return titleMediumBold;
    }

    public final TextStyle getTitleMediumItalic() {
        return titleMediumItalic;
    }

    public final TextStyle getTitleSmall() {
        return titleSmall;
    }

    /**
     * Through the TextStyleProvider interface this yields bodyLarge: Reader family, normal weight,
     * getTextSecondary, BodyMedium size tokens.
     */
    @Override
    public final TextStyle getBodyLarge() {
        return bodyLarge;
    }

    public final TextStyle getTitleSmallBold() {
        return titleSmallBold;
    }

    /**
     * The second interface override. It yields bodyLargeBold, the bold getTextPrimary style at the
     * BodyMedium size tokens.
     */
    @Override
    public final TextStyle getBodyLargeBold() {
        return bodyLargeBold;
    }

    public final TextStyle getTitleSmallItalic() {
        return titleSmallItalic;
    }

    public final TextStyle getDisplayLarge() {
        return displayLarge;
    }

    public final TextStyle getLabelSmall() {
        return labelSmall;
    }

    public final TextStyle getDisplayLargeAlt() {
        return displayLargeAlt;
    }

    public final TextStyle getLabelSmallBold() {
        return labelSmallBold;
    }

    /**
     * Returns an upright medium-weight Oceanic style sized by the height tokens, since its
     * initializer passes no FontStyle.
     */
    public final TextStyle getDisplayLargeItalic() {
        return displayLargeItalic;
    }

    public final TextStyle getLabelSmallItalic() {
        return labelSmallItalic;
    }

    public final TextStyle getDisplayLargeBold() {
        return displayLargeBold;
    }

    public final TextStyle getOverlineLarge() {
        return overlineLarge;
    }

    public final TextStyle getDisplaySmall() {
        return displaySmall;
    }

    public final TextStyle getOverlineBold() {
        return overlineBold;
    }

    public final TextStyle getDisplaySmallBold() {
        return displaySmallBold;
    }

    public final TextStyle getOverlineItalic() {
        return overlineItalic;
    }

    public final TextStyle getDisplaySmallItalic() {
        return displaySmallItalic;
    }

    public final TextStyle getTinyLarge() {
        return tinyLarge;
    }

    public final TextStyle getHeadlineLarge() {
        return headlineLarge;
    }

    public final TextStyle getTinyBold() {
        return tinyBold;
    }

    /**
     * headlineLargeWeight is the normal-weight italic at Heading1 sizes in getTextPrimary, the
     * italic counterpart of headlineLarge.
     */
    public final TextStyle getHeadlineLargeWeight() {
        return headlineLargeWeight;
    }

    public final TextStyle getTinyItalic() {
        return tinyItalic;
    }

    public final TextStyle getHeadlineMediumBold() {
        return headlineMediumBold;
    }

    public final TextStyle getCodeMedium() {
        return codeMedium;
    }

    public final TextStyle getHeadlineLargeBold() {
        return headlineLargeBold;
    }

    public final TextStyle getCodeEmphasis() {
        return codeEmphasis;
    }

    /**
     * Returns the Heading2 normal-weight italic, built with the 16645968 mask.
     */
    public final TextStyle getHeadlineMedium() {
        return headlineMedium;
    }

    public final TextStyle getDisplayMedium() {
        return displayMedium;
    }

    public final TextStyle getHeadlineSmallBold() {
        return headlineSmallBold;
    }

    public final TextStyle getDisplayMediumBold() {
        return displayMediumBold;
    }

    public final TextStyle getHeadlineLargeItalic() {
        return headlineLargeItalic;
    }

    /**
     * Returns the style fixed at 24 sp on a 36 sp line, unaffected by DimensionTokens.
     */
    public final TextStyle getDisplayMediumItalic() {
        return displayMediumItalic;
    }

    public final TextStyle getHeadlineMediumItalic() {
        return headlineMediumItalic;
    }

    public final TextStyle getHeadlineSmall() {
        return headlineSmall;
    }

    public final TextStyle getCaptionMedium() {
        return captionMedium;
    }

    public final TextStyle getCaptionMediumBold() {
        return captionMediumBold;
    }

    /**
     * Returns the TinySmall style drawn in getTextSecondary.
     */
    public final TextStyle getCaptionMediumAlt() {
        return captionMediumAlt;
    }

    public final TextStyle getCaptionMediumSemi() {
        return captionMediumSemi;
    }

    public final TextStyle getSubtitleMedium() {
        return subtitleMedium;
    }

    public final TextStyle getSubtitleBold() {
        return subtitleBold;
    }

    /**
     * subtitleItalic carries no FontStyle in its initializer, so the style returned here renders
     * upright.
     */
    public final TextStyle getSubtitleItalic() {
        return subtitleItalic;
    }

    /**
     * Returns the bold MicroSmall subtitle on the Blanco family.
     */
    public final TextStyle getSubtitleAlt() {
        return subtitleAlt;
    }
}
