/*
 * Draws one snackbar as a full-width themed row: the message takes the spare width, and a bold
 * action button follows only when the data has an action label. Tapping the button calls
 * performAction on that SnackbarData, which reports the action to the caller of showSnackbar.
 */
package ui.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import theme.AppColors
import theme.AppTypography
import theme.DimensionTokens

@Composable
fun HbSnackbar(
    modifier: Modifier = Modifier,
    snackbarData: SnackbarData
) {
    Row(
        modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 64.dp)
            .wrapContentHeight()
            .background(AppColors.snackbarBackgroundColor(colors = MaterialTheme.colors))
            .padding(DimensionTokens.dimensions.medium),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight makes the row measure the button first and give the text whatever width remains,
        // so a long message wraps instead of pushing the button out.
        Text(
            text = snackbarData.message,
            modifier = Modifier.weight(1f),
            color = AppColors.primaryTextColorInverse(colors = MaterialTheme.colors),
            style = AppTypography.bodyStyle(typography = MaterialTheme.typography)
        )
        // Copied to a local because a property of the SnackbarData interface cannot be smart-cast
        // to non-null.
        val actionLabel = snackbarData.actionLabel
        if (actionLabel != null) {
            // Overrides the row's vertical centring for the button alone, keeping it at the bottom
            // beside a multi-line message.
            TextButton(
                modifier = Modifier
                    .padding(start = DimensionTokens.dimensions.medium)
                    .align(Alignment.Bottom),
                onClick = { snackbarData.performAction() },
                colors = ButtonDefaults.textButtonColors(
                    contentColor = AppColors.hbOrangeColor(MaterialTheme.colors)
                )
            ) {
                Text(
                    text = actionLabel,
                    fontWeight = FontWeight.Bold,
                    style = AppTypography.defaultStyle(typography = MaterialTheme.typography)
                )
            }
        }
    }
}
