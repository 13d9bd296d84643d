/*
 * Combines nullable audio data with playback state, which defaults to stopped at zero.
 */
package app.tts

data class TextToSpeechState(
    val audioData: TextToSpeechAudioData? = null,
    val audioState: TextToSpeechAudioState = TextToSpeechAudioState(),
)
