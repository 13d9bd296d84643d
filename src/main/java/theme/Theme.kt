/*
 * Composable theme entry points for app screens and Glance widgets. PriradorTheme picks dark or
 * light Material colors from the app's own dark-mode setting and wraps the content in HMGTheme
 * with the same flag. AppTheme and Glance are short aliases.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.glance.GlanceTheme
import app.theme2.HMGTheme
import com.prirador.live.util.helper.UIHelper

@Composable
fun PriradorGlanceTheme(content: @Composable () -> Unit) {
    GlanceTheme(colors = GlanceColors.colorProviders, content = content)
}

@Composable
fun PriradorTheme(
    darkTheme: Boolean = MaterialTheme.isAppDarkTheme,
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = if (darkTheme) AppColors.darkColors() else AppColors.lightColors(),
        content = {
            HMGTheme(darkTheme = darkTheme, content = content)
        }
    )
}

val MaterialTheme.isAppDarkTheme: Boolean
    @Composable
    get() {
        // previews have no app settings, so they follow the system setting
        return if (LocalInspectionMode.current) isSystemInDarkTheme()
        else UIHelper.isDarkModeEnabled(LocalContext.current)
    }

/**
 * Without the JvmName, this function and the property getter would both compile to isAppDarkTheme
 * with the same receiver and clash.
 */
@Composable
@JvmName("isAppDarkThemeCall")
fun MaterialTheme.isAppDarkTheme(): Boolean = isAppDarkTheme

@Composable
fun AppTheme(content: @Composable () -> Unit) = PriradorTheme(content = content)

@Composable
fun Glance(content: @Composable () -> Unit) = PriradorGlanceTheme(content = content)
