package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The spacing tokens of app.theme.AppDimens under the names this package's callers use.
 */
class AppDimens : app.theme.AppDimens() {
    val paddingM: Dp = 15.dp

    companion object {
        val elevation: Dp get() = 5.dp
        @JvmStatic fun of(theme: MaterialTheme): AppDimens = AppDimens()
        @JvmStatic fun getDimensions(theme: MaterialTheme): AppDimens = AppDimens()
    }
}

class ThemeDimens : app.theme.AppDimens() {
    val spacingMedium: Dp = 15.dp
    val spacingLarge: Dp = 20.dp
    val paddingSmall: Dp = 5.dp
    val paddingMedium: Dp = 10.dp
    val listPadding: Dp = 20.dp

    companion object {
        @JvmStatic fun current(theme: MaterialTheme): ThemeDimens = ThemeDimens()
    }
}

/**
 * Height and elevation of the top app bars.
 */
data class TopBarDimens(val height: Dp = 56.dp, val elevation: Dp = 5.dp)

val MaterialTheme.dimens: ThemeDimens get() = ThemeDimens()
val MaterialTheme.spacing: ThemeDimens get() = ThemeDimens()
