/*
 * Pairs player state with playback progress, defaulting to stopped at zero.
 */
package app.tts

import com.prirador.live.util.controller.audio.PlayerAudioState

data class TextToSpeechAudioState(
    val playerState: PlayerAudioState = PlayerAudioState.Stopped,
    val progress: TtsTime = TtsTime(0),
)
