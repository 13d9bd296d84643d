/*
 * Fills its area with a colour that moves between the theme's placeholder start and end colours.
 * It shifts one way in 1000 ms and back over the next 1000 ms, repeating while the box stays in
 * composition.
 */
package ui.common.compose

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import theme.placeholderAnimationEndColor
import theme.placeholderAnimationStartColor

@Composable
fun HbPlaceholderAnimationBox(modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition(label = "placeholderTransition")
    val color by infiniteTransition.animateColor(
        initialValue = MaterialTheme.colors.placeholderAnimationStartColor,
        targetValue = MaterialTheme.colors.placeholderAnimationEndColor,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000),
            repeatMode = RepeatMode.Reverse
        ),
        label = "placeholderColorTransition"
    )
    // The Box has no content, so its size comes entirely from the caller's modifier.
    // HbLoadingScreen supplies that size with fillMaxWidth and height.
    Box(modifier = modifier.background(color))
}
