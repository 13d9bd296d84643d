/*
 * Builds a composable lambda that shows one string resource as text in a full-width row on a pale
 * background. The row's modifiers apply in order. The background comes before the padding, so the
 * colour fills the padded area, and the 44 dp minimum height includes that padding.
 */
package app.paywall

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
import app.theme.AppDimens
import app.theme.colorBlack
import app.theme.notificationStyle
import app.theme.paleSand

/** Content of the metering notification: the message in a full-width row on a pale background. */
fun meteringNotificationContent(messageResId: Int): @Composable () -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(MaterialTheme.colors.paleSand)
            .defaultMinSize(minHeight = 44.dp)
            .padding(horizontal = AppDimens().horizontalPadding, vertical = AppDimens().verticalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // stringResource looks up messageResId only when the lambda is composed. An id that names
        // no string resource therefore fails at composition, not when meteringNotificationContent
        // is called.
        Text(
            text = stringResource(messageResId),
            color = MaterialTheme.colors.colorBlack,
            style = MaterialTheme.typography.notificationStyle
        )
    }
}
