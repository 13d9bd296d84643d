/*
 * Immutable delete-dialog state for downloaded podcasts; every field starts false or null.
 */
package podcast

data class DownloadPodcastState(
    val shouldShowDeleteDialog: Boolean = false,
    val deletablePodcastId: String? = null,
    val shouldDeletePodcast: Boolean = false
)
