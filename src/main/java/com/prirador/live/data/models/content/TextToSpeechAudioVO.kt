/*
 * One text-to-speech audio entry, made of a duration and the URL of the audio.
 */
package com.prirador.live.data.models.content

data class TextToSpeechAudioVO(
    val duration: Int,
    val url: String
)
