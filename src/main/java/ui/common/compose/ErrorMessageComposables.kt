/*
 * Renders an error banner: a teal strip pinned to the top of its container below the system bars,
 * holding white message text and an icon button. ErrorMessage also launches a coroutine block
 * built around onAction. AnimatedErrorMessage wraps ErrorMessage in a vertical slide-in.
 */
package ui.common.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.paywall.CoroutineBlock
import app.background.SlideOffsetFunction
import app.theme.AppDimens
import app.theme.bodySmall
import app.theme.midTeal

object ErrorMessageComposables {

    @Composable
    fun ErrorMessage(
        text: String,
        onAction: () -> Unit,
    ) {

        // Effect restarts whenever the message text changes.
        val capturedAction = remember(onAction) {
            // Keyed on onAction, so the block is rebuilt only when the callback changes.
            // LaunchedEffect keys only on text, so a new block on its own does not restart an
            // effect that is already running.
            CoroutineBlock(onAction, null, 13)
        }
        LaunchedEffect(text, block = capturedAction)

        Box(
            contentAlignment = Alignment.TopCenter,
        ) {
            // Modifier order matters here. The system-bar insets come before background, so the
            // teal fill stays clear of the status and navigation bars. The later paddings sit
            // inside the fill. They add vertical padding at both edges but horizontal padding only
            // at the start, so the icon button reaches the end edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(WindowInsets.systemBars.asPaddingValues())
                    .background(MaterialTheme.colors.midTeal)
                    .padding(
                        horizontal = 0.dp,
                        vertical = AppDimens().contentPadding
                    )
                    .padding(
                        start = AppDimens().contentPadding,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    ),
                contentAlignment = Alignment.TopStart

            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the text whatever width is left after the button is
                    // measured, so a long message wraps instead of pushing the button out of the
                    // row.
                    Text(
                        text = text,
                        modifier = Modifier
                            .weight(1f),
                        color = Color.White,
                        style = MaterialTheme.typography.bodySmall
                    )
                    IconButton(
                        onClick = onAction,
                        content = EmptyActions.iconContent,
                    )
                }
            }
        }
    }

    @Composable
    fun AnimatedErrorMessage(
        text: String?,
        visible: Boolean,
        onAction: () -> Unit,
    ) {
        // Only an enter transition is set, so hiding uses AnimatedVisibility's default exit. The
        // offset function is remembered, so recompositions reuse one instance.
        AnimatedVisibility(
            visible = visible,
            enter = slideInVertically(
                animationSpec = tween(
                    durationMillis = 500,
                    delayMillis = 0
                ),
                initialOffsetY = remember { SlideOffsetFunction(14) }
            ),
            content = {
                text?.let {
                    // A null text renders nothing even while visible is true.
                    ErrorMessage(it, onAction)
                }
            }
        )
    }
}
