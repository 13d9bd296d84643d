/*
 * Mirrors media3 player events onto an AudioPlayerActivity: a change in playing state swaps the
 * play/pause icon, while a media item transition or a metadata change calls
 * AudioPlayerActivity.refreshMedia.
 */
package audio

import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import com.prirador.live.R
import com.prirador.live.ui.audio.AudioPlayerActivity

class PlayerListener(
    val activity: AudioPlayerActivity
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // While playing the icon shows pause, otherwise play, so it offers the opposite action.
        activity.playerIcon.setImageDrawable(if (isPlaying) ContextCompat.getDrawable(activity, R.drawable.ic_pause_button) else ContextCompat.getDrawable(activity, R.drawable.ic_play_button))
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
        AudioPlayerActivity.refreshMedia(activity)
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        super.onMediaMetadataChanged(mediaMetadata)
        // Unlike a transition, a metadata change reloads mediaData from the audio controller
        // before refreshing.
        activity.mediaData = activity.getAudioController().getMediaData()
        AudioPlayerActivity.refreshMedia(activity)
    }
}
