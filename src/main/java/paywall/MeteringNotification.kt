/*
 * Shows a banner with text from a string resource. An ElevatedBox wraps a full-width row in the
 * theme's hbOrangeLightColor. The row is padded from the theme dimensions and holds the text
 * centred vertically, in black, using the notificationText style.
 */
package paywall

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.common.compose.ElevatedBox
import theme.blackColor
import theme.dimensions
import theme.hbOrangeLightColor
import theme.notificationText

@Composable
fun MeteringNotification(
    @StringRes textRes: Int,
    modifier: Modifier = Modifier,
) {
    ElevatedBox(modifier = modifier) {
        val background = MaterialTheme.colors.hbOrangeLightColor()

        // Background and defaultMinSize come before padding, so the colour fills the padded area
        // and the 44dp minimum height includes the vertical padding. With dim10 on each side, the
        // text gets the remaining height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(background)
                .defaultMinSize(minHeight = 44.dp)
                .padding(
                    horizontal = MaterialTheme.dimensions().dim20,
                    vertical = MaterialTheme.dimensions().dim10
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(textRes),
                style = MaterialTheme.typography.notificationText(),
                color = MaterialTheme.colors.blackColor(),
            )
        }
    }
}
