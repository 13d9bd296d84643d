/*
 * Shows a centred error title above a retry text button, full width with 16 dp padding; pressing
 * the button only calls onMessageStateChange, so any reloading is up to the caller.
 */
package webview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.prirador.live.R

/** Inline message for a web page that failed to load; the button asks the caller to retry. */
@Composable
fun LoadingErrorMessage(onMessageStateChange: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(id = R.string.error_screen_title))
        // The callback is passed straight through, so each press calls it and this composable
        // holds no state of its own.
        TextButton(onClick = onMessageStateChange) {
            Text(text = stringResource(id = R.string.error_screen_text_button_retry))
        }
    }
}
