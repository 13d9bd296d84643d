/*
 * Supplies design tokens for the active app variant and for light or dark mode through composition
 * locals, and reads them back as MaterialTheme extension properties. HMGTheme picks one color,
 * dimension and typography set, provides them along with the resolved variant and dark flag, then
 * renders content inside MaterialTheme. Reading a token outside HMGTheme falls through to the
 * local's default factory, which throws.
 */
package app.theme2

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf

import app.colors.ColorPalette
import app.colors.FontSizes
import app.theme3.AppColors as DarkAppColors
import app.ui.theme.AppColors
import app.ui.theme.Dimens
import app.menu.MenuState
import app.menu.MenuStateDefaults
import app.theme4.DarkColorPalette
import app.theme4.DarkFontSizes

/**
 * compositionLocalOf tracks reads, so when the provided scheme changes, only composables that read
 * it recompose.
 */
private val LocalColorDesignTokens = compositionLocalOf<ColorScheme> {
    error("Not provided")
}

private val LocalDimensionDesignTokens = compositionLocalOf<DimensionTokens> {
    error("Not provided")
}

private val LocalTypographyTokens = compositionLocalOf<TypographyTokens> {
    error("TypographyTokens not provided. Make sure you are inside an AppTheme.")
}

val MaterialTheme.colorDesignTokens: ColorScheme
    @Composable
    @ReadOnlyComposable
    get() = LocalColorDesignTokens.current

val MaterialTheme.dimensionDesignTokens: DimensionTokens
    @Composable
    @ReadOnlyComposable
    get() = LocalDimensionDesignTokens.current

val MaterialTheme.typographyDesignTokens: TypographyTokens
    @Composable
    @ReadOnlyComposable
    get() = LocalTypographyTokens.current

private val LocalAppType = compositionLocalOf<MenuState> {
    error("AppType not provided. Make sure you are inside an AppTheme.")
}

private val LocalIsDarkTheme = compositionLocalOf<Boolean> {
    error("IsDarkTheme not provided. Make sure you are inside an AppTheme.")
}

@Composable
fun HMGTheme(
    menuState: MenuState? = null,
    darkTheme: Boolean? = null,
    content: @Composable () -> Unit
) {
    // A null argument falls back to the variant default and the system setting; for example,
    // HMGTheme(darkTheme = false) with no menuState uses MenuStateDefaults.defaultAppType() in
    // light mode.
    val resolvedAppType = menuState ?: MenuStateDefaults.defaultAppType()
    val isDarkTheme = darkTheme ?: isSystemInDarkTheme()

    val colorTokens: ColorScheme
    val dimensionTokens: DimensionTokens
    val typographyTokens: TypographyTokens

    // The three vals are assigned only inside this when, so it must cover every MenuState; a new
    // variant needs its own branch here or the vals are not definitely assigned and this will not
    // compile.
    when (resolvedAppType) {
        MenuState.PRIRADOR -> {
            if (isDarkTheme) {
                colorTokens = DarkAppColors
                // Both PRIRADOR modes share Dimens, while WIWO switches between FontSizes and
                // DarkFontSizes for its dimension tokens.
                dimensionTokens = Dimens
                typographyTokens = AppTypographyDark
            } else {
                colorTokens = AppColors
                dimensionTokens = Dimens
                typographyTokens = AppTypography
            }
        }
        MenuState.WIWO -> {
            if (isDarkTheme) {
                colorTokens = DarkColorPalette
                dimensionTokens = DarkFontSizes
                typographyTokens = WiwoTypographyDark
            } else {
                colorTokens = ColorPalette
                dimensionTokens = FontSizes
                typographyTokens = WiwoTypography
            }
        }
    }

    CompositionLocalProvider(
        LocalColorDesignTokens provides colorTokens,
        LocalDimensionDesignTokens provides dimensionTokens,
        LocalTypographyTokens provides typographyTokens,
        LocalAppType provides resolvedAppType,
        LocalIsDarkTheme provides isDarkTheme,
    ) {
            MaterialTheme(
                content = content
            )
    }
}
