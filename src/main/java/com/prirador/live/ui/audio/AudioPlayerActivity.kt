/*
 * A full-screen player screen for whatever item the shared AudioController currently holds.
 * onCreate builds the binding by hand, looks up the views, fills title, subtitle and image from
 * the controller's media data, and gives the controller's player to a PlayerControlView. It also
 * wires the back, forward, rewind and play/pause controls. A player listener keeps the icon and
 * metadata in step; it is added in onCreate and removed in onDestroy. onResume draws the
 * play/pause icon, since onCreate never sets it.
 */
package com.prirador.live.ui.audio

import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerControlView
import androidx.viewbinding.ViewBindings
import app.toolbar.ToolbarConfig
import com.prirador.live.R
import com.prirador.live.data.models.content.AudioNativeVO
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.util.controller.audio.AudioController
import com.prirador.live.util.controller.audio.PlayerPosition
import com.prirador.live.util.extensions.applyEdgeToEdge
import com.prirador.live.util.helper.ImageLoadingHelper
import databinding.AudioPlayerBinding
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import org.koin.android.ext.android.getKoin
import ui.base.BaseActivityLegacy

/**
 * Shows media controls for currently selected media item
 * - Displays title and image for content item
 */
@UnstableApi
class AudioPlayerActivity : BaseActivityLegacy() {

    override fun getContentBinding(): ToolbarConfig? = null

    override fun getSettingsConfig(): SettingsConfigVO? = null

    /**
     * Synchronized lazy lookup through Koin; the first access happens in onCreate.
     */
    private val audioControllerLazy: Lazy<AudioController> = lazy(SYNCHRONIZED) {
        getKoin().get()
    }
    private val audioController: AudioController by audioControllerLazy

    lateinit var binding: AudioPlayerBinding

    /**
     * A snapshot of the controller's media data, replaced only in onCreate and on metadata
     * changes.
     */
    private lateinit var mediaData: AudioNativeVO

    private lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView
    private lateinit var durationTextView: TextView
    private lateinit var playerImageView: ImageView
    private lateinit var playerIcon: ImageView
    private lateinit var backButton: ImageButton
    private lateinit var forwardButton: AppCompatImageView
    private lateinit var rewindButton: AppCompatImageView

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)

            playerIcon.setImageDrawable(getPlayPauseDrawable(isPlaying))
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            // Redraws from the stored snapshot without refetching it; the views show the new item
            // once onMediaMetadataChanged replaces mediaData.
            updateMetadataViews()
        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            super.onMediaMetadataChanged(mediaMetadata)

            mediaData = audioController.getMediaData()
            updateMetadataViews()
        }
    }

    /**
     * Returns a nullable Drawable, which setImageDrawable accepts.
     */
    private fun getPlayPauseDrawable(isPlaying: Boolean) = if (isPlaying) {
        ContextCompat.getDrawable(this, R.drawable.ic_pause_button)
    } else {
        ContextCompat.getDrawable(this, R.drawable.ic_play_button)
    }

    /**
     * Decides from the controller's live state rather than the icon, so the toggle stays right
     * even if playback changed elsewhere.
     */
    private fun togglePlayback() {
        if (audioController.isPlaying()) {
            audioController.pause(PlayerPosition.ExpandedAudioPlayer)
        } else {
            audioController.play(PlayerPosition.ExpandedAudioPlayer)
        }
    }


    private fun updateMetadataViews() {
        titleTextView.text = mediaData.title
        subtitleTextView.text = mediaData.subtitle

        ImageLoadingHelper.setImage(playerImageView, mediaData.imageUrl, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent; the root must be a ConstraintLayout for the cast below, or
        // onCreate throws ClassCastException.
        val rootView = layoutInflater.inflate(R.layout.activity_audio_player, null, false)
        val playerView: PlayerControlView =
            ViewBindings.findChildViewById<PlayerControlView>(rootView, R.id.playerView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(R.id.playerView)
                )
        binding = AudioPlayerBinding(rootView as ConstraintLayout, playerView)
        setContentView(binding.root)

        binding.playerView.applyEdgeToEdge(this, true, true)

        // Each lookup uses !!, so a layout missing any of these IDs throws at startup.
        titleTextView = binding.root.findViewById<TextView>(R.id.audioPlayerTitle)!!
        subtitleTextView = binding.root.findViewById<TextView>(R.id.audioPlayerSubtitle)!!
        durationTextView = binding.root.findViewById<TextView>(R.id.exo_duration)!!
        playerImageView = binding.root.findViewById<ImageView>(R.id.audioPlayerImage)!!
        playerIcon = binding.root.findViewById<ImageView>(R.id.audioPlayerIcon)!!
        backButton = binding.root.findViewById<ImageButton>(R.id.backButton)!!
        forwardButton = binding.root.findViewById<AppCompatImageView>(R.id.audioPlayerForward)!!
        rewindButton = binding.root.findViewById<AppCompatImageView>(R.id.audioPlayerRewind)!!

        mediaData = audioController.getMediaData()
        titleTextView.text = mediaData.title
        subtitleTextView.text = mediaData.subtitle

        // Added once here and removed only in onDestroy, so it also runs while the screen is
        // paused.
        audioController.addListener(playerListener)

        ImageLoadingHelper.setImage(playerImageView, mediaData.imageUrl, false)

        // The control view's built-in seek bar and time labels then act on the same player the
        // controller drives.
        binding.playerView.setPlayer(audioController.audioPlayer().value)
        backButton.setOnClickListener {
            finish()
        }
        forwardButton.setOnClickListener {
            audioController.forward()
        }
        rewindButton.setOnClickListener {
            audioController.rewind()
        }
        playerIcon.setOnClickListener {
            togglePlayback()
        }
    }

    override fun onDestroy() {
        // Removed before super.onDestroy, so the shared controller stops calling into this
        // activity's views.
        audioController.removeListener(playerListener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Covers the first draw and any state change that happened since the icon was last set.
        playerIcon.setImageDrawable(getPlayPauseDrawable(audioController.isPlaying()))
    }
}
