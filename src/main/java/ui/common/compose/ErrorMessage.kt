/*
 * Shows a dismissable error banner that slides in from the top of the screen and closes itself
 * after a delay. errorMessageAnimatedContent animates visibility and hands any non-null message to
 * errorMessageContent. That function draws the banner below the system bars, with the text and a
 * close button, and starts the dismissal timer. Both the timer and the button report through the
 * same onClose, so the caller, which owns the message and the visible flag, decides what closing
 * means.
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
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay
import theme.dangerColor
import theme.dimensions
import theme.errorMessageStyle

@Composable
@Suppress("LongMethod", "MaxLineLength")
private fun errorMessageContent(
    message: String,
    onClose: () -> Unit
) {
    // Dismisses the message automatically after four seconds
    LaunchedEffect(message) {
        // The effect is keyed on message, so a new message restarts the full four-second wait.
        // Leaving composition cancels the wait before onClose runs.
        delay(4000L)
        onClose()
    }
    Box(
        contentAlignment = Alignment.TopCenter
    ) {
        // System-bar insets are applied as padding before the background, so the danger color
        // starts below the status bar instead of behind it. The vertical and start paddings come
        // after the background and therefore sit inside the colored area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(WindowInsets.systemBars.asPaddingValues())
                .background(MaterialTheme.colors.dangerColor)
                .padding(vertical = MaterialTheme.dimensions.defaultPadding)
                .padding(start = MaterialTheme.dimensions.defaultPadding),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 gives the text all the width left after the icon button, so a long
                // message wraps instead of pushing the button out of the row.
                Text(
                    modifier = Modifier.weight(weight = 1f),
                    text = message,
                    color = Color.White,
                    style = MaterialTheme.typography.errorMessageStyle,
                )
                // The icon has a null content description.
                IconButton(
                    onClick = onClose,
                    content = {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                )
            }
        }
    }
}

@Composable
@Suppress("LongMethod", "MaxLineLength")
fun errorMessageAnimatedContent(
    message: String?,
    visible: Boolean,
    onClose: () -> Unit
) {
    // Only an enter transition is given, so hiding uses the default exit of AnimatedVisibility.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(
            initialOffsetY = { (-it) },
            animationSpec = tween(durationMillis = 500)
        )
    ) {
        // When message is null, nothing is drawn and the auto-dismiss timer never starts, even if
        // visible is true.
        message?.let { errorMessageContent(it, onClose) }
    }
}
