/*
 * Defines the app's fixed ARGB colors, four Material palettes built from them, and extension
 * functions on Colors that pick a color from the palette's isLight flag. The palettes and helpers
 * read the same top-level constants, so changing one constant changes every palette or helper that
 * uses it.
 */
package app.theme

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

val colorWhite = Color(0xFFFFFFFF)
val colorBlack = Color(0xFF000000)
val brandBlue = Color(0xFF121212)
val lightGray = Color(0xFFEEEEEE)
val offWhite = Color(0xFFF6F6F6)
val mutedTeal = Color(0xFFAFAFAF)
val mediumGray = Color(0xFFAAAAAA)
val darkGray = Color(0xFF666666)
val charcoal = Color(0xFF333333)
val nearBlack = Color(0xFF121212)
val accentOrange = Color(0xFFEF7C00)
val lightOrange = Color(0xFFFDF2E5)
val paleOrange = Color(0xFFFFD2A3)
val brown = Color(0xFF7D664C)
val green = Color(0xFF27AE60)
val red = Color(0xFFAE2727)

/**
 * Private, and read only by DarkMonochromePalette below.
 */
private val darkMonochromePrimary = Color(0xFF121212)
private val darkMonochromeSecondary = Color(0xFF333333)

/**
 * Alpha 0x1A is 26 of 255, about 10% opacity, over black or white.
 */
val translucentDark = Color(0x1A000000)
val translucentLight = Color(0x1AFFFFFF)
val lightRose = Color(0xFFFCECE6)
val darkBrown = Color(0xFF7D594B)
val lightSecondary = lightGray
val darkPrimary = charcoal

val LightColorPalette = lightColors(primary = mutedTeal, secondary = accentOrange)
val DarkColorPalette = darkColors(primary = darkPrimary, secondary = accentOrange)
/**
 * onPrimary is white so that text stays readable on the near-black primary.
 */
val DarkMonochromePalette = darkColors(
    primary = darkMonochromePrimary,
    secondary = darkMonochromeSecondary,
    onPrimary = colorWhite
)
val LightMonochromePalette = lightColors(
    primary = colorWhite,
    secondary = lightSecondary,
    onPrimary = colorBlack
)

/**
 * Reads isLight from the receiver, so the result follows whichever palette the caller passes; for
 * example, LightColorPalette gives white.
 */
fun Colors.getBrandColor() = if (isLight) colorWhite else brandBlue

fun Colors.getSurfaceAccent() = if (isLight) translucentDark else translucentLight

fun Colors.getTextSecondary() = if (isLight) accentOrange else accentOrange

fun Colors.getIconTint() = if (isLight) colorBlack else colorWhite

fun Colors.getDividerColor() = if (isLight) mutedTeal else colorWhite

fun Colors.getOverlayColor() = if (isLight) mutedTeal else mutedTeal
