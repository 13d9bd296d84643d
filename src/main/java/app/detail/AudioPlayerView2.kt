/*
 * A layout that shows one podcast episode's title, subtitle and formatted length with a play
 * button, and connects the shared audio player to its control view only when the player's current
 * item has the same podcast URL as this episode. playEpisode stores the episode, fills the labels,
 * routes button taps to onPodcastClicked and replaces the PlayerListener. The listener is
 * registered with audioController only while the view is attached. On playback changes the
 * listener unbinds the player and restores the episode's length once another item is current, then
 * redraws the button icon. Taps go through refreshPlayer, which binds the player only when the
 * view model reports the click as handled.
 */
package app.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerControlView
import androidx.viewbinding.ViewBindings
import app.article.state.AudioPlayerViewModel
import app.databinding.DetailAudioBinding
import com.prirador.live.R
import com.prirador.live.util.controller.audio.Audio
import com.prirador.live.util.controller.audio.AudioController
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.utils.NetworkHelper

@UnstableApi
class AudioPlayerView2(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), sn.a_2 {
    /**
     * Built by hand in init from the three looked-up child views, rather than inflated through the
     * binding class.
     */
    val binding: DetailAudioBinding

    /**
     * Resolved on first access and then reused; the cast means a different registered type fails
     * with ClassCastException on first use, not at construction.
     */
    private val detailAudioNativeViewModel: AudioPlayerViewModel by lazy(ko.b_2.a.b()) {
        qj.b_2.e(this).b(AudioPlayerViewModel::class, null, null) as AudioPlayerViewModel
    }
    private val audioController: AudioController by lazy(ko.b_2.a.b()) {
        qj.b_2.e(this).b(AudioController::class, null, null) as AudioController
    }

    /**
     * Looked up inside the control view's own layout, so that layout must contain R.id.playButton
     * or assigning it in init fails.
     */
    private val playButton: ImageView

    /**
     * Stays null until playEpisode gets past its network check, so onAttachedToWindow refreshes
     * the icon only after an episode was set.
     */
    private var audio: Audio? = null

    /**
     * At most one listener per view; each playEpisode call replaces it.
     */
    private var playerListener: Player.Listener? = null

