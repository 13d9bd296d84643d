/*
 * Shows the tracking logs from TrackingLogViewModel in a themed Compose screen. Search text goes
 * to applyFilter, clearing calls resetFilter, and back closes the activity.
 */
package com.prirador.live.ui._common

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ui.base.PortraitEdgeToEdgeActivity
import com.prirador.live.data.models.helpscout.TrackingLogVO
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.tables.TrackingLogScreen
import theme.AppTheme
import trackinglog.TrackingLogViewModel

class TrackingLogActivity : PortraitEdgeToEdgeActivity(edgeToEdge = true) {

    private val viewModel: TrackingLogViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                // Collects the filtered list only while the lifecycle is active, and recomposes
                // the screen on each new list.
                val logs = viewModel.filteredLogs.collectAsStateWithLifecycle().unwrap()
                TrackingLogScreen(
                    list = logs,
                    onSearch = viewModel::applyFilter,
                    onClearLogs = viewModel::resetFilter,
                    onBack = { finish() })
            }
        }

    }

    /**
     * Reads the current value; each entry pairs an Int with a log.
     */
    private fun State<List<Pair<Int, TrackingLogVO>>>.unwrap() = this.value
}
