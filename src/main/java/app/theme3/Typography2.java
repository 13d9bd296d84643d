/*
 * Defines the app's fixed set of Compose text styles, each built once during class initialization
 * and shared by every caller. The static block reads three inputs, text sizes and spacings from
 * AppDimens, colors from Colors2 and font families from AppFonts, and turns them into TextStyle
 * values, with sizes converted to sp through TextUnitKt.getSp. Each style is held in a public
 * static final field and also exposed through an instance getter on the single INSTANCE. Two of
 * those getters fulfil TextStyleProvider by mapping its generic body and title roles onto
 * bodySmall and bodyLarge. The styles are built in families: a base size, then a semibold or bold
 * emphasized variant and an italic variant that mostly reuse the base's size, line height and
 * letter spacing.
 */
package app.theme3;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import ui.dimens.AppDimens;
import ui.dimens.Colors2;

/**
 * Holds no per-instance state, so every getter returns a static field and gives the same result
 * whichever instance it is called on. The two overridden methods are how code written against
 * TextStyleProvider reaches these styles without naming this class.
 */
public final class Typography2 implements TextStyleProvider {
   /**
    * Every style field is final and assigned exactly once in the static block, so a new style
    * needs both a declaration here and an assignment there, or the class will not compile.
    */
   public static final TextStyle appBarTitle;
   public static final TextStyle bodyLarge;
   public static final TextStyle bodyLargeEmphasized;
   public static final TextStyle bodyLargeItalic;
   public static final TextStyle bodyMedium;
   public static final TextStyle bodyMediumItalic;
   public static final TextStyle bodySmall;
   public static final TextStyle bodySmallItalic;
   public static final TextStyle buttonItalic;
   public static final TextStyle buttonLarge;
   public static final TextStyle buttonLargeEmphasized;
   public static final TextStyle buttonMedium;
   public static final TextStyle buttonMediumEmphasized;
   public static final TextStyle buttonSmall;
   public static final TextStyle buttonSmallEmphasized;
   public static final TextStyle buttonSmallItalic;
   public static final TextStyle captionItalic;
   public static final TextStyle captionLarge;
   public static final TextStyle captionLargeEmphasized;
   public static final TextStyle codeMedium;
   public static final TextStyle codeMediumEmphasized;
   public static final TextStyle codeSmall;
   public static final TextStyle codeSmallEmphasized;
   /**
    * Created while the class is still initializing, before the static block assigns the style
    * fields. It reads none of them at that point. Because the getters read the static fields at
    * call time, any call made through INSTANCE after initialization finishes sees the built
    * styles.
    */
   public static final Typography2 INSTANCE = new Typography2();
   public static final TextStyle displayExtraLarge;
   public static final TextStyle displayLarge;
   public static final TextStyle displayMedium;
   public static final TextStyle displaySmall;
   public static final TextStyle headlineExtraSmall;
   public static final TextStyle headlineExtraSmallEmphasized;
   public static final TextStyle headlineLarge;
   public static final TextStyle headlineMedium;
   public static final TextStyle headlineSmall;
   public static final TextStyle labelLarge;
   public static final TextStyle labelLargeEmphasized;
   public static final TextStyle labelMedium;
   public static final TextStyle labelSmall;
   public static final TextStyle largeCode;
   public static final TextStyle largeCodeEmphasized;
   public static final TextStyle menuLarge;
   public static final TextStyle numericItalic;
   public static final TextStyle numericLarge;
   public static final TextStyle numericLargeEmphasized;
   public static final TextStyle numericMedium;
   public static final TextStyle numericMediumEmphasized;
   public static final TextStyle numericSmall;
   public static final TextStyle overlineItalic;
   public static final TextStyle overlineLarge;
   public static final TextStyle overlineLargeEmphasized;
   public static final TextStyle overlineMedium;
   public static final TextStyle overlineMediumEmphasized;
   public static final TextStyle overlineSmall;
   public static final TextStyle subtitleItalic;
   public static final TextStyle subtitleLarge;
   public static final TextStyle subtitleLargeEmphasized;
   public static final TextStyle subtitleMedium;
   public static final TextStyle subtitleMediumEmphasized;
   public static final TextStyle subtitleSmall;
   public static final TextStyle subtitleSmallEmphasized;
   public static final TextStyle titleLarge;
   public static final TextStyle titleLargeEmphasized;
   public static final TextStyle titleMedium;
   public static final TextStyle titleSmall;
   public static final TextStyle tinyItalic;
   public static final TextStyle tinyLarge;
   public static final TextStyle tinyMedium;
   public static final TextStyle tinyMediumEmphasized;
   public static final TextStyle tinySmall;

