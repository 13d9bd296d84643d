/*
 * Provides the Compose content drawn inside each placeholder teaser: an animated box 80 dp wide
 * and as tall as 14 sp text.
 */
package search

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirador.live.util.extensions.toDp
import ui.common.compose.HbPlaceholderAnimationBox

@Suppress("ktlint:standard:function-naming")
object SearchPlaceholderSingletons {
    @Composable
    fun PlaceholderContent() {
        val fontSize = 14.sp
        val teaserWidth = 80.dp

        HbPlaceholderAnimationBox(
            modifier = Modifier.size(width = teaserWidth, height = fontSize.toDp()),
        )
    }

    /**
     * Held as one val, so every teaser gets the same lambda instance rather than a new one per
     * access.
     */
    val PlaceholderComposable: @Composable () -> Unit = { PlaceholderContent() }
}
