/*
 * Hosts the offline-mode screen in Compose under the app theme. It feeds the screen the view
 * model's state and turns the screen's events into view model calls or into closing the activity.
 * Offline mode is initialised once, after the content first composes.
 */
package com.prirador.live.ui.settings.offlinemode.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.activity.bridge.OfflineDownloadState
import app.activity.bridge.OfflineModeState
import app.activity.bridge.OfflineModeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.PriradorTheme
import ui.base.PortraitEdgeToEdgeActivity
import ui.offlinemode.compose.OfflineModeScreen

class OfflineModeActivity : PortraitEdgeToEdgeActivity() {

    /**
     * Resolved lazily through Koin on first access. The instance is kept across configuration
     * changes of this activity.
     */
    private val viewModel: OfflineModeViewModel by viewModel()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PriradorTheme {
                // The screen recomposes each time the view model's state flow emits a new value.
                val offlineModeState: OfflineModeState by viewModel.state.collectAsState()
                OfflineModeScreen(
                    state = offlineModeState,
                    // Maps the screen's events to activity and view model actions
                    dispatchEvent = { event ->
                        when (event) {
                            is OfflineDownloadState.IdleState -> {
                                // An idle event closes the screen without calling the view model.
                                finish()
                            }

                            OfflineDownloadState.DownloadingState -> {
                                // A DownloadingState event asks for a full download, while
                                // CompletedState below asks for text only. The two calls differ
                                // only in textOnly.
                                viewModel.startDownload(activity = this@OfflineModeActivity, textOnly = false)
                            }

                            OfflineDownloadState.CompletedState -> {
                                viewModel.startDownload(activity = this@OfflineModeActivity, textOnly = true)
                            }

                            OfflineDownloadState.FailedState -> {
                                // A failed event stops offline mode instead of retrying the
                                // download.
                                viewModel.stopOfflineMode(context = this@OfflineModeActivity)
                            }
                        }
                    }
                )
                // This runs once when the content enters composition, not on each recomposition.
                LaunchedEffect(Unit) {
                    viewModel.initOfflineMode(context = this@OfflineModeActivity)
                }
            }
        }
    }
}
