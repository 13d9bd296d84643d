/*
 * Maps many style names onto the few text styles of app.theme, as object methods taking a
 * Typography, as Typography extension properties and as a few functions. Every style name ends in
 * body large, body small, title medium, title large, title bold small, display medium or subtitle
 * large. Changing one of those in app.theme changes every name that forwards to it.
 */
package theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import app.theme.getBodyLarge
import app.theme.getBodySmall
import app.theme.getDisplayMedium
import app.theme.getTitleBoldSmall
import app.theme.getTitleLarge
import app.theme.getTitleMedium
import app.theme.getBodyLarge as appBodyLarge
import app.theme.getSubtitleLarge as appSubtitleLarge

/**
 * The text styles as callers in this package's users name them; each one is a style of
 * app.theme's AppTypography.kt.
 */
object AppTypography {
    /**
     * p reads a fresh default Typography on every access, so it does not follow
     * MaterialTheme.typography.
     */
    val p: TextStyle get() = Typography().getBodyLarge()

    /**
     * These seven names all return body large.
     */
    fun textStyle(typography: Typography): TextStyle = typography.getBodyLarge()
    fun bodyStyle(typography: Typography): TextStyle = typography.getBodyLarge()
    fun body(typography: Typography): TextStyle = typography.getBodyLarge()
    fun regularTextStyle(typography: Typography): TextStyle = typography.getBodyLarge()
    fun defaultStyle(typography: Typography): TextStyle = typography.getBodyLarge()
    fun articleStyle(typography: Typography): TextStyle = typography.getBodyLarge()
    fun primaryTextStyle(typography: Typography): TextStyle = typography.getBodyLarge()
    /**
     * Secondary, tertiary, caption and detail all share body small.
     */
    fun secondaryTextStyle(typography: Typography): TextStyle = typography.getBodySmall()
    fun tertiaryTextStyle(typography: Typography): TextStyle = typography.getBodySmall()
    fun captionStyle(typography: Typography): TextStyle = typography.getBodySmall()
    fun detailStyle(typography: Typography): TextStyle = typography.getBodySmall()
    /**
     * errorStyle is plain body large, not a separate error style.
     */
    fun errorStyle(typography: Typography): TextStyle = typography.getBodyLarge()
    /**
     * These eight names are all title medium, so primary and secondary buttons get the same text.
     */
    fun titleStyle(typography: Typography): TextStyle = typography.getTitleMedium()
    fun topicTitle(typography: Typography): TextStyle = typography.getTitleMedium()
    fun boldTextStyle(typography: Typography): TextStyle = typography.getTitleMedium()
    fun buttonTextStyle(typography: Typography): TextStyle = typography.getTitleMedium()
    fun buttonPrimary(typography: Typography): TextStyle = typography.getTitleMedium()
    fun buttonSecondary(typography: Typography): TextStyle = typography.getTitleMedium()
    fun buttonLabel(typography: Typography): TextStyle = typography.getTitleMedium()
    fun appBarTitle(typography: Typography): TextStyle = typography.getTitleMedium()
    /**
     * Both header names are title large; the two headline names below are title bold small.
     */
    fun headerTextStyle(typography: Typography): TextStyle = typography.getTitleLarge()
    fun headerStyle(typography: Typography): TextStyle = typography.getTitleLarge()
    fun headlineStyle(typography: Typography): TextStyle = typography.getTitleBoldSmall()
    fun headline(typography: Typography): TextStyle = typography.getTitleBoldSmall()
}

/**
 * Re-reads app.theme's font family on each access, under this package's name.
 */
val DrukMediumFamily: FontFamily get() = app.theme.DrukMediumFamily

val Typography.bodyStyle: TextStyle get() = getBodyLarge()
val Typography.bodyLarge: TextStyle get() = getBodyLarge()
val Typography.titleStyle: TextStyle get() = getTitleMedium()
val Typography.titleMedium: TextStyle get() = getTitleMedium()
val Typography.titleLarge: TextStyle get() = getTitleLarge()
/**
 * subtitleStyle is body small, not subtitle large.
 */
val Typography.labelStyle: TextStyle get() = getBodySmall()
val Typography.subtitleStyle: TextStyle get() = getBodySmall()
val Typography.dateHeaderStyle: TextStyle get() = getTitleMedium()
val Typography.errorMessageStyle: TextStyle get() = getBodyLarge()
val Typography.infoTextStyle: TextStyle get() = getBodyLarge()
val Typography.optionLabel: TextStyle get() = getBodyLarge()
val Typography.optionText: TextStyle get() = getBodyLarge()
val Typography.settingsLabel: TextStyle get() = getBodyLarge()
val Typography.sourcySansProStandard: TextStyle get() = getBodyLarge()
/**
 * Both special and stage titles use display medium.
 */
val Typography.specialTitleStyle: TextStyle get() = getDisplayMedium()
val Typography.stageTitleStyle: TextStyle get() = getDisplayMedium()
val Typography.topicChipTextStyle: TextStyle get() = getBodySmall()
val Typography.topicTitle: TextStyle get() = getTitleMedium()
/**
 * A selected tab uses title medium, an unselected one body large.
 */
val Typography.tabSelected: TextStyle get() = getTitleMedium()
val Typography.tabUnselected: TextStyle get() = getBodyLarge()

/**
 * A top-level form of titleStyle, matching the property and object method of that name.
 */
fun titleStyle(typography: Typography): TextStyle = typography.getTitleMedium()
/**
 * notificationText is a function, not a property, and gives body small.
 */
fun Typography.notificationText(): TextStyle = getBodySmall()
/**
 * The getter of bodyLarge also compiles to getBodyLarge on Typography, so this JVM name avoids the
 * clash; the body calls app.theme's function through its alias so it does not call itself.
 */
@JvmName("bodyLargeOf")
fun Typography.getBodyLarge(): TextStyle = appBodyLarge()
/**
 * The import alias keeps this call on app.theme's function instead of recursing into this one.
 */
fun Typography.getSubtitleLarge(): TextStyle = appSubtitleLarge()
