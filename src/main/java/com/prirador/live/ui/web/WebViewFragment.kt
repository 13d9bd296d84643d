/*
 * Shows a web page named by the navigation arguments, with an audio player, a bottom app bar and
 * either a titled toolbar or a close button. createContentView inflates the layout and binds its
 * views one by one, then takes the view model from the web view itself. onViewCreated sets up the
 * toolbar, wires back navigation and, while resumed, collects toolbar clicks and web loading
 * states before it loads the URL. binding and viewModel are lateinit and must be set by
 * createContentView before onViewCreated reads them.
 */
package com.prirador.live.ui.web

import kotlinx.coroutines.flow.distinctUntilChanged
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import audioplayer.AudioPlayerViewModel
import ui.base.BaseFragment
import ui.common.compose.HbBottomAppBar
import com.prirador.live.R
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.ui._common.HbWebView
import com.prirador.live.ui._common.ToolbarView
import com.prirador.live.ui.audio.AudioPlayerView
import com.prirador.live.util.extensions.applyEdgeToEdge
import com.prirador.live.util.extensions.hide
import com.prirador.live.util.extensions.show
import com.prirador.live.util.extensions.showIf
import databinding.WebViewBinding
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import util.launchOnLifecycle
import navargs.WebViewArgs
import org.koin.android.ext.android.inject
import app.toolbar.ToolbarState
import app.toolbar.ToolbarViewModel
import webview.LoadingState
import app.webview.WebViewModel

class WebViewFragment : BaseFragment() {

    private val contentViewModel: ToolbarViewModel by inject()

    private val appSettings: AudioPlayerViewModel by inject()

    private val navArgs by navArgs<WebViewArgs>()
    private lateinit var binding: WebViewBinding
    private lateinit var viewModel: WebViewModel

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_webview, null, false)
        // id of the child view looked up last, reported if it is missing
        var missingId = R.id.audioPlayer
        // Each lookup is nested in the one before, so the first absent view decides the id in the
        // exception; if the toolbar is missing, missingId is R.id.toolbar when the throw below
        // runs.
        val audioPlayer = ViewBindings.findChildViewById<AudioPlayerView>(view, R.id.audioPlayer)
        if (audioPlayer != null) {
            missingId = R.id.bottomAppBar
            val bottomAppBar = ViewBindings.findChildViewById<HbComposeView>(view, R.id.bottomAppBar)
            if (bottomAppBar != null) {
                missingId = R.id.closeButton
                val closeButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.closeButton)
                if (closeButton != null) {
                    // The cast runs only once three child views are found; a root that is not a
                    // RelativeLayout throws ClassCastException instead of the missing-view error.
                    val root = view as RelativeLayout
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<ToolbarView>(view, R.id.toolbar)
                    if (toolbar != null) {
                        missingId = R.id.webView
                        val webView = ViewBindings.findChildViewById<HbWebView>(view, R.id.webView)
                        if (webView != null) {
                            binding = WebViewBinding(root, audioPlayer, bottomAppBar, closeButton, toolbar, webView)
                            // Loading states are read from the model of this same web view, which
                            // the loadUrl call below drives.
                            viewModel = webView.viewModel

                            binding.audioPlayer.setCoreNavPlayer(false)

                            return binding.root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyEdgeToEdge(requireActivity(), true)

        // A title equal to "pathPlaceholder" counts as no title, so the toolbar is hidden and the
        // close button navigates up instead.
        val title = navArgs.title.takeIf { it != "pathPlaceholder" }

        if (title == null) {
            binding.toolbar.hide()
            binding.closeButton.show()
            binding.closeButton.setOnClickListener { findNavController().navigateUp() }
        }
        binding.toolbar.showIf(title != null)

        // The title, null when absent, goes into the shared toolbar state that the collector below
        // renders.
        contentViewModel.setState(ToolbarState(false, false, false, null, false, false, title, true))

        binding.bottomAppBar.setContent {
            HbBottomAppBar(
                onBackClick = { findNavController().navigateUp() },
            )
        }

        launchOnLifecycle(Lifecycle.State.RESUMED) {
            launch {
                contentViewModel.state.collect { state ->
                    when {
                        // The state is reset before navigating up, so a close or back flag left in
                        // it is cleared rather than seen again on a later collection; both flags
                        // lead to the same exit.
                        state.onCloseClicked -> { contentViewModel.reset(); findNavController().navigateUp() }
                        state.onBackClicked -> { contentViewModel.reset(); findNavController().navigateUp() }
                    }
                    binding.toolbar.setState(state)
                }
            }
            launch {
                // Only changes of loading state pass, so repeated emissions with the same state do
                // not call the show methods again; an error offers a retry that reloads the web
                // view, and Idle changes nothing.
                viewModel.state.map { it.loadingState }.distinctUntilChanged()
                    .collect { event ->
                        when (event) {
                            LoadingState.Loading -> showLoading()
                            is LoadingState.Error -> showError { binding.webView.reload() }
                            LoadingState.Finished -> showContent()
                            LoadingState.Idle -> Unit
                        }
                    }
            }
        }
        appSettings.updateState()
        // The URL comes from the navigation arguments, and loading starts only after the
        // collectors above are set up.
        binding.webView.loadUrl(navArgs.url)
    }
}
