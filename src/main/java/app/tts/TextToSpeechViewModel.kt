/*
 * Keeps the article selected for speech and hands playback to a shared audio controller. It also
 * reads that controller to compare the playing article with its own and to report the player
 * state. Speech state is held in a mutable flow and exposed read-only as speechData.
 */
package app.tts

import androidx.lifecycle.ViewModel
import app.analytics.Analytics
import app.capping.MediaRepository
import app.drawer.NavigationViewModel
import com.prirador.live.util.controller.audio.Audio
import com.prirador.live.util.controller.audio.AudioController
import com.prirador.live.util.controller.audio.PlayerAudioState
import com.prirador.live.util.controller.audio.PlayerPosition
import com.prirador.live.util.extensions.secondsToMillis
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TextToSpeechViewModel(
    val audioController: AudioController,
    val mediaRepository: MediaRepository,
    val analytics: Analytics,
) : ViewModel() {

    /**
     * Set from outside; while it is null, isPlayingCurrentArticle always returns false.
     */
    var currentData: TextToSpeechData? = null
    val navigation = NavigationViewModel

    val speechDataFlow = MutableStateFlow<TextToSpeechState?>(null)
    val speechData: StateFlow<TextToSpeechState?> = speechDataFlow.asStateFlow()

    // True when the player holds another article than the current one.
    fun isPlayingCurrentArticle(): Boolean {
        // A local copy lets the compiler smart-cast the mutable property to non-null.
        val currentData = currentData
        return if (currentData != null) {
            audioController.mediaData.cmsId != currentData.cmsId
        } else false
    }

    /**
     * Reads the controller's current player-state snapshot without subscribing to changes.
     */
    fun currentPlayerAudioState(): PlayerAudioState =
        audioController.playerState.value.audioState

    fun playTextToSpeech(key: String, duration: TtsTime, ttsData: TextToSpeechData) {
        // The duration is converted from seconds to milliseconds, so 90 seconds becomes 90000, and
        // the request is tagged with the text-to-speech button position.
        audioController.playAudio(
            Audio.TextToSpeech(
                key,
                ttsData.title,
                ttsData.subtitle,
                ttsData.imageUrl,
                ttsData.cmsId,
                duration.seconds.secondsToMillis(),
                ttsData.timestamp,
                ttsData.ressort,
            ),
            PlayerPosition.TextToSpeechButton,
        )
    }
}
