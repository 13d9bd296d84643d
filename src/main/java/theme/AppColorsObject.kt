/*
 * Gives each colour helper of AppColors.kt several names, as object methods taking a Colors and as
 * Colors extension properties. Nothing is computed here: each member forwards to one function on
 * the Colors it gets, and several names share one function, so changing that function changes all
 * of them.
 */
package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * The colour helpers of AppColors.kt as callers name them (AppColors.primaryTextColor(colors) ...).
 */
object AppColors {
    fun primaryTextColor(colors: Colors): Color = colors.primaryTextColor()
    fun primaryTextColorInverse(colors: Colors): Color = colors.primaryTextColorInverse()
    fun primaryTextColorLight(colors: Colors): Color = colors.primaryTextColorLight()
    fun secondaryTextColor(colors: Colors): Color = colors.secondaryTextColor()
    /**
     * textColor is the primary text colour, not a token of its own.
     */
    fun textColor(colors: Colors): Color = colors.primaryTextColor()
    /**
     * hbOrangeColor, orangeColor and accentOrangeColor all return the one orange.
     */
    fun hbOrangeColor(colors: Colors): Color = colors.hbOrangeColor()
    fun orangeColor(colors: Colors): Color = colors.hbOrangeColor()
    fun accentOrangeColor(colors: Colors): Color = colors.hbOrangeColor()
    fun dividerColor(colors: Colors): Color = colors.dividerColor()
    fun backgroundCardColor(colors: Colors): Color = colors.backgroundCardColor()
    fun backgroundBaseColor(colors: Colors): Color = colors.backgroundBaseColor()
    fun shadeColor(colors: Colors): Color = colors.shadeColor()
    fun successColor(colors: Colors): Color = colors.successColor()
    fun snackbarBackgroundColor(colors: Colors): Color = colors.snackbarBackgroundColor()
    fun refreshStrokeColor(colors: Colors): Color = colors.refreshStrokeColor()
    fun backgroundRefreshBubbleColor(colors: Colors): Color = colors.backgroundRefreshBubbleColor()
    fun textRefreshBubbleColor(colors: Colors): Color = colors.textRefreshBubbleColor()
    /**
     * imageBackgroundColor returns the author image background colour.
     */
    fun imageBackgroundColor(colors: Colors): Color = colors.authorImageBackgroundColor()

    /**
     * The theme. prefix is needed: inside the object a bare lightColors() would resolve to this
     * member and call itself forever.
     */
    fun lightColors(): Colors = theme.lightColors()
    fun darkColors(): Colors = theme.darkColors()
    fun lightColorsAccent(): Colors = theme.lightColorsAccent()
    fun darkColorsAlt(): Colors = theme.darkColorsAlt()
}

/**
 * Properties and functions resolve separately, so primaryTextColor() here calls the Colors
 * function, not this property.
 */
val Colors.primaryTextColor: Color get() = primaryTextColor()
val Colors.secondaryText: Color get() = secondaryTextColor()
val Colors.tertiaryTextColor: Color get() = tertiaryTextColor()
val Colors.textSecondary: Color get() = secondaryTextColor()
val Colors.dividerColor: Color get() = dividerColor()
val Colors.divider: Color get() = dividerColor()
val Colors.backgroundCardColor: Color get() = backgroundCardColor()
/**
 * screenBackground and brandColor both give the base background, not an accent.
 */
val Colors.screenBackground: Color get() = backgroundBaseColor()
val Colors.shadeColor: Color get() = shadeColor()
/**
 * These five properties all name the same orange.
 */
val Colors.accent: Color get() = hbOrangeColor()
val Colors.accentOrange: Color get() = hbOrangeColor()
val Colors.hbOrange: Color get() = hbOrangeColor()
val Colors.hbOrangeColor: Color get() = hbOrangeColor()
val Colors.orangeColor: Color get() = hbOrangeColor()
val Colors.brandColor: Color get() = backgroundBaseColor()
val Colors.iconTint: Color get() = primaryTextColor()
val Colors.menuItemTextColor: Color get() = primaryTextColor()
/**
 * surfaceAccent is the divider colour.
 */
val Colors.surfaceAccent: Color get() = dividerColor()
/**
 * progressColor is the circular progress indicator widget colour.
 */
val Colors.progressColor: Color get() = circularProgressIndicatorWidgetColor()
val Colors.dangerColor: Color get() = dangerColor()
val Colors.placeholderAnimationStartColor: Color get() = placeholderAnimationStartColor()
val Colors.placeholderAnimationEndColor: Color get() = placeholderAnimationEndColor()
val Colors.backgroundTeaserStageSpecialColor: Color get() = backgroundTeaserStageSpecialColor()
val Colors.backgroundTeaserStageWeekendColor: Color get() = backgroundTeaserStageWeekendColor()
val Colors.topicChipBackgroundSelectedColor: Color get() = topicChipBackgroundSelectedColor()
val Colors.topicChipBackgroundUnselectedColor: Color get() = topicChipBackgroundUnselectedColor()
val Colors.topicChipBorderColor: Color get() = topicChipBorderColor()
val Colors.topicChipContentSelectedColor: Color get() = topicChipContentSelectedColor()
val Colors.topicChipContentUnselectedColor: Color get() = topicChipContentUnselectedColor()

/**
 * The getter of iconTint also compiles to getIconTint on Colors; without this JVM name the two
 * would clash.
 */
@JvmName("iconTintOf")
fun Colors.getIconTint(): Color = primaryTextColor()
/**
 * Same clash avoided as above, here with the getter of surfaceAccent.
 */
@JvmName("surfaceAccentOf")
fun Colors.getSurfaceAccent(): Color = dividerColor()
