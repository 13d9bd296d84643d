/*
 * Gives callers the app.theme colours and Colors getters under their own names, both as members of
 * AppColors and as Colors extension properties. Members are getters or forwarding functions, so
 * each read goes back to the top-level values; only the three palette fields hold a value.
 * Mode-dependent tokens take a Colors and branch on its isLight flag.
 */
package app.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * The colour tokens as callers name them (AppColors.getIconTint(colors), AppColors.steelBlue ...);
 * each one reads the palette and getters of AppColors.kt.
 */
object AppColors {
    /**
     * Always the light palette, whatever the system mode, and the same value as lightColors; dark
     * callers must read darkColors.
     */
    @JvmField val palette: Colors = LightColorPalette
    @JvmField val lightColors: Colors = LightColorPalette
    @JvmField val darkColors: Colors = DarkColorPalette

    /**
     * The package qualifier matters: unqualified, colorWhite here would name this member itself
     * and recurse on every read.
     */
    val colorWhite: Color get() = app.theme.colorWhite
    val colorBlack: Color get() = app.theme.colorBlack
    val primary: Color get() = app.theme.colorBlack
    val onPrimary: Color get() = app.theme.colorWhite
    val steelBlue: Color get() = charcoal
    val lightBeige: Color get() = offWhite
    val surfaceTint: Color get() = lightSecondary
    val onSurfaceTint: Color get() = darkPrimary
    val softRose: Color get() = lightRose
    val dustyTeal: Color get() = darkBrown
    val cardBackgroundLight: Color get() = app.theme.colorWhite
    val cardBackgroundDark: Color get() = nearBlack
    val brandBlueDark: Color get() = brandBlue
    val paleRose: Color get() = paleOrange
    val mediumGray: Color get() = brown
    val slateGray: Color get() = darkGray
    val paleGray: Color get() = lightGray
    val selectedChipBackgroundLight: Color get() = darkGray
    val selectedChipContentLight: Color get() = app.theme.colorWhite
    val selectedChipContentDark: Color get() = app.theme.colorBlack
    val contentOnLight: Color get() = mutedTeal
    val contentOnDark: Color get() = lightGray
    /**
     * Qualified so it reads the top-level mediumGray; unqualified it would resolve to this
     * object's own mediumGray, which returns brown.
     */
    val chipBorderDark: Color get() = app.theme.mediumGray
    val progressIndicatorColor: Color get() = mutedTeal

    /**
     * Java callers get a static AppColors.getIconTint(colors); the body calls the Colors extension
     * on the argument, not this member.
     */
    @JvmStatic @JvmName("getIconTint") fun getIconTint(colors: Colors): Color = colors.getIconTint()
    @JvmStatic @JvmName("getSurfaceAccent") fun getSurfaceAccent(colors: Colors): Color = colors.getSurfaceAccent()
    @JvmStatic @JvmName("getDividerColor") fun getDividerColor(colors: Colors): Color = colors.getDividerColor()
    @JvmStatic @JvmName("getBrandColor") fun getBrandColor(colors: Colors): Color = colors.getBrandColor()
    @JvmStatic @JvmName("getTextSecondary") fun getTextSecondary(colors: Colors): Color = colors.getTextSecondary()
    @JvmStatic @JvmName("getOverlayColor") fun getOverlayColor(colors: Colors): Color = colors.getOverlayColor()
    @JvmStatic @JvmName("getTextColor") fun getTextColor(colors: Colors): Color = colors.getIconTint()
    @JvmStatic @JvmName("getPrimaryText") fun getPrimaryText(colors: Colors): Color = colors.getIconTint()
    /**
     * A light Colors gives offWhite and a dark one gives charcoal; the palette's own fields are
     * not read.
     */
    @JvmStatic @JvmName("getSurfaceHigh") fun getSurfaceHigh(colors: Colors): Color = if (colors.isLight) offWhite else charcoal
}

val Colors.iconTint: Color get() = getIconTint()
val Colors.surfaceAccent: Color get() = getSurfaceAccent()
val Colors.dividerColor: Color get() = getDividerColor()
val Colors.brandColor: Color get() = getBrandColor()
val Colors.textSecondary: Color get() = getTextSecondary()
val Colors.overlayColor: Color get() = getOverlayColor()
/**
 * This, iconHighlight, midTeal and paleSand ignore the receiver, so they give one colour in light
 * and dark mode alike.
 */
val Colors.colorBlack: Color get() = app.theme.colorBlack
val Colors.titleColor: Color get() = getIconTint()
val Colors.iconHighlight: Color get() = accentOrange
/**
 * Same branch as getSurfaceHigh, but the light case is lightGray instead of offWhite.
 */
val Colors.brandColorSliver: Color get() = if (isLight) lightGray else charcoal
val Colors.midTeal: Color get() = mutedTeal
val Colors.paleSand: Color get() = lightOrange

/**
 * The widget colours, the same providers as theme.GlanceColors.
 */
object GlanceColors {
    /**
     * A getter, so each read fetches colorProviders from theme.GlanceColors rather than keeping a
     * copy.
     */
    val colors get() = theme.GlanceColors.colorProviders
}
