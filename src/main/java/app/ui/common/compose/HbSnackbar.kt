/*
 * Draws a snackbar row from Material SnackbarData, with the message on the left and, when the data
 * carries an action label, a text button that performs the action. Background and message colours
 * swap between the light and dark themes so the text keeps its contrast against the panel.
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
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.bodySmall
import app.theme.textSecondary

@Composable
fun HbSnackbar(modifier: Modifier = Modifier, data: SnackbarData) {
    val colors = MaterialTheme.colors
    // The row is at least 64dp tall and grows with wrapContentHeight when the message needs more
    // lines.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 64.dp)
            .wrapContentHeight()
            .background(
                if (colors.isLight) AppColors.steelBlue else AppColors.lightBeige

            )
            .padding(AppDimens().contentPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the message all the width the button leaves, so long text wraps instead
        // of pushing the button off the row.
        Text(
            modifier = Modifier.weight(1f),
            text = data.message,
            style = MaterialTheme.typography.bodySmall,
            color = if (MaterialTheme.colors.isLight) AppColors.colorWhite else AppColors.colorBlack
        )
        data.actionLabel?.let {
            // Aligned to the bottom so that, on a multi-line message, the button sits by the last
            // line; tapping calls performAction, so showSnackbar reports the action as performed.
            TextButton(
                modifier = Modifier
                    .padding(start = AppDimens().contentPadding)
                    .align(Alignment.Bottom),
                colors = ButtonDefaults.textButtonColors(
                    contentColor = MaterialTheme.colors.textSecondary
                ),
                onClick = data::performAction
            ) {
                Text(text = it)
            }
        }
    }
}
