/*
 * Wraps an AudioController for an audio player: it formats playtimes and toggles play or pause for
 * one Audio by comparing its url with the current media item's URI.
 */
package app.article.state

import androidx.lifecycle.ViewModel
import androidx.media3.common.MediaItem
import app.log.AppLog
import com.prirador.live.util.controller.audio.Audio
import com.prirador.live.util.controller.audio.AudioController
import com.prirador.live.util.controller.audio.PlayerPosition
import java.util.Locale

class AudioPlayerViewModel(
    private val audioController: AudioController
) : ViewModel() {

    companion object {
        /**
         * Gives the string "null" when the item has no local configuration, so such an item never
         * matches a real audio url.
         */
        fun MediaItem.getUri(): String {
            return localConfiguration?.uri.toString()
        }
    }

    /**
     * Truncates to whole seconds and never rolls minutes into hours, e.g. 125999 gives 02:05 and
     * 3600000 gives 60:00.
     */
    fun formatPlaytime(playtimeMillis: Int): String {
        val seconds = (playtimeMillis / 1000)
        val minute = seconds / 60
        val leftSeconds = seconds % 60
        return String.format(Locale.getDefault(), "%02d:%02d", minute, leftSeconds)
    }

    fun isCurrentlyPlaying(audio: Audio): Boolean {
        return audioController.isPlaying() &&
                audioController.currentMediaItem()?.getUri() == audio.url
    }

    /**
     * Returns true when playback starts and false when it pauses. The media item is replaced and
     * prepared only for a different url.
     */
    fun onPlayClick(audio: Audio): Boolean {
        AppLog.logger.debug("startedOnPlayClick: ${audio.url}")
        return when {
            isCurrentlyPlaying(audio) -> {
                audioController.pause(PlayerPosition.AudioPlayer)
                false
            }
            else -> {
                val currentMediaItemUri = audioController.currentMediaItem()?.getUri()
                if (currentMediaItemUri != audio.url) {
                    val mediaItem = MediaItem.fromUri(audio.url)
                    audioController.setMediaItem(mediaItem)
                    audioController.prepare()
                }
                audioController.playAudio(audio, playerType = PlayerPosition.AudioPlayer)
                true
            }
        }
    }
}
