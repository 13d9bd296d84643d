/*
 * Lays out screen content in a full-size box and overlays a SnackbarHost at the top centre, which
 * renders each snackbar from the given state with HbSnackbar.
 */
package ui.common.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun HbSnackbarContainer(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Content is placed first so that the host, composed after it, draws on top.
        content()
        // Only the top and horizontal safe-drawing insets are applied, keeping the top-anchored
        // snackbar clear of the status bar and cutouts.
        SnackbarHost(
            snackbarHostState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top)),
            snackbar = { HbSnackbar(snackbarData = it) }
        )
    }
}
