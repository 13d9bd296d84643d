/*
 * A floating audio bar that inflates its own layout, sends play, pause and stop through the
 * injected AudioPlayerViewModel, and opens AudioPlayerActivity when tapped. Two observers keep it
 * current. The first is tied to the host activity's STARTED state and registers a Player.Listener
 * on each non-null player, so the play icon and titles update. The second starts on attach, stops
 * on detach, and combines player state with navigation state to decide whether the bar is shown.
 * The bar shows only when the state sets showPlayer and the destination's core flag equals
 * coreNavPlayer.
 */
package com.prirador.live.ui.audio

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerControlView
import androidx.viewbinding.ViewBindings
import app.navigation.NavigationViewModel
import audioplayer.AudioPlayerViewModel
import com.prirador.live.R
import databinding.ViewAudioPlayerBinding
import com.prirador.live.util.controller.audio.PlayerPosition
import com.prirador.live.util.extensions.hide
import com.prirador.live.util.extensions.show
import com.prirador.live.util.helper.UIHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@OptIn(markerClass = [UnstableApi::class])
class AudioPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), KoinComponent {

    private val audioPlayerViewModel: AudioPlayerViewModel by inject()

    private val binding: ViewAudioPlayerBinding

    /**
     * This value is compared with navState.isCurrentNavDestinationCore. It defaults to true, so
     * the bar appears only on core destinations unless setCoreNavPlayer(false) is called. A change
     * here takes effect only at the next combined emission.
     */
    private var coreNavPlayer: Boolean = true

    /**
     * Holds the collection started in onAttachedToWindow, so that a detach or a repeated attach
     * can cancel it.
     */
    private var attachJob: Job? = null

    /**
     * This field is overwritten on each addPlayerListener call. launchPlayerObserver copies it
     * into a local at once, so each collection later removes its own listener.
     */
    private var playerListener: Player.Listener? = null

    private val playButton: ImageView
    private val backButton: ImageView
    private val titleView: TextView
    private val subtitleView: TextView
    private val navigationViewModel: NavigationViewModel by inject()

