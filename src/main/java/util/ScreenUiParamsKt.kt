/*
 * Works out layout parameters from device type and orientation inside Compose. Landscape gets the
 * wider content cap, tablets get the larger top padding, and only a tablet in landscape gets the
 * wide side padding.
 */
package util

import android.content.res.Configuration
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.prirador.live.util.extensions.isTablet
import theme.dimensions

/**
 * Content-width caps; rememberScreenUiParams picks one by orientation alone, whether or not the
 * device is a tablet.
 */
private val landscapeMaxWidth = 482.dp
private val portraitMaxWidth = 354.dp
private val tabletLandscapeHorizontalPadding = 190.dp

@Composable
fun rememberScreenUiParams(): ScreenUiParams {
    val isTablet = isTablet()
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val maxWidth =
        if (isLandscape) {
            landscapeMaxWidth
        } else {
            portraitMaxWidth
        }

    val topPadding =
        if (isTablet) {
            MaterialTheme.dimensions.dim40
        } else {
            MaterialTheme.dimensions.dim20
        }

    val horizontalPadding =
        if (isTablet && isLandscape) {
            tabletLandscapeHorizontalPadding
        } else {
            MaterialTheme.dimensions.dim20
        }

    // Keyed on isTablet and configuration, so a rotation or other configuration change rebuilds
    // the object; otherwise the first one is kept across recompositions.
    return remember(isTablet, configuration) {
        ScreenUiParams(
            isTablet = isTablet,
            isLandscape = isLandscape,
            maxWidth = maxWidth,
            topPadding = topPadding,
            horizontalPadding = horizontalPadding,
        )
    }
}
