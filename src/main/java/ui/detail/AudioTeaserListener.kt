/*
 * Keeps one podcast teaser in step with the shared audio controller. On each playing change it
 * checks whether the controller's current item is still this teaser's media item. If it is not, it
 * detaches the control view and resets the text view, and then it refreshes the play button.
 */
package ui.detail

import android.widget.TextView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.prirador.live.util.controller.audio.Audio

class AudioTeaserListener(
    private val owner: DetailAudioView,
    private val mediaItem: MediaItem,
    private val defaultTitle: String,
    private val titleView: TextView,
    private val podcast: Audio.Podcast
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)

        val currentMediaItemUri = DetailAudioView.requireAudioController(owner)
            .currentMediaItem()
            ?.let { it.localConfiguration?.uri.toString() }
        val expectedUri = mediaItem.localConfiguration?.uri.toString()
        // With no current item the left side is null, which never equals the expected string, so
        // that case counts as a mismatch.
        if (currentMediaItemUri != expectedUri) {
            owner.binding.detailAudioArticlePlayerControlView.player = null
            titleView.text = defaultTitle
        }

        owner.updatePlayButton(podcast)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // Only idle and ended states redraw the button; buffering and ready return early.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            return
        }

        owner.updatePlayButton(podcast)
    }
}
