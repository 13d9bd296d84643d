/*
 * Passes the app's text styles and font families to callers through the AppTypography object and
 * through Typography extension properties. Most style members call a Typography extension getter
 * on the Typography the caller passes, so results follow whichever typography the theme supplies.
 * Several names are aliases of one getter.
 */
package app.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.unit.sp

/**
 * The text styles as callers name them (AppTypography.getBodyLarge(typography) ...); each one reads
 * the families and getters of AppTypography.kt.
 */
object AppTypography {
    @JvmField val drukMediumFamily: FontFamily = DrukMediumFamily
    @JvmField val guyotHeadlineRegularFamily: FontFamily = GuyotHeadlineRegularFamily
    @JvmField val headlineFontFamily: FontFamily = GuyotHeadlineBoldFamily
    /**
     * Reads from a newly built default Typography() on each access, not from the theme's
     * typography, unlike getTitleMedium, which uses its argument.
     */
    val titleMedium: TextStyle get() = Typography().getTitleMedium()

    @JvmStatic fun getBodyLarge(typography: Typography): TextStyle = typography.getBodyLarge()
    @JvmStatic fun getTitleLarge(typography: Typography): TextStyle = typography.getTitleLarge()
    @JvmStatic fun getTitleMedium(typography: Typography): TextStyle = typography.getTitleMedium()
    @JvmStatic fun getBodySmall(typography: Typography): TextStyle = typography.getBodySmall()
    @JvmStatic fun getTitleBoldSmall(typography: Typography): TextStyle = typography.getTitleBoldSmall()
    @JvmStatic fun getDisplayMedium(typography: Typography): TextStyle = typography.getDisplayMedium()
    @JvmStatic fun getDisplayLarge(typography: Typography): TextStyle = typography.getDisplayLarge()
    /**
     * getBodyStyle and bodyStyle give the body-large style; captionStyle gives body-small.
     */
    @JvmStatic fun getBodyStyle(typography: Typography): TextStyle = typography.getBodyLarge()
    @JvmStatic fun bodyStyle(typography: Typography): TextStyle = typography.getBodyLarge()
    @JvmStatic fun captionStyle(typography: Typography): TextStyle = typography.getBodySmall()

    /**
     * Returns a Glance TextStyle for widgets; being a read-only composable, it can only be called
     * during composition.
     */
    @Composable
    @ReadOnlyComposable
    @JvmStatic
    fun getWidgetNewsTitle(typography: Typography): androidx.glance.text.TextStyle = typography.getWidgetNewsTitle()
}

val classicGroteskSmbdFamily: FontFamily get() = ClassicGroteskSmbdFamily

val Typography.titleMedium: TextStyle get() = getTitleMedium()
val Typography.titleLarge: TextStyle get() = getTitleLarge()
val Typography.bodySmall: TextStyle get() = getBodySmall()
val Typography.bodyLarge: TextStyle get() = getBodyLarge()
val Typography.subtitleLarge: TextStyle get() = getSubtitleLarge()
val Typography.displayLarge: TextStyle get() = getDisplayLarge()
/**
 * appBarTitle and labelL give the title-medium style, smallLabel the body-small one.
 */
val Typography.appBarTitle: TextStyle get() = getTitleMedium()
val Typography.labelL: TextStyle get() = getTitleMedium()
val Typography.smallLabel: TextStyle get() = getBodySmall()
/**
 * Built anew on each read at 14.sp with automatic hyphenation; it ignores the receiver, so colour
 * and weight stay unspecified until merged.
 */
val Typography.notificationStyle: TextStyle
    get() = TextStyle(fontSize = 14.sp, fontFamily = ClassicGroteskBookFamily, hyphens = Hyphens.Auto)
