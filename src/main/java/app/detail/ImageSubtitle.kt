package app.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.shadeColor
import theme.subtitleStyle
import theme.tertiaryTextColor
import ui.common.compose.AnnotatedTextView

@Composable
fun ImageSubtitle(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    onNavigation: (postData: String) -> Unit,
    onTrackEvent: (event: String) -> Unit,
    onShowPaywall: (campaignId: String) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Null and empty titles are both skipped, so no blank row is laid out. The orEmpty below
        // only satisfies the nullable type and never yields an empty string here.
        if (title.isNullOrEmpty().not()) {
            // Plain taps are ignored. Annotated parts of the title pass navigation data, fallback
            // events and paywall campaign ids up to the caller.
            AnnotatedTextView(
                text = title.orEmpty(),
                color = MaterialTheme.colors.tertiaryTextColor,
                fontSize = MaterialTheme.typography.subtitleStyle.fontSize,
                onClick = {},
                onNavigation = { onNavigation(it) },
                onFallback = { onTrackEvent(it) },
                onShowPaywall = { onShowPaywall(it) }
            )
        }
        // A null or empty subtitle adds nothing to the column.
        if (subtitle.isNullOrEmpty().not()) {
            Text(
                text = subtitle.orEmpty(),
                color = MaterialTheme.colors.shadeColor,
                style = MaterialTheme.typography.subtitleStyle
            )
        }
    }
}
