/*
 * Holds the fetched speech audio URL together with its length in seconds.
 */
package app.ui.badges

data class TextToSpeechAudioData(val audioUrl: String, val duration: TextToSpeechTime)
