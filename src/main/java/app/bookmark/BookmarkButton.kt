/*
 * Draws a bookmark icon button whose scale animates from a remembered flag. The click handler
 * built from BookmarkClickAction gets that flag, a coroutine scope and the duration, and
 * animateFloatAsState turns the flag into the scale that the modifier applies.
 */
package app.bookmark

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.iconTint

/**
 * When size is Dp.Unspecified the button keeps its wrapped size. Any other value fixes both of its
 * dimensions.
 */
@Composable
fun BookmarkButton(
    bookmarked: Boolean,
    size: Dp = 24.dp,
    color: Color = MaterialTheme.colors.iconTint,
    bookmarkedScale: Float = 1.5F,
    animationDuration: Int = 200,
    onClick: () -> Unit
) {
    // While this is true the target scale is bookmarkedScale, otherwise 1.0. With the defaults,
    // the icon tweens from 1.0 to 1.5 over 200 ms.
    val runAnimation = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val animatedScale by animateFloatAsState(
        targetValue = if (runAnimation.value) bookmarkedScale else 1.0f,
        animationSpec = tween(durationMillis = animationDuration),
        label = ""
    )

    // The click action is rebuilt only when the scope, onClick or animationDuration changes.
    // Otherwise the same instance is reused across recompositions.
    IconButton(
        onClick = remember(coroutineScope, onClick, animationDuration) {
            BookmarkClickAction(
                onClick = onClick,
                coroutineScope = coroutineScope,
                runAnimation = runAnimation,
                animationDuration = animationDuration
            )
        },
        modifier = Modifier
            .wrapContentSize()
            .then(if (size != Dp.Unspecified) Modifier.size(size) else Modifier)
            .scale(animatedScale),
        content = {
            // The icon body takes the colour as its packed long and runs with this composer.
            BookmarkButtonContent(bookmarked, color.value.toLong()).invoke(currentComposer, 0)
        }
    )
}
