/*
 * Opens the delete-podcast dialog only when the emitted download state requests it and also
 * carries a non-null deletable podcast id.
 */
package com.prirador.live

import podcast.DownloadPodcastState
import kotlinx.coroutines.flow.FlowCollector

internal class ReadyStateCollector(private val activity: MainActivity) : FlowCollector<DownloadPodcastState> {
    override suspend fun emit(value: DownloadPodcastState) {
        if (value.shouldShowDeleteDialog && value.deletablePodcastId != null) {
            activity.showDeletePodcastDialog()
        }
    }
}
