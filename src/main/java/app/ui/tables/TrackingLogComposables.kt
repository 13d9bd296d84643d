/*
 * Exposes a filter label and a close icon as composable lambdas, each calling a private composable
 * that reads its string or drawable resource.
 */
package app.ui.tables

import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.prirador.live.R

object TrackingLogComposables {

    val filterLabel: @Composable () -> Unit = { composeFilterLabel() }

    val closeIcon: @Composable () -> Unit = { composeCloseIcon() }

    @Composable
    private fun composeFilterLabel() {
        Text(text = stringResource(id = R.string.filter_logs))
    }

    @Composable
    private fun composeCloseIcon() {
        Image(
            painter = painterResource(id = R.drawable.ic_buttonclose),
            contentDescription = "")
    }
}
