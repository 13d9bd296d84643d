/*
 * Holds the delete-confirmation flow for a downloaded podcast as one immutable state:
 * requestPodcastDeletion opens the dialog for an id, setDeleteConfirmation closes it with the
 * user's answer, and resetDeleteState clears the id and flag once the deletion has been handled.
 */
package podcast

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PodcastDownloadViewModel: ViewModel() {

    private val mutableState = MutableStateFlow(DownloadPodcastState())
    val state = mutableState.asStateFlow()

    /**
     * The default is false, so a call with no argument closes the dialog as a cancel, keeping the
     * id until resetDeleteState.
     */
    fun setDeleteConfirmation(isDeleteConfirm: Boolean = false) {
        mutableState.update {
            it.copy(
                shouldShowDeleteDialog = false,
                shouldDeletePodcast = isDeleteConfirm
            )
        }
    }

    fun resetDeleteState() {
        mutableState.update {
            it.copy(
                deletablePodcastId = null,
                shouldDeletePodcast = false
            )
        }
    }

    fun requestPodcastDeletion(podcastId: String) {
        mutableState.update {
            it.copy(
                shouldShowDeleteDialog = true,
                deletablePodcastId = podcastId
            )
        }
    }
}