   static {
      // Styles are built through the default-argument constructor; the mask marks which arguments take their defaults.
      FontWeight.Companion weights = FontWeight.Companion;
      // The italic value from this companion is wrapped with FontStyle.box_impl because the
      // constructor takes a boxed, nullable FontStyle. Non-italic styles pass null for that
      // argument and leave it to the default.
      FontStyle.Companion fontStyles = FontStyle.Companion;
      // Sizes are read in two ways: through getters on this instance and through static fields or
      // static getters on AppDimens. Both give plain numbers that getSp turns into sp units before
      // they reach the constructor.
      AppDimens dimens = AppDimens.Instance;
      // Text colors come from two places: the instance getter getTextColor for most styles, and
      // the static Colors2.primaryColor for a few. Both values go into the first constructor
      // argument.
      Colors2 colors = Colors2.INSTANCE;
      // The three display styles here share the Druk family, medium weight and the shared display
      // letter spacing. Only the font size and line height getters differ, so changing the common
      // look means editing all three lines. The trailing 16645976 is the default mask shared by
      // every non-italic style built from the theme values.
      displayLarge = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(dimens.getDisplayLargeFontSize()), weights.getMedium(), null, null, AppFonts.getDrukFamily(), null, TextUnitKt.getSp(AppDimens.displayLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(dimens.getDisplayLargeLineHeight()), null, null, null, 0, 0, null, 16645976, null);
      displayMedium = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(dimens.getDisplayMediumFontSize()), weights.getMedium(), null, null, AppFonts.getDrukFamily(), null, TextUnitKt.getSp(AppDimens.displayLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(dimens.getDisplayMediumLineHeight()), null, null, null, 0, 0, null, 16645976, null);
      displaySmall = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(dimens.getDisplaySmallFontSize()), weights.getMedium(), null, null, AppFonts.getDrukFamily(), null, TextUnitKt.getSp(AppDimens.displayLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(dimens.getDisplaySmallLineHeight()), null, null, null, 0, 0, null, 16645976, null);
      // Uses literal sizes instead of AppDimens values: 72sp text on an 80sp line, which leaves
      // 8sp of leading, with zero letter spacing and normal weight in the Guyot headline family.
      // Changing the dimension tables leaves this style unchanged.
      displayExtraLarge = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(72), weights.getNormal(), null, null, AppFonts.getGuyotHeadlineFamily(), null, TextUnitKt.getSp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(80), null, null, null, 0, 0, null, 16645976, null);
      // The headline large and medium styles follow the display pattern, Druk at medium weight,
      // but use the headline letter spacing and their own size and line-height getters.
      headlineLarge = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(dimens.getHeadlineLargeFontSize()), weights.getMedium(), null, null, AppFonts.getDrukFamily(), null, TextUnitKt.getSp(AppDimens.headlineLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(dimens.getHeadlineLargeLineHeight()), null, null, null, 0, 0, null, 16645976, null);
      headlineMedium = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(dimens.getHeadlineMediumFontSize()), weights.getMedium(), null, null, AppFonts.getDrukFamily(), null, TextUnitKt.getSp(AppDimens.headlineLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(dimens.getHeadlineMediumLineHeight()), null, null, null, 0, 0, null, 16645976, null);
      // Reads its size and line height through static AppDimens getters, not through the dimens
      // instance like its two siblings. The resulting sp values depend only on what those getters
      // return.
      headlineSmall = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.getHeadlineSmallFontSize()), weights.getMedium(), null, null, AppFonts.getDrukFamily(), null, TextUnitKt.getSp(AppDimens.headlineLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.getHeadlineSmallLineHeight()), null, null, null, 0, 0, null, 16645976, null);
      // The title group switches to the Classic Grotesque family at semibold weight with the
      // shared title letter spacing. Large and medium use the instance text color.
      titleLarge = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(dimens.getTitleLargeFontSize()), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(AppDimens.titleLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(dimens.getTitleLargeLineHeight()), null, null, null, 0, 0, null, 16645976, null);
      titleMedium = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(dimens.getTitleMediumFontSize()), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(AppDimens.titleLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(dimens.getTitleMediumLineHeight()), null, null, null, 0, 0, null, 16645976, null);
      // Same family, weight and spacing as the larger titles, but colored with the static primary
      // color instead of getTextColor.
      titleSmall = new TextStyle(Colors2.primaryColor, TextUnitKt.getSp(dimens.getTitleSmallFontSize()), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(AppDimens.titleLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(dimens.getTitleSmallLineHeight()), null, null, null, 0, 0, null, 16645976, null);
      // Assembled from the label-large size and line height in bold Guyot headline with the
      // primary color. It therefore shares its metrics with labelLarge and bodyLargeItalic, not
      // with the other title styles.
      titleLargeEmphasized = new TextStyle(Colors2.primaryColor, TextUnitKt.getSp(AppDimens.labelLargeFontSize), weights.getBold(), null, null, AppFonts.getGuyotHeadlineFamily(), null, TextUnitKt.getSp(dimens.getLabelLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.labelLargeLineHeight), null, null, null, 0, 0, null, 16645976, null);
      // Uses the label-medium size and line height in bold. This gives it the same metrics as
      // labelMedium, which differs only in weight.
      labelLargeEmphasized = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.labelMediumFontSize), weights.getBold(), null, null, AppFonts.getGuyotHeadlineFamily(), null, TextUnitKt.getSp(dimens.getLabelLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.labelMediumLineHeight), null, null, null, 0, 0, null, 16645976, null);
      // Pairs the code-medium font size with the label-small line height, in bold Guyot headline.
      // Changing either of those dimensions also changes the code or label styles that read them.
      bodyLargeEmphasized = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.codeMediumFontSize), weights.getBold(), null, null, AppFonts.getGuyotHeadlineFamily(), null, TextUnitKt.getSp(dimens.getLabelLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.labelSmallLineHeight), null, null, null, 0, 0, null, 16645976, null);
      // The three body italics take the static guyotTextFamily field and the label sizes (large,
      // medium, small), and pass the boxed italic style. Their mask, 16645968, is 8 below the
      // non-italic 16645976. That clears bit 3, the fourth argument counting from zero, which is
      // the font style, so the italic value is used instead of the default.
      bodyLargeItalic = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.labelLargeFontSize), weights.getNormal(), FontStyle.box_impl(fontStyles.getItalic___LCdwA()), null, AppFonts.guyotTextFamily, null, TextUnitKt.getSp(dimens.getLabelLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.labelLargeLineHeight), null, null, null, 0, 0, null, 16645968, null);
      bodyMediumItalic = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.labelMediumFontSize), weights.getNormal(), FontStyle.box_impl(fontStyles.getItalic___LCdwA()), null, AppFonts.guyotTextFamily, null, TextUnitKt.getSp(dimens.getLabelLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.labelMediumLineHeight), null, null, null, 0, 0, null, 16645968, null);
      bodySmallItalic = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.labelSmallFontSize), weights.getNormal(), FontStyle.box_impl(fontStyles.getItalic___LCdwA()), null, AppFonts.guyotTextFamily, null, TextUnitKt.getSp(dimens.getLabelLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.labelSmallLineHeight), null, null, null, 0, 0, null, 16645968, null);
      // The plain labels use normal weight in Guyot headline with the label letter spacing. Each
      // one pairs a label size constant with its matching line-height constant.
      labelLarge = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.labelLargeFontSize), weights.getNormal(), null, null, AppFonts.getGuyotHeadlineFamily(), null, TextUnitKt.getSp(dimens.getLabelLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.labelLargeLineHeight), null, null, null, 0, 0, null, 16645976, null);
      labelMedium = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.labelMediumFontSize), weights.getNormal(), null, null, AppFonts.getGuyotHeadlineFamily(), null, TextUnitKt.getSp(dimens.getLabelLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.labelMediumLineHeight), null, null, null, 0, 0, null, 16645976, null);
      labelSmall = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.labelSmallFontSize), weights.getNormal(), null, null, AppFonts.getGuyotHeadlineFamily(), null, TextUnitKt.getSp(dimens.getLabelLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.labelSmallLineHeight), null, null, null, 0, 0, null, 16645976, null);
      // The caption family shares one size, one line height and the body letter spacing. Its
      // plain, emphasized and italic variants differ only in weight (normal or semibold) and in
      // whether the italic style is passed.
      captionLarge = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.captionFontSize), weights.getNormal(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getBodyLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.captionLineHeight), null, null, null, 0, 0, null, 16645976, null);
      captionLargeEmphasized = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.captionFontSize), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getBodyLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.captionLineHeight), null, null, null, 0, 0, null, 16645976, null);
      captionItalic = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.captionFontSize), weights.getNormal(), FontStyle.box_impl(fontStyles.getItalic___LCdwA()), null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getBodyLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.captionLineHeight), null, null, null, 0, 0, null, 16645968, null);
      // Primary-colored, normal-weight body text at the shared body size and line height.
      // getTitleStyle returns this value, so it is the style that TextStyleProvider callers get as
      // their title.
      bodyLarge = new TextStyle(Colors2.primaryColor, TextUnitKt.getSp(AppDimens.bodyFontSize), weights.getNormal(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getBodyLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.bodyLineHeight), null, null, null, 0, 0, null, 16645976, null);
      // Identical to bodyLarge except for letter spacing, which here comes from the static
      // bodyMediumLetterSpacing field and not the bodyLetterSpacing getter.
      bodyMedium = new TextStyle(Colors2.primaryColor, TextUnitKt.getSp(AppDimens.bodyFontSize), weights.getNormal(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(AppDimens.bodyMediumLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.bodyLineHeight), null, null, null, 0, 0, null, 16645976, null);
      // Same size, spacing and line height as bodyLarge, but semibold and in the instance text
      // color. getBodyStyle returns this value.
      bodySmall = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.bodyFontSize), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getBodyLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.bodyLineHeight), null, null, null, 0, 0, null, 16645976, null);
      // Matches bodySmall in every argument except weight, normal here. It reads the body
      // dimensions, not the button ones.
      buttonLarge = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.bodyFontSize), weights.getNormal(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getBodyLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.bodyLineHeight), null, null, null, 0, 0, null, 16645976, null);
      // Despite the suffix, this is normal weight. It uses the button size and button line height
      // with the body letter spacing.
      buttonLargeEmphasized = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.buttonFontSize), weights.getNormal(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getBodyLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.buttonLineHeight), null, null, null, 0, 0, null, 16645976, null);
      // Italic at the button size, but with the bodyMediumLetterSpacing field. That spacing is the
      // only difference from buttonMediumEmphasized.
      buttonItalic = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.buttonFontSize), weights.getNormal(), FontStyle.box_impl(fontStyles.getItalic___LCdwA()), null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(AppDimens.bodyMediumLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.buttonLineHeight), null, null, null, 0, 0, null, 16645968, null);
      buttonMedium = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.buttonFontSize), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getBodyLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.buttonLineHeight), null, null, null, 0, 0, null, 16645976, null);
      // Built as an italic normal-weight style with the body letter spacing. Apart from that
      // spacing it matches buttonItalic exactly.
      buttonMediumEmphasized = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.buttonFontSize), weights.getNormal(), FontStyle.box_impl(fontStyles.getItalic___LCdwA()), null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getBodyLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.buttonLineHeight), null, null, null, 0, 0, null, 16645968, null);
      // The small button styles share the button-small size and line height with the button letter
      // spacing, and vary as normal, semibold or italic.
      buttonSmall = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.buttonSmallFontSize), weights.getNormal(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getButtonLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.buttonSmallLineHeight), null, null, null, 0, 0, null, 16645976, null);
      buttonSmallEmphasized = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.buttonSmallFontSize), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getButtonLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.buttonSmallLineHeight), null, null, null, 0, 0, null, 16645976, null);
      buttonSmallItalic = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.buttonSmallFontSize), weights.getNormal(), FontStyle.box_impl(fontStyles.getItalic___LCdwA()), null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getButtonLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.buttonSmallLineHeight), null, null, null, 0, 0, null, 16645968, null);
      // Overline styles also take the button letter spacing. The large size has plain, semibold
      // and italic forms, and the medium size repeats the same three.
      overlineLarge = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.overlineLargeFontSize), weights.getNormal(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getButtonLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.overlineLargeLineHeight), null, null, null, 0, 0, null, 16645976, null);
      overlineLargeEmphasized = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.overlineLargeFontSize), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getButtonLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.overlineLargeLineHeight), null, null, null, 0, 0, null, 16645976, null);
      overlineItalic = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.overlineLargeFontSize), weights.getNormal(), FontStyle.box_impl(fontStyles.getItalic___LCdwA()), null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getButtonLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.overlineLargeLineHeight), null, null, null, 0, 0, null, 16645968, null);
      overlineMedium = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.overlineMediumFontSize), weights.getNormal(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getButtonLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.overlineMediumLineHeight), null, null, null, 0, 0, null, 16645976, null);
      overlineMediumEmphasized = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.overlineMediumFontSize), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getButtonLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.overlineMediumLineHeight), null, null, null, 0, 0, null, 16645976, null);
      // Although it is named small, this is the italic form at the overline medium size and line
      // height. No separate small overline dimension is read.
      overlineSmall = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.overlineMediumFontSize), weights.getNormal(), FontStyle.box_impl(fontStyles.getItalic___LCdwA()), null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getButtonLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.overlineMediumLineHeight), null, null, null, 0, 0, null, 16645968, null);
      // Subtitle styles use the subtitle letter spacing throughout. The large size has plain,
      // semibold and italic forms built the same way as the overline styles.
      subtitleLarge = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.subtitleLargeFontSize), weights.getNormal(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getSubtitleLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.subtitleLargeLineHeight), null, null, null, 0, 0, null, 16645976, null);
      subtitleLargeEmphasized = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.subtitleLargeFontSize), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getSubtitleLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.subtitleLargeLineHeight), null, null, null, 0, 0, null, 16645976, null);
      subtitleItalic = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.subtitleLargeFontSize), weights.getNormal(), FontStyle.box_impl(fontStyles.getItalic___LCdwA()), null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getSubtitleLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.subtitleLargeLineHeight), null, null, null, 0, 0, null, 16645968, null);
      subtitleMedium = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.subtitleMediumFontSize), weights.getNormal(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getSubtitleLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.subtitleMediumLineHeight), null, null, null, 0, 0, null, 16645976, null);
      subtitleMediumEmphasized = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.subtitleMediumFontSize), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getSubtitleLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.subtitleMediumLineHeight), null, null, null, 0, 0, null, 16645976, null);
      // The italic form at the subtitle medium size. Like overlineSmall, it does not read a small
      // size of its own.
      subtitleSmall = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.subtitleMediumFontSize), weights.getNormal(), FontStyle.box_impl(fontStyles.getItalic___LCdwA()), null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getSubtitleLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.subtitleMediumLineHeight), null, null, null, 0, 0, null, 16645968, null);
      // The only subtitle style at the subtitle-small size, and it is normal weight. tinyLarge and
      // tinyItalic reuse this same size and line height.
      subtitleSmallEmphasized = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.subtitleSmallFontSize), weights.getNormal(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getSubtitleLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.subtitleSmallLineHeight), null, null, null, 0, 0, null, 16645976, null);
      // Sized from the subtitle-small dimensions and spaced with the subtitle letter spacing, not
      // from the tiny dimensions used by the styles that follow.
      tinyLarge = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.subtitleSmallFontSize), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getSubtitleLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.subtitleSmallLineHeight), null, null, null, 0, 0, null, 16645976, null);
      tinyItalic = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.subtitleSmallFontSize), weights.getNormal(), FontStyle.box_impl(fontStyles.getItalic___LCdwA()), null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getSubtitleLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.subtitleSmallLineHeight), null, null, null, 0, 0, null, 16645968, null);
      // The tiny styles use the tiny size and line height with the numeric letter spacing.
      // Changing that spacing therefore changes the numeric styles as well.
      tinyMedium = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.tinyFontSize), weights.getNormal(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getNumericLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.tinyLineHeight), null, null, null, 0, 0, null, 16645976, null);
      tinyMediumEmphasized = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.tinyFontSize), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getNumericLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.tinyLineHeight), null, null, null, 0, 0, null, 16645976, null);
      tinySmall = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.tinyFontSize), weights.getNormal(), FontStyle.box_impl(fontStyles.getItalic___LCdwA()), null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getNumericLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.tinyLineHeight), null, null, null, 0, 0, null, 16645968, null);
      // The numeric styles share the numeric letter spacing. The large size has plain, semibold
      // and italic forms, and the medium size has the same three, with numericSmall being the
      // italic one.
      numericLarge = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.numericLargeFontSize), weights.getNormal(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getNumericLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.numericLargeLineHeight), null, null, null, 0, 0, null, 16645976, null);
      numericLargeEmphasized = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.numericLargeFontSize), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getNumericLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.numericLargeLineHeight), null, null, null, 0, 0, null, 16645976, null);
      numericItalic = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.numericLargeFontSize), weights.getNormal(), FontStyle.box_impl(fontStyles.getItalic___LCdwA()), null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getNumericLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.numericLargeLineHeight), null, null, null, 0, 0, null, 16645968, null);
      numericMedium = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.numericMediumFontSize), weights.getNormal(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getNumericLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.numericMediumLineHeight), null, null, null, 0, 0, null, 16645976, null);
      numericMediumEmphasized = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.numericMediumFontSize), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getNumericLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.numericMediumLineHeight), null, null, null, 0, 0, null, 16645976, null);
      numericSmall = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.numericMediumFontSize), weights.getNormal(), FontStyle.box_impl(fontStyles.getItalic___LCdwA()), null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getNumericLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.numericMediumLineHeight), null, null, null, 0, 0, null, 16645968, null);
      // The code styles use Classic Grotesque with the static codeLetterSpacing field. The large
      // code pair differs only in weight.
      largeCode = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.largeCodeFontSize), weights.getNormal(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(AppDimens.codeLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.largeCodeLineHeight), null, null, null, 0, 0, null, 16645976, null);
      largeCodeEmphasized = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.largeCodeFontSize), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(AppDimens.codeLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.largeCodeLineHeight), null, null, null, 0, 0, null, 16645976, null);
      // The only code style colored with the static primary color. Its semibold sibling on the
      // next line uses getTextColor.
      codeMedium = new TextStyle(Colors2.primaryColor, TextUnitKt.getSp(AppDimens.codeMediumFontSize), weights.getNormal(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(AppDimens.codeLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.codeMediumLineHeight), null, null, null, 0, 0, null, 16645976, null);
      codeMediumEmphasized = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.codeMediumFontSize), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(AppDimens.codeLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.codeMediumLineHeight), null, null, null, 0, 0, null, 16645976, null);
      // The small code pair uses its own codeSmallLetterSpacing. headlineExtraSmall and its
      // emphasized form read that same field, so all four change together.
      codeSmall = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.codeSmallFontSize), weights.getNormal(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(AppDimens.codeSmallLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.codeSmallLineHeight), null, null, null, 0, 0, null, 16645976, null);
      codeSmallEmphasized = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.codeSmallFontSize), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(AppDimens.codeSmallLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.codeSmallLineHeight), null, null, null, 0, 0, null, 16645976, null);
      // Despite its name, this reads Classic Grotesque and the code-small letter spacing, not the
      // Druk family and headline spacing used by the larger headlines.
      headlineExtraSmall = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.headlineExtraSmallFontSize), weights.getNormal(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(AppDimens.codeSmallLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.headlineExtraSmallLineHeight), null, null, null, 0, 0, null, 16645976, null);
      headlineExtraSmallEmphasized = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(AppDimens.headlineExtraSmallFontSize), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(AppDimens.codeSmallLetterSpacing), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(AppDimens.headlineExtraSmallLineHeight), null, null, null, 0, 0, null, 16645976, null);
      // Every dimension here comes from instance getters, covering menu size, spacing and line
      // height, in semibold weight.
      menuLarge = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(dimens.getMenuFontSize()), weights.getSemiBold(), null, null, AppFonts.getClassicGrotesqueFamily(), null, TextUnitKt.getSp(dimens.getMenuLetterSpacing()), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(dimens.getMenuLineHeight()), null, null, null, 0, 0, null, 16645976, null);
      // Uses fixed literals, not AppDimens: 20sp text on a 30sp line with 1sp letter spacing,
      // medium weight, in the Reader family.
      appBarTitle = new TextStyle(colors.getTextColor(), TextUnitKt.getSp(20), weights.getMedium(), null, null, AppFonts.getReaderFamily(), null, TextUnitKt.getSp(1), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(30), null, null, null, 0, 0, null, 16645976, null);
      // Built but never stored.
      new TextStyle(Colors2.getSurfaceColor(), TextUnitKt.getSp(22), weights.getMedium(), null, null, AppFonts.getDrukFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(28), null, null, null, 0, 0, null, 16646104, null);
   }

   /**
    * Fulfils TextStyleProvider by returning the semibold bodySmall style, so generic callers get
    * emphasized body text, not the primary-colored bodyLarge.
    */
   @Override
   public final TextStyle getBodyStyle() {
      return bodySmall;
   }

   /**
    * Each getter below returns the same shared static object on every call. A caller that needs a
    * variation should derive one with TextStyle.copy or merge instead of expecting a fresh
    * instance.
    */
   public final TextStyle getBodyLargeEmphasized() {
      return bodyLargeEmphasized;
   }

   /**
    * Returns the Guyot text italic built at the label-large size, not a body-sized style.
    */
   public final TextStyle getBodyLargeItalic() {
      return bodyLargeItalic;
   }

   /**
    * Returns the primary-colored body style that differs from bodyLarge only by its letter
    * spacing.
    */
   public final TextStyle getBodyMedium() {
      return bodyMedium;
   }

   public final TextStyle getBodyMediumItalic() {
      return bodyMediumItalic;
   }

   public final TextStyle getBodySmallItalic() {
      return bodySmallItalic;
   }

   /**
    * Returns the normal-weight style built from the body dimensions, not the button ones.
    */
   public final TextStyle getButtonLarge() {
      return buttonLarge;
   }

   /**
    * Returns a normal-weight style, so the suffix here says nothing about weight.
    */
   public final TextStyle getButtonLargeEmphasized() {
      return buttonLargeEmphasized;
   }

   public final TextStyle getButtonMedium() {
      return buttonMedium;
   }

   /**
    * Returns an italic style that differs from getButtonItalic only in letter spacing.
    */
   public final TextStyle getButtonMediumEmphasized() {
      return buttonMediumEmphasized;
   }

   public final TextStyle getButtonItalic() {
      return buttonItalic;
   }

   /**
    * The three small button getters return styles that share one size and line height and differ
    * only in weight or slant.
    */
   public final TextStyle getButtonSmall() {
      return buttonSmall;
   }

   public final TextStyle getButtonSmallEmphasized() {
      return buttonSmallEmphasized;
   }

   public final TextStyle getButtonSmallItalic() {
      return buttonSmallItalic;
   }

   /**
    * The caption getters all return styles at one size, so picking between them changes only
    * weight or slant.
    */
   public final TextStyle getCaptionLarge() {
      return captionLarge;
   }

   public final TextStyle getCaptionLargeEmphasized() {
      return captionLargeEmphasized;
   }

   public final TextStyle getCaptionItalic() {
      return captionItalic;
   }

   /**
    * Both code getters here return styles that use the static code letter spacing, not the
    * code-small spacing.
    */
   public final TextStyle getLargeCode() {
      return largeCode;
   }

   public final TextStyle getLargeCodeEmphasized() {
      return largeCodeEmphasized;
   }

   /**
    * Returns the only code style in the primary color.
    */
   public final TextStyle getCodeMedium() {
      return codeMedium;
   }

   public final TextStyle getCodeMediumEmphasized() {
      return codeMediumEmphasized;
   }

   /**
    * Returns a style whose letter spacing is also used by the extra-small headline styles.
    */
   public final TextStyle getCodeSmall() {
      return codeSmall;
   }

   public final TextStyle getCodeSmallEmphasized() {
      return codeSmallEmphasized;
   }

   /**
    * Returns the style built from literal 72sp and 80sp values, which does not follow changes to
    * AppDimens.
    */
   public final TextStyle getDisplayExtraLarge() {
      return displayExtraLarge;
   }

   /**
    * The display getters return Druk medium-weight styles that differ only in size and line
    * height.
    */
   public final TextStyle getDisplayLarge() {
      return displayLarge;
   }

   public final TextStyle getDisplayMedium() {
      return displayMedium;
   }

   public final TextStyle getDisplaySmall() {
      return displaySmall;
   }

   public final TextStyle getHeadlineLarge() {
      return headlineLarge;
   }

   public final TextStyle getHeadlineMedium() {
      return headlineMedium;
   }

   /**
    * Returns a Classic Grotesque style, unlike the Druk styles returned by the larger headline
    * getters.
    */
   public final TextStyle getHeadlineExtraSmall() {
      return headlineExtraSmall;
   }

   public final TextStyle getHeadlineExtraSmallEmphasized() {
      return headlineExtraSmallEmphasized;
   }

   public final TextStyle getHeadlineSmall() {
      return headlineSmall;
   }

   /**
    * The label getters return normal-weight Guyot headline styles, and getLabelLargeEmphasized
    * returns the bold one at the label-medium size.
    */
   public final TextStyle getLabelLarge() {
      return labelLarge;
   }

   public final TextStyle getLabelLargeEmphasized() {
      return labelLargeEmphasized;
   }

   public final TextStyle getLabelMedium() {
      return labelMedium;
   }

   public final TextStyle getLabelSmall() {
      return labelSmall;
   }

   /**
    * Returns the only style built entirely from instance dimension getters.
    */
   public final TextStyle getMenuLarge() {
      return menuLarge;
   }

   /**
    * Returns the Reader-family style built from fixed 20sp and 30sp values.
    */
   public final TextStyle getAppBarTitle() {
      return appBarTitle;
   }

   /**
    * The numeric getters return styles that share their letter spacing with the tiny styles, so a
    * spacing change reaches both groups.
    */
   public final TextStyle getNumericLarge() {
      return numericLarge;
   }

   public final TextStyle getNumericLargeEmphasized() {
      return numericLargeEmphasized;
   }

   public final TextStyle getNumericItalic() {
      return numericItalic;
   }

   public final TextStyle getNumericMedium() {
      return numericMedium;
   }

   public final TextStyle getNumericMediumEmphasized() {
      return numericMediumEmphasized;
   }

   /**
    * Returns the italic style at the numeric medium size, not a smaller one.
    */
   public final TextStyle getNumericSmall() {
      return numericSmall;
   }

   /**
    * The overline getters all return styles spaced with the button letter spacing.
    */
   public final TextStyle getOverlineLarge() {
      return overlineLarge;
   }

   public final TextStyle getOverlineLargeEmphasized() {
      return overlineLargeEmphasized;
   }

   public final TextStyle getOverlineItalic() {
      return overlineItalic;
   }

   public final TextStyle getOverlineMedium() {
      return overlineMedium;
   }

   public final TextStyle getOverlineMediumEmphasized() {
      return overlineMediumEmphasized;
   }

   /**
    * Returns the italic style at the overline medium size.
    */
   public final TextStyle getOverlineSmall() {
      return overlineSmall;
   }

   /**
    * The subtitle getters return styles that share the subtitle letter spacing across every size.
    */
   public final TextStyle getSubtitleLarge() {
      return subtitleLarge;
   }

   public final TextStyle getSubtitleLargeEmphasized() {
      return subtitleLargeEmphasized;
   }

   public final TextStyle getSubtitleItalic() {
      return subtitleItalic;
   }

   public final TextStyle getSubtitleMedium() {
      return subtitleMedium;
   }

   public final TextStyle getSubtitleMediumEmphasized() {
      return subtitleMediumEmphasized;
   }

   /**
    * Returns the italic at the subtitle medium size, while getSubtitleSmallEmphasized returns the
    * only style at the subtitle-small size.
    */
   public final TextStyle getSubtitleSmall() {
      return subtitleSmall;
   }

   public final TextStyle getSubtitleSmallEmphasized() {
      return subtitleSmallEmphasized;
   }

   /**
    * Fulfils TextStyleProvider by returning bodyLarge, so the provider's title role gets
    * primary-colored body-sized text, not any of the title styles.
    */
   @Override
   public final TextStyle getTitleStyle() {
      return bodyLarge;
   }

   /**
    * Returns the semibold Classic Grotesque title style in the instance text color.
    */
   public final TextStyle getTitleLarge() {
      return titleLarge;
   }

   public final TextStyle getTitleMedium() {
      return titleMedium;
   }

   /**
    * Returns the bold Guyot headline style built from label-large metrics and the primary color.
    */
   public final TextStyle getTitleLargeEmphasized() {
      return titleLargeEmphasized;
   }

   /**
    * Returns the primary-colored title style at the smallest title size.
    */
   public final TextStyle getTitleSmall() {
      return titleSmall;
   }

   /**
    * Returns a semibold style sized from the subtitle-small dimensions, not the tiny ones.
    */
   public final TextStyle getTinyLarge() {
      return tinyLarge;
   }

   public final TextStyle getTinyItalic() {
      return tinyItalic;
   }

   /**
    * The remaining tiny getters return styles at the tiny size, in plain, semibold and italic
    * forms, spaced with the numeric letter spacing.
    */
   public final TextStyle getTinyMedium() {
      return tinyMedium;
   }

   public final TextStyle getTinyMediumEmphasized() {
      return tinyMediumEmphasized;
   }

   public final TextStyle getTinySmall() {
      return tinySmall;
   }
}
