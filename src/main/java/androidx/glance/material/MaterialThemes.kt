/*
 * Builds Glance colour providers from Material Colors, giving each Glance colour role a Material
 * colour where one exists. The one-argument overload wraps a single Colors value per role, while
 * the two-argument overload pairs the light and dark Colors value for each role, so a role can
 * change colour with the mode. Both overloads map surface to primarySurface and widgetBackground
 * to background. For example, with a light Colors object, primarySurface yields its primary
 * colour, but with a dark one it yields its surface colour. Container, tertiary, surfaceVariant,
 * outline and inverse roles have no Material counterpart and receive ColorNotDefined for both day
 * and night.
 */
package androidx.glance.material

import androidx.compose.material.Colors
import androidx.compose.material.primarySurface
import androidx.compose.ui.graphics.Color
import androidx.glance.color.ColorProvider
import androidx.glance.color.ColorProviders
import androidx.glance.color.colorProviders
import androidx.glance.unit.ColorProvider

/**
 * Used for every Glance role that Material Colors cannot supply, and passed as both the day and
 * the night colour. Such a role therefore renders magenta in either mode instead of taking on any
 * colour from the theme, which makes an unmapped role easy to spot on screen.
 */
private val ColorNotDefined = Color.Magenta

/**
 * Creates [ColorProviders] implementation from material [Colors] values. Colors for which there is
 * no similar concept remains [ColorNotDefined].
 */
fun ColorProviders(colors: Colors) = colorProviders(
    primary = ColorProvider(color = colors.primary),
    onPrimary = ColorProvider(color = colors.onPrimary),
    primaryContainer = ColorProvider(ColorNotDefined, ColorNotDefined),
    onPrimaryContainer = ColorProvider(ColorNotDefined, ColorNotDefined),
    secondary = ColorProvider(color = colors.secondary),
    onSecondary = ColorProvider(color = colors.onSecondary),
    secondaryContainer = ColorProvider(ColorNotDefined, ColorNotDefined),
    onSecondaryContainer = ColorProvider(ColorNotDefined, ColorNotDefined),
    tertiary = ColorProvider(ColorNotDefined, ColorNotDefined),
    onTertiary = ColorProvider(ColorNotDefined, ColorNotDefined),
    tertiaryContainer = ColorProvider(ColorNotDefined, ColorNotDefined),
    onTertiaryContainer = ColorProvider(ColorNotDefined, ColorNotDefined),
    error = ColorProvider(color = colors.error),
    onError = ColorProvider(color = colors.onError),
    errorContainer = ColorProvider(ColorNotDefined, ColorNotDefined),
    onErrorContainer = ColorProvider(ColorNotDefined, ColorNotDefined),
    background = ColorProvider(color = colors.background),
    onBackground = ColorProvider(color = colors.onBackground),
    surface = ColorProvider(color = colors.primarySurface),
    onSurface = ColorProvider(color = colors.onSurface),
    surfaceVariant = ColorProvider(ColorNotDefined, ColorNotDefined),
    onSurfaceVariant = ColorProvider(ColorNotDefined, ColorNotDefined),
    outline = ColorProvider(ColorNotDefined, ColorNotDefined),

    inverseOnSurface = ColorProvider(ColorNotDefined, ColorNotDefined),
    inverseSurface = ColorProvider(ColorNotDefined, ColorNotDefined),
    inversePrimary = ColorProvider(ColorNotDefined, ColorNotDefined),
    widgetBackground = ColorProvider(color = colors.background),
)

/**
 * Creates [ColorProviders] implementation from two material [Colors], one that will be used in
 * light mode and one for dark mode. Colors for which there is no similar concept remains
 * [ColorNotDefined] in both day and night mode.
 */
fun ColorProviders(
    light: Colors,
    dark: Colors
): ColorProviders = colorProviders(
    primary = ColorProvider(light.primary, dark.primary),
    onPrimary = ColorProvider(light.onPrimary, dark.onPrimary),
    primaryContainer = ColorProvider(ColorNotDefined, ColorNotDefined),
    onPrimaryContainer = ColorProvider(ColorNotDefined, ColorNotDefined),
    secondary = ColorProvider(light.secondary, dark.secondary),
    onSecondary = ColorProvider(light.onSecondary, dark.onSecondary),
    secondaryContainer = ColorProvider(ColorNotDefined, ColorNotDefined),
    onSecondaryContainer = ColorProvider(ColorNotDefined, ColorNotDefined),
    tertiary = ColorProvider(ColorNotDefined, ColorNotDefined),
    onTertiary = ColorProvider(ColorNotDefined, ColorNotDefined),
    tertiaryContainer = ColorProvider(ColorNotDefined, ColorNotDefined),
    onTertiaryContainer = ColorProvider(ColorNotDefined, ColorNotDefined),
    error = ColorProvider(light.error, dark.error),
    onError = ColorProvider(light.onError, dark.onError),
    errorContainer = ColorProvider(ColorNotDefined, ColorNotDefined),
    onErrorContainer = ColorProvider(ColorNotDefined, ColorNotDefined),
    background = ColorProvider(light.background, dark.background),
    onBackground = ColorProvider(light.onBackground, dark.onBackground),
    surface = ColorProvider(light.primarySurface, dark.primarySurface),
    onSurface = ColorProvider(light.onSurface, dark.onSurface),
    surfaceVariant = ColorProvider(ColorNotDefined, ColorNotDefined),
    onSurfaceVariant = ColorProvider(ColorNotDefined, ColorNotDefined),
    outline = ColorProvider(ColorNotDefined, ColorNotDefined),

    inverseOnSurface = ColorProvider(ColorNotDefined, ColorNotDefined),
    inverseSurface = ColorProvider(ColorNotDefined, ColorNotDefined),
    inversePrimary = ColorProvider(ColorNotDefined, ColorNotDefined),
    widgetBackground = ColorProvider(light.background, dark.background),
)