    init {
        val audioPlayerView = LayoutInflater.from(context).inflate(R.layout.view_audio_player, this, false)
        addView(audioPlayerView)
        // Fails at construction with the resource name if the layout lacks the control view that
        // the binding needs.
        val playerView = ViewBindings.findChildViewById<PlayerControlView>(audioPlayerView, R.id.playerView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + audioPlayerView.resources.getResourceName(R.id.playerView)
            )

        // The layout root must be a LinearLayout, or this cast throws.
        val root = audioPlayerView as LinearLayout
        binding = ViewAudioPlayerBinding(root, playerView)
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))

        // The !! calls make a missing view fail here rather than later inside a click handler.
        playButton = root.findViewById<ImageView>(R.id.exo_styled_controls_play)!!
        backButton = root.findViewById<ImageView>(R.id.buttonBack)!!
        titleView = root.findViewById<TextView>(R.id.audioPlayerTitle)!!
        subtitleView = root.findViewById<TextView>(R.id.audioPlayerSubtitle)!!

        // The branch follows isPlaying() at click time. The icon is swapped at once, before
        // onIsPlayingChanged sets the same icon again.
        playButton.setOnClickListener {
            if (audioPlayerViewModel.isPlaying()) {
                context?.let {
                    audioPlayerViewModel.pause(PlayerPosition.AudioPlayer)
                    playButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.ic_play_button
                        )
                    )
                }
            }
            else {
                audioPlayerViewModel.play(PlayerPosition.AudioPlayer)
                context?.let {
                    playButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.ic_pause_button
                        )
                    )
                }
            }
        }

        // Hiding here is not lasting. A later state emission with showPlayer true and a matching
        // core flag calls show() again.
        backButton.setOnClickListener {
            audioPlayerViewModel.stop(PlayerPosition.AudioPlayer)
            visibility = GONE
        }

        // The titles are refreshed from getMediaData() only after the activity start has been
        // requested.
        setOnClickListener {
            val intent = Intent(context, AudioPlayerActivity::class.java)

            context.startActivity(intent)
            subtitleView.text = audioPlayerViewModel.getMediaData().subtitle
            titleView.text = audioPlayerViewModel.getMediaData().title
        }

        launchPlayerObserver()
    }

    fun setCoreNavPlayer(coreNav: Boolean) {
        coreNavPlayer = coreNav
    }

    fun isCoreNavPlayer() = coreNavPlayer

    /** Has the player state read again, so the view shows or hides with what plays now. */
    fun refresh() = audioPlayerViewModel.updateState()

    /**
     * Each call builds a new listener. Removal depends on the reference that the caller holds, not
     * on the field.
     */
    private fun addPlayerListener() {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                val playButton = playButton
                val drawable = if (isPlaying) {
                    ContextCompat.getDrawable(context, R.drawable.ic_pause_button)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.ic_play_button)
                }
                playButton.setImageDrawable(drawable)
                // Titles are refreshed only when playback starts, not when it pauses.
                if (isPlaying) updateTitles()
            }

            override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
                updateTitles()
            }

            // Titles are refreshed both on item change and on metadata change, so the text can be
            // set twice for one change.
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                // This is the event that fires when the player switches to a new item in its queue
                updateTitles()
            }
        }
        playerListener = listener
        audioPlayerViewModel.addListener(listener)
    }

    private fun updateTitles() {
        val mediaData = audioPlayerViewModel.getMediaData()

        titleView.text = mediaData.title
        subtitleView.text = mediaData.subtitle
    }


    /**
     * This works only when the view's context is an AppCompatActivity. Otherwise no listener is
     * ever added, and the icon and titles come only from the attach observer.
     */
    private fun launchPlayerObserver() {
        val lifecycleOwner = context as? AppCompatActivity
        lifecycleOwner?.let { activity ->
            activity.lifecycleScope.launch {
                // Collection stops when the activity falls below STARTED and restarts when it
                // returns; a listener is registered for each non-null player value collected and
                // removed again when that collection ends or a newer player arrives.
                activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    audioPlayerViewModel.audioPlayer
                        .filterNotNull() // Only proceed if the player is not null
                        .collectLatest { player ->
                            addPlayerListener()
                            // The listener is captured before suspending, so the finally block
                            // removes this listener even if a newer one replaces the field.
                            val listener = playerListener
                            try {
                                // Suspends until collectLatest cancels this block, either for a
                                // newer player or because the activity dropped below STARTED.
                                awaitCancellation()
                            } finally {
                                listener?.let { player.removeListener(it) }
                            }
                        }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachJob?.cancel() // Cancel any previous job just in case
        // Without a view-tree lifecycle owner, attachJob stays null and visibility is never driven
        // by state.
        val lifecycle = this@AudioPlayerView.findViewTreeLifecycleOwner()?.lifecycleScope

        attachJob = lifecycle?.launch {
            // combine emits once both flows have a value, then again on every change to either
            // one. collectLatest abandons any earlier block. Example: with showPlayer true,
            // isCurrentNavDestinationCore true and coreNavPlayer true, the bar shows; navigating
            // so the core flag becomes false hides it.
            combine(
                audioPlayerViewModel.state,
                navigationViewModel.navigationStateFlow
            ) { playerState, navState -> Pair(playerState, navState) }
                .collectLatest { (playerState, navState) ->
                    if (
                        playerState.showPlayer &&
                        navState.isCurrentNavDestinationCore == isCoreNavPlayer()

                    ) {
                        // Attaches the player to the control view each time the bar is shown. The
                        // player may be null if no player value has been emitted.
                        binding.playerView.player = audioPlayerViewModel.audioPlayer.value

                        val drawable = if (playerState.isPlaying) {
                            ContextCompat.getDrawable(context, R.drawable.ic_pause_button)
                        } else {
                            ContextCompat.getDrawable(context, R.drawable.ic_play_button)
                        }
                        playButton.setImageDrawable(drawable)
                        titleView.text = playerState.title
                        subtitleView.text = playerState.subtitle
                        show()
                    }
                    else {
                        hide()
                    }
                }
        }
    }

    /**
     * The job is cancelled before super, so no state update reaches a detached view.
     */
    override fun onDetachedFromWindow() {
        // Cancel the job when the view is no longer on screen
        attachJob?.cancel()
        super.onDetachedFromWindow()
    }

}
