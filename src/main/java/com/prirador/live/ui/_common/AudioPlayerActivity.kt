package com.prirador.live.ui._common

import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerControlView
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import com.prirador.live.R
import com.prirador.live.data.models.content.AudioNativeVO
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.util.controller.audio.AudioController
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.live.util.helper.UIHelper
import images.ImageType
import org.koin.android.ext.android.get
import playerbinding.PlayerBinding
import playerlisteners.PlayerClickListener
import playerlisteners.PlayerStateListener
import settings.SettingsProvider

/**
 * AudioPlayerActivity is an activity that provides a user interface for playing audio media.
 * It displays media information such as title, subtitle, and an image, and allows users to control playback,
 * including play, pause, rewind, and forward actions.
 */
@UnstableApi
class AudioPlayerActivity : BaseActivity() {
    // region LATEINIT VARS
    /**
     * View binding for the player layout.
     * Initialized in [onCreate] function.
     */
    lateinit var binding: PlayerBinding

    lateinit var mediaData: AudioNativeVO

    lateinit var titleTextView: TextView
    lateinit var subtitleTextView: TextView
    lateinit var playerImageView: ImageView
    lateinit var playerIcon: ImageView
    lateinit var backButton: ImageButton
    lateinit var forwardButton: AppCompatImageView
    lateinit var rewindButton: AppCompatImageView
    // endregion


    // region injection
    val audioController: AudioController by lazy { get() }
    override fun getSettingsConfig(): SettingsConfigVO? = null
    override fun getSettingsProvider(): SettingsProvider? = null
    // endregion


    private val playerListener = PlayerStateListener(this)


    /**
     * Lifecycle callback for when the activity is created.
     * Initializes the user interface and data.
     *
     * @param savedInstanceState A Bundle containing the activity's previously saved state (if any).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme must be set before the layout is inflated below, or the views would resolve
        // attributes against the default theme.
        if (UIHelper.isDarkModeEnabled(this)) {
            setTheme(R.style.Theme_PriradorApp_SettingsScreenDark)
        }

        // Inflated without a parent. setContentView attaches it afterwards.
        val view = layoutInflater.inflate(2131558430, null, false)
        val playerControlView = ViewBindings.findChildViewById<PlayerControlView>(view, R.id.audiocontrol_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.audiocontrol_view))
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        binding = PlayerBinding(view as ConstraintLayout, playerControlView, 21)
        setContentView(binding.root as ConstraintLayout)

        val root = binding.root as ConstraintLayout

        titleTextView = root.findViewById(R.id.titleTextView)
        subtitleTextView = root.findViewById(R.id.subtitleTextView)
        val testTitle = root.findViewById<TextView>(R.id.test_title)
        playerImageView = root.findViewById(R.id.player_image)
        playerIcon = root.findViewById(R.id.playerIcon)
        backButton = root.findViewById(R.id.backButton)
        forwardButton = root.findViewById(R.id.forwardButton)
        rewindButton = root.findViewById(R.id.rewindButton)

        // bindMediaData reads this field rather than audioController.mediaData. Its labels
        // therefore follow whatever is assigned here.
        mediaData = audioController.mediaData

        titleTextView.text = mediaData.title
        subtitleTextView.text = mediaData.subtitle

        // Paired with removeListener in onDestroy, so each activity instance is registered once
        // and unregistered once.
        audioController.addListener(playerListener)

        ImageLoadingHelper.setImage(playerImageView, mediaData.imageUrl, ImageType.ARTICLE, false)
        (binding.playerControlView as PlayerControlView)
            .setPlayer(audioController.audioPlayer().value)

        backButton.setOnClickListener(PlayerClickListener(this, 0))
        forwardButton.setOnClickListener(PlayerClickListener(this, 1))
        rewindButton.setOnClickListener(PlayerClickListener(this, 2))
        playerIcon.setOnClickListener(PlayerClickListener(this, 3))
    }

    /**
     * Lifecycle callback for when the activity is being destroyed.
     * Performs cleanup operations.
     */
    override fun onDestroy() {
        // Unregistered before super.onDestroy so no state callback reaches the activity while it
        // is torn down.
        audioController.removeListener(playerListener)
        super.onDestroy()
    }

    /**
     * Lifecycle callback for when the activity is resumed or brought to the foreground.
     */
    override fun onResume() {
        super.onResume()
        // Re-read on every resume, since playback may have changed while another screen was in
        // front.
        playerIcon.setImageDrawable(
            if (audioController.isPlaying()) {
                ContextCompat.getDrawable(this, R.drawable.button_pause)
            } else {
                ContextCompat.getDrawable(this, R.drawable.button_play)
            }
        )
    }

    companion object {
        /**
         * Binds media data to the corresponding UI elements in the AudioPlayerActivity.
         *
         * @param activity The AudioPlayerActivity instance to bind the media data to.
         */
        fun bindMediaData(activity: AudioPlayerActivity) {
            // Reads lateinit views, so it may only run after onCreate has assigned them.
            activity.titleTextView.text = activity.mediaData.title
            activity.subtitleTextView.text = activity.mediaData.subtitle
            ImageLoadingHelper.setImage(activity.playerImageView, activity.mediaData.imageUrl, ImageType.ARTICLE, false)
        }
    }
}
