/*
 * Defines the app's fixed palette, four Material color sets exposed through getter functions, and
 * Colors extension functions that map a semantic role to a color. Callers get a Colors set and ask
 * it for roles such as text, card background or divider colors. Most roles branch on the
 * receiver's isLight flag and return one palette entry for light and another for dark. Some roles
 * ignore isLight and return a single color, and a few forward to greyColor or to the set's own
 * background slot.
 */
package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import androidx.compose.material.darkColors as materialDarkColors
import androidx.compose.material.lightColors as materialLightColors

private val colorWhite = Color(0xFFFFFFFF)
private val colorBlack = Color(0xFF000000)
/**
 * colorBackgroundDark, colorDarkBlue and colorInkDark have the same value but are separate vals,
 * so editing one leaves the others unchanged.
 */
private val colorBackgroundDark = Color(0xFF121212)
private val colorLightGrey = Color(0xFFEEEEEE)
private val colorSurfaceLight = Color(0xFFF6F6F6)

private val colorGrey = Color(0xFFAFAFAF)
private val colorGreyDark = Color(0xFFAAAAAA)
private val colorSlate = Color(0xFF666666)
private val colorNavy = Color(0xFF333333)
private val colorDarkBlue = Color(0xFF121212)
private val colorOrange = Color(0xFFEF7C00)
private val colorOrangeLight = Color(0xFFFDF2E5)

private val colorAuthorLight = Color(0xFFFFD2A3)
private val colorAuthorDark = Color(0xFF7D664C)
private val colorMist = Color(0xFFE6F5FC)
private val colorSuccess = Color(0xFF27AE60)
private val colorTeal = Color(0xFF239E56)
private val colorDeepTeal = Color(0xFF1F8F4E)
private val colorDanger = Color(0xFFAE2727)
private val colorMuted = Color(0xFF9E2323)
private val colorMutedLight = Color(0xFF8A1E1E)
private val colorInkDark = Color(0xFF121212)
private val colorNavyDark = Color(0xFF333333)
/**
 * colorDividerLight and colorDividerAlt share a value; dividerColor uses colorDividerLight for
 * light themes and colorDividerDark for dark ones.
 */
private val colorDividerLight = Color(0x1A000000)
private val colorDividerAlt = Color(0x1A000000)
private val colorTransparentWhite = Color(0x00FFFFFF)
private val colorDividerDark = Color(0x1AFFFFFF)
private val colorSoftGrey = Color(0xFFE1F5FE)
private val colorGreyMid = Color(0xFF81D4FA)
private val colorGreen = Color(0xFF039BE5)
private val colorGreenDark = Color(0xFF01579B)
private val colorWeekendLight = Color(0xFFFCECE6)
private val colorWeekendDark = Color(0xFF7D594B)

// Special cases that point to shared in light/dark
private val colorSpecialLight = colorLightGrey
private val colorSpecialDark = colorNavy

// Material color sets; all slots not given here keep the Material defaults
private val LightColors: Colors =
    materialLightColors(
        primary = colorGrey,
        secondary = colorOrange,
    )

/**
 * primary resolves through colorSpecialDark to colorNavy, so editing colorNavy also changes this
 * primary and the dark special teaser background.
 */
private val DarkColors: Colors =
    materialDarkColors(
        primary = colorSpecialDark,
        secondary = colorOrange,
    )

/**
 * Exposed through darkColorsAlt rather than a darkColorsAccent getter.
 */
private val DarkColorsAccent: Colors =
    materialDarkColors(
        primary = colorInkDark,
        secondary = colorNavyDark,
        onPrimary = colorWhite,
    )

private val LightColorsAccent: Colors =
    materialLightColors(
        primary = colorWhite,
        secondary = colorSpecialLight,
        onPrimary = colorBlack,
    )

/**
 * materialLightColors sets isLight to true and materialDarkColors sets it to false. For example,
 * backgroundBaseColor on DarkColors returns colorDarkBlue.
 */
