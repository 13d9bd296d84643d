/*
 * Holds a list of text-to-speech audio entries, each with a duration and a URL.
 */
package com.prirador.live.data.models.content

data class TextToSpeechVO(
    val audios: List<TextToSpeechAudioVO>
)
