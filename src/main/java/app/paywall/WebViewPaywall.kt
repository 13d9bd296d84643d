/*
 * Renders the paywall from state.webState inside a brand-colored column. It shows a centered
 * spinner while the state is Loading, the supplied WebView once it is Success, and nothing for any
 * other value, including null. Each change of webState first clears focus from the hosting
 * activity's focused view.
 */
package app.paywall

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.theme.brandColor

@Composable
fun WebViewPaywall(
    state: PaywallState,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Keyed on webState, so this effect reruns on every change to it. If the context is not an
    // Activity, or no view has focus, nothing happens.
    LaunchedEffect(key1 = state.webState) {
        (context as? Activity)?.currentFocus?.clearFocus()
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(MaterialTheme.colors.brandColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Binding webState to a local value lets the is Success branch smart-cast it and read
        // webView.
        when (val webState = state.webState) {
            Loading -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
            is Success -> {
                val webView = webState.webView
                // toArgb turns the Compose color into the int that the Android View API expects.
                val backgroundColor = MaterialTheme.colors.brandColor.toArgb()
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The factory returns the existing WebView instead of creating a new one, and
                    // gives it the column's background color. It runs only when this AndroidView
                    // enters composition.
                    AndroidView(factory = {
                        webView.apply { setBackgroundColor(backgroundColor) }
                    })
                }
            }
            else -> {}
        }
    }
}
