/*
 * Wraps a web view with a spinner and an error view, and switches which one is visible based on
 * the web view's view-model loading state. The init block inflates the layout into this frame,
 * finds the three children and builds the binding by hand. It then gives the error view its
 * Compose content. While attached to a window, a coroutine in the view tree's lifecycle scope
 * follows the loading state, and detaching cancels it.
 */
package com.prirador.live.ui._common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.compose.runtime.Composable
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.util.extensions.makeInvisible
import com.prirador.live.util.extensions.show
import com.prirador.live.util.extensions.showIf
import databinding.HbWebViewWithLoadingIndicatorBinding
import ui.common.compose.HbErrorScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import webview.LoadingErrorMessage
import webview.LoadingState

class HbWebLoadingIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding: HbWebViewWithLoadingIndicatorBinding
    private var job: Job? = null

    /**
     * This is read when the error content composes. It is a plain property, not Compose state, so
     * setting it later does not by itself recompose the error view.
     */
    var fullScreenError: Boolean = false

    val webView: HbWebView
        get() = binding.webview

    init {
        // Attaching to this frame makes the inflated views its children, which the lookups below
        // search.
        LayoutInflater.from(context).inflate(R.layout.hb_web_view_with_loading_indicator, this, true)
        // A missing child fails construction at once with the resource name in the message.
        val errorView = ViewBindings.findChildViewById<HbComposeView>(this, R.id.errorView)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.errorView)))
        val loadingIndicator = ViewBindings.findChildViewById<ProgressBar>(this, R.id.loadingIndicator)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.loadingIndicator)))
        val webView = ViewBindings.findChildViewById<HbWebView>(this, R.id.webview)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.webview)))

        binding = HbWebViewWithLoadingIndicatorBinding(
            this,
            errorView,
            loadingIndicator,
            webView
        )
        errorView.setContent {
            renderIndicator()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Cancelling first keeps repeated attaches from leaving two collectors on the same state.
        job?.cancel()
        // With no lifecycle owner in the view tree, the job stays null and visibility is never
        // updated.
        job = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // Only changes in the loading state reach the visibility block, because equal
            // consecutive states are dropped.
            webView.viewModel.state
                .map { it.loadingState }
                .distinctUntilChanged()
                .collectLatest { loadingState ->
                    binding.errorView.showIf(loadingState is LoadingState.Error)
                    binding.loadingIndicator.showIf(loadingState is LoadingState.Loading)
                    // The web view is visible only in Finished; every other state hides it so the
                    // spinner or error shows alone.
                    if (loadingState is LoadingState.Finished) binding.webview.show()
                    else binding.webview.makeInvisible()
                }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Without this, the lifecycle scope would keep collecting until its owner is destroyed,
        // even though the view is gone.
        job?.cancel()
    }

    // Full-screen error or inline message, both retrying by reloading the web view
    @Composable
    private fun renderIndicator() {
        if (fullScreenError) HbErrorScreen(onRetry = { binding.webview.reload() })
        else LoadingErrorMessage(onMessageStateChange = { binding.webview.reload() })
    }
}
