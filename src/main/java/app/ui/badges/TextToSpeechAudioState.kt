/*
 * What the button shows of playback: the player state, stopped by default, and elapsed progress
 * starting at zero.
 */
package app.ui.badges

import com.prirador.live.util.controller.audio.PlayerAudioState

data class TextToSpeechAudioState(val playerState: PlayerAudioState = PlayerAudioState.Stopped, val progress: TextToSpeechTime = TextToSpeechTime(0))