    init {
        // Inflating with this view as the root attaches the children directly here, which the
        // child lookups below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_detail_audio, this)
        // Bind the child views, failing on the first one that is missing
        val detailAudioSubtitle = ViewBindings.findChildViewById<TextView>(this, R.id.detailAudioSubtitle)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.detailAudioSubtitle)
            )
        val detailAudioTitle = ViewBindings.findChildViewById<TextView>(this, R.id.detailAudioTitle)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.detailAudioTitle)
            )
        val playerControlView = ViewBindings.findChildViewById<PlayerControlView>(this, R.id.playerView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.playerView)
            )
        binding = DetailAudioBinding(this, detailAudioSubtitle, detailAudioTitle, playerControlView)
        playButton = binding.playerView.findViewById(R.id.playButton)
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
    }

    fun playEpisode(
        url: String,
        title: String,
        subtitle: String,
        imageUrl: String,
        cmsId: String,
        durationMillis: Int,
        episodeId: String,
        timestamp: Long,
        show: String
    ) {
        // Without a network, nothing changes, so the labels, button and listener keep the previous
        // episode or stay empty.
        if (!NetworkHelper.isNetworkAvailable(context)) {
            return
        }
        to.a_2.a.d("initAudioPlayer")
        val mediaItem = MediaItem.fromUri(url)
        val podcast = Audio.Podcast(
            url,
            title,
            subtitle,
            imageUrl,
            cmsId,
            durationMillis,
            episodeId,
            timestamp,
            show
        )
        audio = podcast

        // Written into the control view's duration label so the episode length shows before any
        // player is bound.
        val parsedDuration = detailAudioNativeViewModel.formatPlaytime(durationMillis)
        val durationLabel: TextView = binding.playerView.findViewById(androidx.media3.ui.R.id.exo_duration)
        durationLabel.text = parsedDuration

        binding.detailAudioSubtitle.text = subtitle
        binding.detailAudioTitle.text = title
        // The companion function has no receiver, so this view is passed to it explicitly.
        playButton.setOnClickListener { view -> onPodcastClicked(this, podcast, view) }
        updateButtonIcon(podcast)
        // The listener is registered here when attached, otherwise in onAttachedToWindow, and
        // removed in onDetachedFromWindow.
        if (isAttachedToWindow) playerListener?.let { audioController.removeListener(it) }
        // Removing the old listener first keeps repeated playEpisode calls on an attached view
        // from leaving several listeners registered with the controller.
        playerListener = PlayerListener(mediaItem, parsedDuration, durationLabel, podcast)
            .also { if (isAttachedToWindow) audioController.addListener(it) }

        // check if player was already rendered in another detail view
        val currentItem = audioController.currentMediaItem()
        // With no current item the left side is null, and the player is then bound only if the
        // helper also returns null for this episode.
        if (currentItem?.let { AudioPlayerViewModel.getDetailAudioPodcastUrl(it) } ==
            AudioPlayerViewModel.getDetailAudioPodcastUrl(mediaItem)
        ) {
            binding.playerView.player = audioController.audioPlayer().value as Player?
        } else {
            // Unbinding keeps this view from showing another episode's progress.
            binding.playerView.setPlayer(null)
        }
    }

    /**
     * Shows the pause icon when the view model reports this audio as playing, and the play icon
     * otherwise.
     */
    fun updateButtonIcon(audio: Audio) {
        playButton.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (detailAudioNativeViewModel.isCurrentlyPlaying(audio)) R.drawable.ic_pause_button else R.drawable.ic_play_button,
            )
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Playback may have changed while the view was detached and had no listener, so the icon
        // is redrawn on reattach.
        audio?.let { updateButtonIcon(it) }
        playerListener?.let { audioController.addListener(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        playerListener?.let { audioController.removeListener(it) }
    }

    /**
     * Holds the episode's media item and formatted length, so each callback can check whether the
     * shared player still belongs to this view.
     */
    inner class PlayerListener(
        private val mediaItem: MediaItem,
        private val playTimeString: String,
        private val durationLabel: TextView,
        private val audio: Audio
    ) : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)

            // clear player and reset duration in case the player is served to another detail view
            val currentItem = audioController.currentMediaItem()
            val currentPlayingUrl = currentItem?.let { AudioPlayerViewModel.getDetailAudioPodcastUrl(it) }
            // Example: this view shows episode A with the player bound, and another view starts
            // episode B; the URLs now differ, so this view drops the player and puts A's length
            // back into its label.
            if (currentPlayingUrl != AudioPlayerViewModel.getDetailAudioPodcastUrl(mediaItem)) {
                binding.playerView.setPlayer(null)
                durationLabel.text = playTimeString
            }
            updateButtonIcon(audio)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // Only idle and ended are handled here; switches between playing and paused arrive
            // through onIsPlayingChanged.
            if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
                updateButtonIcon(audio)
            }
        }
    }

    companion object {
        @JvmStatic
        fun onPodcastClicked(audioView: AudioPlayerView2, podcast: Audio.Podcast, view: View?) {
                     refreshPlayer(audioView, podcast, view)
        }

        @JvmStatic
        private fun refreshPlayer(audioView: AudioPlayerView2, podcast: Audio.Podcast, view: View?) {
            // The player is bound only when the view model reports the click as handled, but the
            // icon is redrawn in both cases.
            val onPlayClickIsHandled = audioView.detailAudioNativeViewModel.onPlayClick(podcast)

            if (onPlayClickIsHandled) {
                audioView.binding.playerView.player = audioView.audioController.audioPlayer().value as Player?
            }

            audioView.updateButtonIcon(podcast)
        }
    }

    /**
     * Returns the interface's default implementation unchanged.
     */
    override fun getKoin(): rn.a_2 = super.getKoin()
}
