/*
 * Renders a bookmark icon button that briefly grows when tapped. BookmarkButton holds an
 * isAnimated flag that drives a scale animation toward scaleFactor, runs the caller's action, then
 * launches a coroutine that clears the flag after onClickDuration so the icon shrinks back.
 * BookmarkIcon chooses the drawable and content description from isBookmarked.
 */
package news.teaser

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.prirador.live.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.AppColors

@Composable
fun BookmarkButton(
    isBookmarked: Boolean,
    iconSize: Dp = 24.dp,
    tint: Color = AppColors.primaryTextColor(colors = MaterialTheme.colors),
    scaleFactor: Float = 1.5f,
    onClickDuration: Int = 200,
    onClickAction: () -> Unit
) {
    // Survives recomposition; only the click lambda sets it true and the delayed coroutine resets
    // it.
    var isAnimated by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // With defaults, a tap scales from 1 to 1.5 over 200 ms, then back to 1 over another 200 ms
    // using the same tween.
    val scale = animateFloatAsState(
        targetValue = if (isAnimated) scaleFactor else 1f,
        animationSpec = tween(
            durationMillis = onClickDuration
        ),
        label = ""
    )

    // Keyed on its captures so a new action or duration rebuilds the lambda instead of keeping the
    // old one.
    val onButtonClick = remember(scope, onClickAction, onClickDuration) {
        {
            isAnimated = true
            onClickAction()
            scope.launch {
                // Each tap launches its own reset, so with repeated taps the earliest pending
                // reset clears the flag.
                delay(onClickDuration.toLong())
                isAnimated = false
            }
            // returns Unit so the lambda fits IconButton's onClick
            Unit
        }
    }
    // Size applies only when iconSize is specified; scale only changes drawing, not the measured
    // layout size.
    IconButton(
        onClick = onButtonClick,
        modifier = Modifier
            .wrapContentSize()
            .then(if (iconSize != Dp.Unspecified) Modifier.size(iconSize) else Modifier)
            .scale(scale.value)
    ) {
        BookmarkIcon(
            isBookmarked,
            tint
        )
    }
}

@Composable
private fun BookmarkIcon(
    isBookmarked: Boolean,
    tint: Color
) {
    val iconId = if (isBookmarked) {
        R.drawable.ic_article_bookmark_active
    } else {
        R.drawable.ic_article_bookmark_inactive
    }
    Icon(
        painter = painterResource(iconId),
        contentDescription =
        if (isBookmarked) {
            stringResource(R.string.content_description_unbookmark_button)
        } else {
            stringResource(R.string.content_description_bookmark_button)
        },
        tint = tint
    )
}
