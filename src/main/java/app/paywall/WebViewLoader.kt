package app.paywall

import android.content.Context
import android.webkit.WebView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout

/** Loads the WebView and publishes the outcome to the view model's state */
class WebViewLoader(
    private val viewModel: PaywallViewModel,
    private val context: Context
) {
    /** Load WebView - success with the view, a timeout state, or an error with the exception's message */
    suspend fun load() {
        // The timeout catch must stay before the general catch. TimeoutCancellationException is an
        // Exception, so it would otherwise end up as an Error state.
        try {
            val webView: WebView = withTimeout(LOADING_TIMEOUT) { viewModel.createWebView(context) }
            viewModel.uiState.update { it.copy(webViewState = WebViewState.Success(webView)) }
        } catch (e: TimeoutCancellationException) {
            wn.e.a.d(e)
            // A timeout maps to ClearError, not to Error.
            viewModel.uiState.update { it.copy(webViewState = WebViewState.ClearError) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Unexpected error, show error state
            viewModel.uiState.update { it.copy(webViewState = WebViewState.Error(e.message ?: "Unknown error")) }
        }
    }

    companion object {
        private const val LOADING_TIMEOUT = 3_000L // milliseconds
    }
}
