package theme

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

/**
 * The icons the compose bars draw. The tree holds no fullscreen-exit art: FullscreenExit draws the
 * core close icon as its placeholder.
 */
object AppIcons {
    @Composable
    fun FullscreenExit() {
        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
    }
}
