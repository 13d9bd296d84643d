package com.prirador.live.ui._common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.viewbinding.ViewBindings
import buttonbinding.AudioPlayButtonBinding
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.data.models.helpscout.imageUrl
import com.prirador.live.data.models.helpscout.url
import com.prirador.live.util.controller.SharedPreferencesController
import com.prirador.live.util.controller.audio.Audio
import com.prirador.live.util.controller.audio.AudioController
import com.prirador.live.util.controller.audio.PlayerPosition
import com.prirador.live.util.helper.NetworkHelper
import java.util.ArrayList
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import playerlisteners.AudioPlayButtonListener
import timber.log.Timber

/**
 * The controller is looked up through Koin on first access, so inflating this view does not yet
 * resolve it.
 */
@UnstableApi
class AudioPlayButtonView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), KoinComponent {

    private val audioController: AudioController by lazy { get() }

    private var playButtonListener: AudioPlayButtonListener? = null

    lateinit var imageUrl: String
    var duration = 0
    var episode: String? = null
    /**
     * These stay unassigned until bindPodcast gets past its network check. updatePlayIcon,
     * playTeaser and handleButtonClick read guid and the others, and would throw
     * UninitializedPropertyAccessException before that.
     */
    lateinit var guid: String
    lateinit var title: String
    lateinit var subtitle: String
    lateinit var name: String
    var timestamp = 0
    var url: String = ""

    var binding: AudioPlayButtonBinding

    // Inflates the button layout into this view and binds the play button.
    init {
        // A non-null root with the default attach flag adds the inflated children to this view,
        // which is why the button is searched among this view's children.
        LayoutInflater.from(context).inflate(2131559772, this)
        // Fails when the view is constructed if the layout lacks the button, instead of at the
        // first click.
        val playButton = ViewBindings.findChildViewById<ImageView>(this, 2131361930)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131361930))
        binding = AudioPlayButtonBinding(this, playButton)
    }

    /**
     * Binds the provided podcast data to the AudioPlayButtonView.
     *
     * @param podcastList A list of podcast objects to be played.
     * @param position The index of the podcast to bind.
     * @param onPlayButtonClicked A callback function that is triggered when the play button is clicked.
     *
     * This function retrieves the specified podcast from the list and updates the
     * corresponding properties such as URL, title, subtitle, name, image URL, GUID,
     * duration, timestamp, and episode. It also sets up the OnClickListener for the
     * play button and registers a listener on the audio controller. Nothing is bound
     * when a podcast without local file is requested while the network is unavailable.
     */
    fun bindPodcast(podcastList: ArrayList<PodcastUiVO>, position: Int, onPlayButtonClicked: () -> Unit) {

        // Throws IndexOutOfBoundsException when position is outside the list.
        val podcast = podcastList[position]
        // A stored local file plays offline, so only a remote episode needs the network. On this
        // early return, the fields and click listener from an earlier bind stay in place.
        if (podcast.mp3LocalStoragePath == null && !NetworkHelper.isNetworkAvailable(context)) {
            Timber.e("could not prepare audio playback for a remote URI without network connection")
            return
        }

        url = podcast.url()
        title = podcast.title
        subtitle = podcast.subtitle
        name = podcast.name
        imageUrl = podcast.imageUrl()
        guid = podcast.guid
        duration = podcast.duration
        // Kept as Int. playTeaser converts it back with toLong, so anything lost in toInt is not
        // recovered there.
        timestamp = podcast.timestamp.toInt()
        episode = podcast.episode
        updatePlayIcon()
        // Built once per bind and captured by the click listener, so later changes to url do not
        // reach it.
        val entity = MediaItem.fromUri(url)

        binding.playButton.setOnClickListener { handleButtonClick(this, podcastList, position, entity, onPlayButtonClicked) }
        if (playButtonListener == null) {
            playButtonListener = AudioPlayButtonListener(this).also { audioController.addListener(it) }
        }
    }

    /**
     * Plays the teaser audio associated with the current podcast guid
     * and updates the play icon based on the current playback state.
     */
    fun playTeaser() {
        // Uses the same TeaserAudioButton position that handleButtonClick passes when pausing.
        audioController.playAudio(Audio.Podcast(url, title, subtitle, imageUrl, guid, duration, episode, timestamp.toLong(), name), PlayerPosition.TeaserAudioButton)
        updatePlayIcon()
    }

    /**
     * Updates the play icon based on the current playback state.
     * This function checks if the audio controller is currently playing
     * and sets the appropriate drawable resource as the play button's image.
     */
    fun updatePlayIcon() {
        // Pause shows only when this view's episode is the loaded one and playing, so every other
        // button in a list keeps the play icon.
        if (guid == audioController.mediaData.cmsId && audioController.isPlaying()) {
            binding.playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.button_pause))
        } else {
            binding.playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.button_play))
        }
    }

    companion object {
        /**
         * Handles the click event for the play button in the AudioPlayButtonView.
         *
         * @param view The AudioPlayButtonView instance triggering the click event.
         * @param podcastList A list of podcast objects to be played.
         * @param startIndex The index of the podcast to start playback from.
         * @param item The MediaItem associated with the podcast.
         * @param onPlayButtonClicked A callback function that is triggered when the play button is clicked.
         *
         * This function checks the current media data in the audio controller and determines if it matches
         * the current GUID of the view. If not, it clears the media items, sets the appropriate playlist or
         * media item based on the autoplay setting, prepares the audio playback, and triggers the play teaser
         * function. If the media items match and audio is currently playing, it triggers the pause action.
         */
        fun handleButtonClick(
            view: AudioPlayButtonView,
            podcastList: ArrayList<PodcastUiVO>,
            startIndex: Int,
            item: MediaItem,
            onPlayButtonClicked: () -> Unit) {

            // Another episode (or none) is loaded, so the queue is replaced. The same episode only
            // toggles between pause and play.
            if (view.audioController.mediaData.cmsId != view.guid) {

                // Cleared first so the previous queue does not remain next to the new items.
                view.audioController.clearMediaItems()

                // With autoplay, the whole list is handed over with startIndex so playback can
                // continue past the clicked episode. An empty list falls back to the single item.
                if (SharedPreferencesController.getAutoplayEnabled(view.context) && podcastList.size > 0) {
                    // Set the rest of the playlist.
                    view.audioController.setPlaylist(podcastList, startIndex)
                } else {
                    // Set only the clicked item
                    view.audioController.setMediaItem(item)
                }

                // Prepared only after the new items are set, and before playTeaser starts
                // playback.
                view.audioController.prepare()
                view.playTeaser()

            } else if (view.audioController.isPlaying()) {
                view.audioController.pause(PlayerPosition.TeaserAudioButton)
            } else {
                view.playTeaser()
            }
            // Runs after every click, whichever branch was taken.
            onPlayButtonClicked()
        }
    }
}
