/*
 * A play/pause button for one podcast teaser, driving an AudioController that is shared and
 * obtained through Koin. bindPodcast copies one entry of a podcast list into fields, draws the
 * icon and installs a click handler. That handler either loads a new playlist or single item and
 * starts it, or toggles the item already loaded. The icon is redrawn from the controller's state
 * whenever the player listener fires, and the listener is held only while the view is attached and
 * bound. bindPodcast must run before the icon is drawn, because updatePlayIcon reads the lateinit
 * guid.
 */
package com.prirador.live.ui.audio

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.data.models.helpscout.url as podcastUrl
import com.prirador.live.data.models.helpscout.imageUrl as podcastImageUrl
import com.prirador.live.util.controller.audio.Audio
import com.prirador.live.util.controller.audio.AudioController
import com.prirador.live.util.controller.audio.PlayerPosition
import com.prirador.live.util.extensions.secondsToMillis
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.utils.NetworkHelper
import databinding.AudioButtonBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

@UnstableApi
class AudioPlayButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), KoinComponent {

    /**
     * Both are resolved by Koin on first use; the controller is shared, so its current item and
     * playback state are not owned by this view.
     */
    private val audioController: AudioController by inject()
    private val preferencesDataSource: PreferencesDataSource by inject()

    /**
     * Only url and the numeric fields have defaults; the lateinit fields throw if read before a
     * successful bindPodcast.
     */
    private var url: String = ""
    private lateinit var title: String
    private lateinit var subtitle: String
    private lateinit var name: String
    private lateinit var imageUrl: String
    private lateinit var guid: String
    private var durationMillis: Int = 0
    /**
     * Kept as Int here and widened back to Long when passed to Audio.Podcast.
     */
    private var timestamp: Int = 0
    private var episode: String? = null

    var binding: AudioButtonBinding

    private var onPlayButtonClickedCallback: () -> Unit = {}

    // Redraws the icon on any player change, so it also reflects playback started or stopped
    // elsewhere.
    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            updatePlayIcon()
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            updatePlayIcon()
        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            super.onMediaMetadataChanged(mediaMetadata)
            updatePlayIcon()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            updatePlayIcon()
        }
    }

    /**
     * Hands the bound podcast to the controller, tagged with the teaser position, then redraws at
     * once instead of waiting for a listener event.
     */
    private fun playAudio() {
        audioController.playAudio(
            Audio.Podcast(
                url,
                title,
                subtitle,
                imageUrl,
                guid,
                durationMillis,
                episode,
                timestamp.toLong(),
                name
            ),
            PlayerPosition.TeaserAudioButton
        )

        updatePlayIcon()
    }

    /**
     * Shows pause only when the controller's current cmsId equals this view's guid and it is
     * playing; if another podcast is playing, or this one is paused, it shows play.
     */
    private fun updatePlayIcon() {
        if (guid == audioController.getMediaData().cmsId && audioController.isPlaying())
            binding.audioIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_pause_button
                )
            )
        else
            binding.audioIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_play_button
                )
            )
    }


    /**
     * Builds the binding by hand from the inflated layout and fails at construction if the layout
     * has no audioIcon child.
     */
    init {
        inflate(context, R.layout.view_audio_button, this)
        val audioIcon = ViewBindings.findChildViewById<ImageView>(this, R.id.audioIcon)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.audioIcon)
            )
        binding = AudioButtonBinding(this, audioIcon)
    }

    fun bindPodcast(
        podcastList: ArrayList<PodcastUiVO>,
        index: Int,
        onPlayButtonClicked: () -> Unit
    ) {
        onPlayButtonClickedCallback = onPlayButtonClicked
        // index must lie inside podcastList, or the lookup throws before anything else is set.
        val podcastUiVO = podcastList[index]

        // With no local file and no network it returns before any field is set, so the icon and
        // click handler from an earlier bind stay as they were.
        if (podcastUiVO.mp3LocalStoragePath == null &&
            !NetworkHelper.isNetworkAvailable(context)
        ) {
            Timber.e("could not prepare audio playback for a remote URI without network connection")
            return
        }

        url = podcastUiVO.podcastUrl()

        title = podcastUiVO.title
        subtitle = podcastUiVO.subtitle
        name = podcastUiVO.name
        imageUrl = podcastUiVO.podcastImageUrl()
        guid = podcastUiVO.guid
        durationMillis = podcastUiVO.duration.secondsToMillis()
        timestamp = podcastUiVO.timestamp.toInt()
        episode = podcastUiVO.episode

        updatePlayIcon()

        // Built once per bind and used only when autoplay is off.
        val audioMediaItem = MediaItem.fromUri(url)

        binding.audioIcon.setOnClickListener {
            val currentlyPlayingCmsId = audioController.getMediaData().cmsId
            // A different item is loaded, so the queue is rebuilt from this podcast; otherwise the
            // click just toggles play and pause.
            if (currentlyPlayingCmsId != guid) {
                // load playlist
                audioController.clearMediaItems()
                // With autoplay on, the whole list is queued starting at index; otherwise only
                // this podcast is queued.
                if (preferencesDataSource.autoplayEnabled && podcastList.size > 0) {
                    audioController.setPlaylist(podcastList, index)
                } else {
                    audioController.setMediaItem(audioMediaItem)
                }
                // prepare runs after the new items are set and before playAudio starts them.
                audioController.prepare()
                playAudio()
            } else if (audioController.isPlaying()) {
                audioController.pause(PlayerPosition.TeaserAudioButton)
            } else {
                playAudio()
            }
            // The callback fires after every click, whichever branch ran.
            onPlayButtonClicked()
        }

        // A bind while attached registers the one listener anew, so it is held once however often
        // the view is bound. A view bound while detached registers it when attached.
        if (isAttachedToWindow) {
            audioController.removeListener(playerListener)
            audioController.addListener(playerListener)
        }
    }

    // Registered only while the view is attached and bound, so a detached view is not kept alive
    // by the shared controller. Attaching again redraws the icon for the changes missed meanwhile.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (::guid.isInitialized) {
            audioController.addListener(playerListener)
            updatePlayIcon()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removed whether or not it was added, which pairs with the adds in bindPodcast and
        // onAttachedToWindow.
        audioController.removeListener(playerListener)
    }
}
