/*
 * Shows a paywall card whose content follows the paywall's web state: a centred spinner while
 * loading, the already-built WebView on success, and nothing for any other state. The WebView is
 * created elsewhere and carried inside the Success state. prepareWebView therefore detaches it
 * from any earlier parent before embedding it, then tints it with the card background.
 */
package paywall

import app.analytics.AnalyticsFacade
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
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
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import theme.AppColors

@Composable
fun WebViewPaywall(
    webState: PaywallState,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Keyed on the web state, so the analytics call fires on first composition and again each time
    // the state changes to an unequal value.
    LaunchedEffect(webState.webState) {
        AnalyticsFacade.trackLogout(context)
    }
    Column(
        modifier =
            modifier.fillMaxWidth()
                .wrapContentHeight()
                .background(
                    AppColors.backgroundCardColor(MaterialTheme.colors),
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when (webState.webState) {
            PaywallState.WebState.Loading ->
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) { CircularProgressIndicator() }

            is PaywallState.WebState.Success -> {
                val webView = (webState.webState as PaywallState.WebState.Success).webView
                // Resolved here because the AndroidView factory is not a composable scope and
                // cannot read MaterialTheme.
                val backgroundColor = AppColors.backgroundCardColor(MaterialTheme.colors).toArgb()
                Box(modifier = Modifier) {
                    // The factory runs only when this AndroidView enters composition, and there is
                    // no update block, so a later colour change is not reapplied to the same view.
                    AndroidView(
                        factory = { context ->
                            prepareWebView(
                                view = webView,
                                color = backgroundColor,
                                context = context,
                            )
                        },
                    )
                }
            }
            else -> {}
        }
    }
}

// Detaches the WebView from a previous parent so it can be attached again.
private fun prepareWebView(
    view: WebView,
    color: Int,
    context: Context,
): WebView {
    (view.parent as? ViewGroup)?.let { viewGroup ->
        Firebase.crashlytics.log("WebViewPaywall: View already has parent, removing")
        // Android throws IllegalStateException when adding a view that already has a parent, which
        // happens when the same WebView is shown again.
        viewGroup.removeView(view)
    }
    view.setBackgroundColor(color)
    return view
}
