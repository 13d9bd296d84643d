/*
 * Holds the URL of the speech audio and its length.
 */
package app.tts

data class TextToSpeechAudioData(
    val audioUrl: String,
    val duration: TtsTime,
)
