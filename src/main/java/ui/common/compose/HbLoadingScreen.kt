/*
 * Draws a full-screen loading state: a logo image whose alpha pulses, optionally preceded by a
 * stack of placeholder bars. The animated flag chooses the layout and whether the bars are drawn
 * at all, but the logo fades in both modes. Each bar is an HbPlaceholderAnimationBox with its own
 * colour transition, so the bars and the logo pulse on separate clocks. All of those clocks use a
 * reversing 1000 ms tween.
 */
package ui.common.compose

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.prirador.live.R
import theme.dimensions

@Composable
fun HbLoadingScreen(modifier: Modifier = Modifier, animated: Boolean = true) {
    // Alpha climbs from 0 to 1 in 1000 ms and then, because of Reverse, falls back to 0. One full
    // fade in and out therefore takes 2000 ms, and it repeats for as long as this composable stays
    // in composition.
    val infiniteTransition = rememberInfiniteTransition()
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000),
            repeatMode = RepeatMode.Reverse
        )
    )
    // background comes before statusBarsPadding in the chain, so the colour also fills the area
    // behind the status bar. The content is pushed below the status bar and then inset by dim20 on
    // every side.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .statusBarsPadding()
            .padding(MaterialTheme.dimensions.dim20),
        verticalArrangement = if (animated) Arrangement.Top else Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The bars only stand in for content shape. Their widths are fractions of the padded
        // column: for example, 0.6f of a 300 dp column gives a 180 dp bar. The final dim80 spacer
        // separates the bars from the logo.
        if (animated) {
            Spacer(Modifier.height(56.dp))
            HbPlaceholderAnimationBox(Modifier
                .fillMaxWidth(0.6f)
                .height(12.dp))
            Spacer(Modifier.height(MaterialTheme.dimensions.dim20))
            HbPlaceholderAnimationBox(Modifier
                .fillMaxWidth()
                .height(14.dp))
            Spacer(Modifier.height(MaterialTheme.dimensions.dim10))
            HbPlaceholderAnimationBox(Modifier
                .fillMaxWidth(0.75f)
                .height(14.dp))
            Spacer(Modifier.height(MaterialTheme.dimensions.dim40))
            HbPlaceholderAnimationBox(Modifier
                .fillMaxWidth()
                .height(12.dp))
            Spacer(Modifier.height(MaterialTheme.dimensions.dim10))
            HbPlaceholderAnimationBox(Modifier
                .fillMaxWidth()
                .height(12.dp))
            Spacer(Modifier.height(MaterialTheme.dimensions.dim10))
            HbPlaceholderAnimationBox(Modifier
                .fillMaxWidth()
                .height(12.dp))
            Spacer(Modifier.height(MaterialTheme.dimensions.dim80))
        }
        Image(
            painter = painterResource(id = R.drawable.ic_placeholder),
            contentDescription = stringResource(R.string.content_description_placeholder_logo),
            modifier = Modifier
                .fillMaxWidth()
                .height(MaterialTheme.dimensions.dim80)
                .alpha(alpha)
        )
    }
}
