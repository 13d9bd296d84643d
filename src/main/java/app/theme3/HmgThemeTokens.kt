package app.theme3

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import app.theme4.DimensionTokens
import darkmodedark.Colors3
import darkmodedark.Dimens3
import darkmodelight.Colors4
import darkmodelight.Dimens4
import lightmodedark.Colors1
import ui.theme.Dimens
import lightmodelight.AppDimens
import ui.dimens.Colors2
import thememode.ThemeMode
import thememode.ThemeModeLocals

/**
 * These locals have no default. Reading any of them outside HMGTheme throws.
 */
private val colorDesignTokens = compositionLocalOf<ColorDesignTokens> { error("No LocalColorTokens provided") }

private val dimensionTokens = compositionLocalOf<DimensionTokens> { error("No LocalDimensionTokens provided") }

private val typographyDesignTokens = compositionLocalOf<TextStyleProvider> { error("No LocalTypographyTokens provided") }

// Whether the dark version of the theme is in effect below [HMGTheme].
val isDarkTheme = compositionLocalOf<Boolean> { error("No LocalThemeIsDark provided") }

// The [ThemeMode] in effect below [HMGTheme].
val themeMode = compositionLocalOf<ThemeMode> { error("No LocalThemeMode provided") }

/**
 * Theme wrapper that should be used as the root of all Composables which want
 * to access any tokens from a [MaterialTheme] or this theme.
 *
 * @param themeMode A [ThemeMode] value for Composables to access, used
 * to indicate the selected [ThemeMode] ([ThemeMode.LIGHT] or [ThemeMode.DARK]).
 * If null, the value held by [ThemeModeLocals] is used.
 *
 * @param isDarkTheme A [Boolean] value for Composables to access,
 * used to indicate if Dark version of the theme is enabled or not.
 * If null, the system setting is used.
 *
 * @param content Inner content of the theme. Composables which don't use
 * any token values should not need to be within this wrapper.
 */
@Composable
fun HMGTheme(
    themeMode: ThemeMode?,
    isDarkTheme: Boolean?,
    content: @Composable () -> Unit
) {

    // A null argument falls back to the value held in ThemeModeLocals when this composes.
    val newThemeMode: ThemeMode = themeMode ?: ThemeModeLocals.state.value
    // A null argument follows the system dark setting.
    val newThemeIsDarkMode: Boolean = isDarkTheme ?: isSystemInDarkTheme()

    val colorTokens: ColorDesignTokens
    // This local shadows the file-level dimensionTokens. The provider below therefore names the
    // locals with full package paths.
    val dimensionTokens: DimensionTokens
    val typographyTokens: TextStyleProvider
    // The mode and dark flag pick one of four sets. For example, LIGHT with dark gives Colors1,
    // Dimens and Typography1, and DARK without dark gives Colors4, Dimens4 and AppTypography.
    // Every branch must assign all three vals.
    when (newThemeMode) {
        ThemeMode.LIGHT -> {
            if (newThemeIsDarkMode) {
                colorTokens = Colors1
                dimensionTokens = Dimens
                typographyTokens = Typography1
            } else {
                colorTokens = Colors2
                dimensionTokens = AppDimens
                typographyTokens = Typography2
            }
        }

        ThemeMode.DARK -> {
            if (newThemeIsDarkMode) {
                colorTokens = Colors3
                dimensionTokens = Dimens3
                typographyTokens = Typography3
            } else {
                colorTokens = Colors4
                dimensionTokens = Dimens4
                typographyTokens = AppTypography
            }
        }
    }

    // The qualified names reach the file-level locals, which the parameters and locals share names
    // with.
    CompositionLocalProvider(
        app.theme3.colorDesignTokens provides colorTokens,
        app.theme3.dimensionTokens provides dimensionTokens,
        app.theme3.typographyDesignTokens provides typographyTokens,
        app.theme3.themeMode provides newThemeMode,
        app.theme3.isDarkTheme provides newThemeIsDarkMode
    ) {
        content()
    }
}

/**
 * Returns the color design tokens provided by [HMGTheme].
 */
@Composable
fun getColorDesignTokens(materialTheme: MaterialTheme): ColorDesignTokens {
    // Returns the tokens of the nearest enclosing HMGTheme, or throws if there is none.
    return colorDesignTokens.current
}

/**
 * Returns the typography design tokens provided by [HMGTheme].
 */
@Composable
fun getTypographyDesignTokens(materialTheme: MaterialTheme): TextStyleProvider {
    // Returns the tokens of the nearest enclosing HMGTheme, or throws if there is none.
    return typographyDesignTokens.current
}
