/*
 * Holds one placeholder shape, an HbPlaceholderAnimationBox sized 80.dp by 14.sp passed through
 * toDp. It is offered both as a composable function and as a lambda stored once in the object, so
 * the same lambda instance is always handed out.
 */
package app.teaser

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirador.live.util.extensions.toDp
import ui.common.compose.HbPlaceholderAnimationBox

internal object PlaceholderComposables {

    val placeholderLambda: @Composable () -> Unit = { placeholderContent() }

    @Composable
    fun placeholder() = placeholderContent()

    @Composable
    private fun placeholderContent() = HbPlaceholderAnimationBox(
        Modifier.size(80.dp, 14.sp.toDp())
    )
}
