/*
 * Immutable flags and a nullable podcast id for showing a delete dialog and deleting a podcast.
 */
package podcast.ui

data class DownloadPodcastState(
    val shouldShowDeleteDialog: Boolean,
    val deletablePodcastId: String?,
    val shouldDeletePodcast: Boolean
)
