/*
 * Whole button state: absent audio data means there is nothing to play, and playback starts
 * stopped.
 */
package app.ui.badges

data class TextToSpeechState(val audioData: TextToSpeechAudioData? = null, val audioState: TextToSpeechAudioState = TextToSpeechAudioState())
