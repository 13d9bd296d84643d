package com.prirador.live.ui._common

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerControlView
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.util.controller.audio.AudioController
import com.prirador.live.util.controller.audio.PlayerPosition
import com.prirador.live.util.helper.UIHelper
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import playerbinding.PlayerBinding
import playerlisteners.ControllerListener

@OptIn(markerClass = [UnstableApi::class])
class AudioPlayerView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), KoinComponent {
    // region INJECTIONS
    private val audioController: AudioController by lazy { get() }
    // endregion


    // region VIEWS
    val binding: PlayerBinding
    val playIcon: ImageView
    val titleView: TextView
    val subtitleView: TextView
    // endregion


    /**
     * The initialization block for the AudioPlayerView class. This block is executed
     * after the primary constructor is called and sets up the layout and behavior of
     * the audio player view.
     *
     * It inflates the player layout, adds it to the view hierarchy, and binds
     * the player control view. It also sets the background color based on the current
     * theme, and retrieves references to various UI elements such as the play icon,
     * close button, title view, and subtitle view.
     *
     * Click listeners are set for the play icon and the close button, while a click
     * listener is also set for the entire player view to open the player screen.
     *
     * Additionally, when hosted by an activity, it launches a coroutine in the activity's
     * lifecycle scope that connects the view to the audio controller.
     */
    init {
        // The parent is passed for layout params only. The view is added explicitly on the next
        // line.
        val view = LayoutInflater.from(context).inflate(R.layout.mini_player_layout, this, false)
        addView(view)
        val playerControlView = ViewBindings.findChildViewById<PlayerControlView>(view, R.id.audiocontrol_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.audiocontrol_view))
        // Throws ClassCastException if the layout root is not a LinearLayout.
        binding = PlayerBinding(view as LinearLayout, playerControlView, 24)

        // Resolved from a theme attribute so the background follows the current light or dark
        // theme.
        val colorId = UIHelper.getColorFromAttr(context, R.attr.backgroundColor)
        setBackgroundColor(colorId)

        playIcon = view.findViewById(R.id.miniPlayerIcon)
        val closeButton = view.findViewById<ImageView>(R.id.btn_open_player)
        titleView = view.findViewById(R.id.titleTextView)
        subtitleView = view.findViewById(R.id.subtitleTextView)

        // The icon and close button have their own click listeners and consume those taps, so only
        // taps elsewhere open the player screen.
        playIcon.setOnClickListener { onPlayPauseClicked(context, this) }
        closeButton.setOnClickListener { onStopClicked(this) }
        setOnClickListener { openPlayerScreen(context, this) }

