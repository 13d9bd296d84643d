/*
 * Tells whether a given audio is the one the audio controller is currently playing.
 */
package app.article.detail

import androidx.lifecycle.ViewModel
import androidx.media3.common.MediaItem

import com.prirador.live.util.controller.audio.Audio
import com.prirador.live.util.controller.audio.AudioController

class ArticleAudioViewModel (
    val audioController: AudioController
): ViewModel() {

    fun isPlayingAudio(audio: Audio): Boolean =
        audioController.run {
            // A missing local configuration yields the string "null", which is then compared with
            // the URL.
            isPlaying() && currentMediaItem()?.let { item: MediaItem -> item.localConfiguration?.uri.toString() } == audio.url
        }
}
