/*
 * Wraps an AudioController for the UI: commands and status queries go straight to the controller,
 * and updateState turns its current status and media title and subtitle into an AudioPlayerState
 * flow. Only updateState writes that flow, so callers must invoke it after play, pause, stop or a
 * listener event to see the change.
 */
package audioplayer

import androidx.lifecycle.ViewModel
import androidx.media3.common.Player
import com.prirador.live.data.models.content.AudioNativeVO
import com.prirador.live.util.controller.audio.AudioController
import com.prirador.live.util.controller.audio.PlayerPosition
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AudioPlayerViewModel(
    private val audioController: AudioController,
): ViewModel() {

    private val _state = MutableStateFlow(AudioPlayerState())
    val state = _state.asStateFlow()

    /**
     * The getter asks the controller on every access; the player is not stored in this class.
     */
    val audioPlayer: StateFlow<Player?>
        get() = audioController.audioPlayer()
    fun getMediaData(): AudioNativeVO = audioController.getMediaData()

    /**
     * Play, pause and stop only forward the position to the controller and leave state unchanged
     * until updateState runs.
     */
    fun play(audioPlayer: PlayerPosition) {
        audioController.play(audioPlayer)
    }
    fun pause(audioPlayer: PlayerPosition) {
        audioController.pause(audioPlayer)
    }
    fun stop(audioPlayer: PlayerPosition) {
        audioController.stop(audioPlayer)
    }
    fun addListener(listener: Player.Listener) {
        audioController.addListener(listener)
    }
    fun isPlaying(): Boolean {
        return audioController.isPlaying()
    }
    fun isComplete(): Boolean {
        return audioController.isComplete()
    }
    fun isPaused(): Boolean {
        return audioController.isPaused()
    }
    fun isStopped(): Boolean {
        return audioController.isStopped
    }

    /**
     * Example: paused but not stopped gives showPlayer true and isPlaying false; paused after a
     * stop gives showPlayer false.
     */
    fun updateState() {
        val info = getMediaData()
        // The player stays visible while playing, after completion, or while paused but not stopped
        val showPlayer = isPlaying() ||
            isComplete() ||
            (isPaused() && !isStopped())
        // update retries the copy if another writer changed the value at the same time, so the
        // last completed call wins.
        _state.update {
            it.copy(
                showPlayer = showPlayer,
                isPlaying = isPlaying(),
                title = info.title,
                subtitle = info.subtitle
            )
        }
    }

}
