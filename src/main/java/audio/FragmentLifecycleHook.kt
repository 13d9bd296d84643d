package audio

import androidx.lifecycle.ViewModel
import com.prirador.live.util.controller.audio.AudioController

/**
 * The audio player as the screens with teaser audio buttons (podcasts, articles, author pages)
 * see it: the shared AudioController, and the reset of its loaded items once playback stopped.
 */
class FragmentLifecycleHook(
    @JvmField val audioController: AudioController,
) : ViewModel() {

    /** Clears the loaded items, so no stopped episode stays in the player. */
    fun resetPlayer() {
        audioController.clearMediaItems()
    }

    /** Called on each new player state: a stopped player is reset. */
    fun refreshAudioState() {
        if (audioController.isStopped) {
            resetPlayer()
        }
    }

    /** Called when a screen shows again: the same check as on a new player state. */
    fun updatePlayerState() {
        refreshAudioState()
    }
}