        (context as? AppCompatActivity)?.let { activity ->
            activity.lifecycleScope.launch {
                // Only an AppCompatActivity context gets the listener and the initial labels.
                // lifecycleScope dispatches on Main.immediate, so on the main thread both calls
                // run at once, still inside the constructor, after the views above are assigned.
                addControllerListener(this@AudioPlayerView)
                refreshLabels(this@AudioPlayerView)
            }
        }
    }

    /**
     * Updates the visibility of the audio player view based on its current state.
     *
     * The view is hidden when the audio controller is neither playing nor complete and
     * is either not paused or stopped. Otherwise it retrieves media data, sets the player,
     * updates the play icon, updates the title and subtitle text views and makes the
     * view visible.
     */
    fun updateVisibility() {
        // Visible only when playing, complete, or paused without being stopped. Paused and stopped
        // both true, with nothing playing or complete, still hides the view.
        if (!audioController.isPlaying() && !audioController.isComplete() && (!audioController.isPaused() || audioController.isStopped())) {
            visibility = View.GONE
            return
        }

        // Read only after the visibility check, so a hidden view never touches the media data.
        val mediaData = audioController.mediaData

        (binding.playerControlView as PlayerControlView).player = audioController.audioPlayer().value

        // The icon shows the action a tap would perform: pause while playing, play otherwise.
        val icon = if (audioController.isPlaying()) {
            ContextCompat.getDrawable(context, R.drawable.button_pause)
        } else {
            ContextCompat.getDrawable(context, R.drawable.button_play)
        }
        playIcon.setImageDrawable(icon)

        titleView.text = mediaData.title
        subtitleView.text = mediaData.subtitle

        visibility = View.VISIBLE
    }

    companion object {
        /**
         * Opens the player screen by starting the [AudioPlayerActivity].
         *
         * This function creates an intent to navigate to the [AudioPlayerActivity],
         * starts the activity from the provided context and refreshes the title and
         * subtitle of the view.
         *
         * @param context The context from which the activity is being started.
         * @param view The audio player view containing MediaData used in the controller.
         */
        fun openPlayerScreen(context: Context, view: AudioPlayerView) {
            // No FLAG_ACTIVITY_NEW_TASK is set, so context has to be an Activity for this start to
            // succeed.
            val intent = Intent(context, AudioPlayerActivity::class.java)
            context.startActivity(intent)

            // update subtitle and title
            view.subtitleView.text = view.audioController.mediaData.subtitle
            // startActivity only queues the launch. These labels are set right away, so the mini
            // player is current when the user returns.
            view.titleView.text = view.audioController.mediaData.title
        }

        /**
         * Handles the play/pause button click event in the audio player view.
         *
         * This function toggles the playback state of the audio player. If the audio is currently
         * playing, it pauses the audio and updates the play icon to a play button. If the audio
         * is paused, it resumes playback and updates the play icon to a pause button.
         *
         * @param context The context from which the button click is initiated.
         * @param view The audio player view containing the play icon and audio controller.
         */
        fun onPlayPauseClicked(context: Context, view: AudioPlayerView) {
            view.playIcon.apply {
                if (view.audioController.isPlaying()) {
                    // The icon is switched directly instead of waiting for a controller callback.
                    view.audioController.pause(PlayerPosition.AudioPlayer)
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.button_play))
                } else {
                    view.audioController.play(false, PlayerPosition.AudioPlayer)
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.button_pause))
                }
            }
        }

        /**
         * Handles the stop button click event in the audio player view.
         *
         * This function stops the audio playback and sets the visibility of the audio player
         * view to gone.
         *
         * @param view The audio player view containing the audio controller.
         */
        fun onStopClicked(view: AudioPlayerView) {
            // Hidden immediately rather than waiting for the next updateVisibility call.
            view.audioController.stop(PlayerPosition.AudioPlayer)
            view.visibility = View.GONE
        }

        /**
         * Adds a ControllerListener for the given view to its audio controller.
         *
         * @param view The AudioPlayerView containing the audio controller.
         */
        fun addControllerListener(view: AudioPlayerView) {
            // Every call registers another ControllerListener. init calls it once per view.
            view.audioController.addListener(ControllerListener(view))
        }

        /**
         * Retrieves the audio controller associated with the provided AudioPlayerView.
         *
         * This function accesses the audio controller from the AudioPlayerView instance,
         * allowing for audio playback control and management.
         *
         * @param view The AudioPlayerView from which to retrieve the audio controller.
         * @return The AudioController instance used for managing audio playback.
         */
        fun getAudioControllerOf(view: AudioPlayerView): AudioController {
            // audioController is private, so this is how code outside this class reaches the
            // view's controller.
            return view.audioController
        }

        /**
         * Refreshes the labels of the audio player view with the current media data.
         *
         * This function retrieves the media data from the audio controller and updates
         * the title and subtitle text views with the corresponding values from the media data.
         *
         * @param view The AudioPlayerView containing the audio controller and labels.
         */
        fun refreshLabels(view: AudioPlayerView) {
            // Takes the controller's current media data each time, unlike openPlayerScreen, which
            // reads it twice.
            val mediaData = view.audioController.mediaData
            view.titleView.text = mediaData.title
            view.subtitleView.text = mediaData.subtitle
        }
    }

}
