/*
 * Draws an image caption as a column aligned to the top and the start edge. It shows an optional
 * description above an optional credit line. The description goes through AnnotatedTextView, and
 * its article, topic and web callbacks are passed on unchanged to the first, second and third
 * click lambdas. Fallback clicks are ignored.
 */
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
    description: String? = null,
    credit: String? = null,
    onFirstTextClick: (String) -> Unit,
    onSecondTextClick: (String) -> Unit,
    onThirdTextClick: (String) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null or empty description adds nothing, so the credit then sits at the top of the
        // column. orEmpty only narrows the nullable type here.
        if (description.isNullOrEmpty().not()) {
            AnnotatedTextView(
                text = description.orEmpty(),
                color = MaterialTheme.colors.tertiaryTextColor,
                fontSize = MaterialTheme.typography.subtitleStyle.fontSize,
                onFallbackClick = {},
                onOpenArticle = { onFirstTextClick(it) },
                onOpenTopic = { onSecondTextClick(it) },
                onOpenWeb = { onThirdTextClick(it) }
            )
        }
        // The credit follows the same rule and is plain text that cannot be clicked.
        if (credit.isNullOrEmpty().not()) {
            Text(
                text = credit.orEmpty(),
                color = MaterialTheme.colors.shadeColor,
                style = MaterialTheme.typography.subtitleStyle
            )
        }
    }
}