fun Colors.backgroundBaseColor(): Color = if (this.isLight) colorWhite else colorDarkBlue
/**
 * The light branch goes through greyColor, so it always follows colorGrey.
 */
fun Colors.secondaryTextColor(): Color = if (this.isLight) greyColor() else colorWhite
fun Colors.tertiaryTextColor(): Color = if (this.isLight) colorSlate else colorLightGrey
/**
 * Uses the Compose Color.Black and Color.White constants instead of palette entries.
 */
fun Colors.primaryTextColor(): Color = if (this.isLight) Color.Black else Color.White
fun Colors.primaryTextColorInverse(): Color = if (this.isLight) Color.White else Color.Black
fun Colors.primaryTextColorLight(): Color = if (this.isLight) colorNavy else colorSurfaceLight
fun Colors.successColor(): Color = colorSuccess
fun Colors.backgroundCardColor(): Color = if (this.isLight) colorWhite else colorBackgroundDark
fun Colors.backgroundArticleElementColor(): Color = if (this.isLight) colorSurfaceLight else colorNavy
fun Colors.snackbarBackgroundColor(): Color = if (this.isLight) colorNavy else colorSurfaceLight

fun Colors.refreshStrokeColor(): Color = if (this.isLight) Color.White else Color.Black

fun Colors.backgroundRefreshBubbleColor(): Color = if (this.isLight) Color.Black else Color.White

fun Colors.textRefreshBubbleColor(): Color = if (this.isLight) Color.White else Color.Black

/**
 * Both branches return colorGrey, so the result is the same in every theme; hbOrangeColor below
 * behaves the same way with colorOrange.
 */
fun Colors.shadeColor(): Color = if (this.isLight) colorGrey else colorGrey
fun Colors.dividerColor(): Color = if (this.isLight) colorDividerLight else colorDividerDark
fun Colors.topicChipBackgroundSelectedColor(): Color = if (this.isLight) colorSlate else colorLightGrey
/**
 * None of the four sets passes background, so this returns the Material default for light or dark.
 */
fun Colors.topicChipBackgroundUnselectedColor(): Color = this.background
fun Colors.topicChipBorderColor(): Color = if (this.isLight) colorGrey else colorGreyDark
fun Colors.topicChipContentSelectedColor(): Color = if (this.isLight) Color.White else Color.Black

fun Colors.topicChipContentUnselectedColor(): Color = if (this.isLight) colorGrey else colorLightGrey
fun Colors.authorImageBackgroundColor(): Color = if (this.isLight) colorAuthorLight else colorAuthorDark

/**
 * A plain top-level function, so callers without a Colors receiver can use it; several roles
 * forward to it.
 */
fun greyColor() = colorGrey

fun Colors.circularProgressIndicatorWidgetColor() = greyColor()

/**
 * Only the start color depends on the theme; the end color is always colorGrey.
 */
fun Colors.placeholderAnimationStartColor(): Color = if (this.isLight) colorLightGrey else colorSlate
fun Colors.placeholderAnimationEndColor() = greyColor()

fun Colors.backgroundTeaserStageSpecialColor(): Color = if (this.isLight) colorSpecialLight else colorSpecialDark
fun Colors.backgroundTeaserStageWeekendColor(): Color = if (this.isLight) colorWeekendLight else colorWeekendDark
fun Colors.blackColor(): Color = colorBlack

/**
 * Returns the same colorDanger as the dangerColor extension, without needing a Colors receiver.
 */
fun getDangerColor(): Color = colorDanger
fun Colors.hbOrangeColor(): Color = if (this.isLight) colorOrange else colorOrange
fun Colors.hbOrangeLightColor(): Color = colorOrangeLight
fun Colors.dangerColor(): Color = colorDanger

/**
 * Each getter returns the same shared Colors instance on every call, not a new copy.
 */
fun lightColors(): Colors = LightColors

fun darkColors(): Colors = DarkColors

fun lightColorsAccent(): Colors = LightColorsAccent

fun darkColorsAlt(): Colors = DarkColorsAccent
