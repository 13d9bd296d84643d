/*
 * Shows one podcast as a card with title, subtitle, duration and a play/pause button, all wired to
 * the shared audio controller. initAudioPlayer fills the texts and builds a Podcast and an
 * AudioTeaserListener. It attaches the player control view only when the controller already holds
 * the same URL. The listener is registered with the controller only while the view is attached to
 * a window, and it is swapped on each new init. Taps go through startPlayback, which pauses, or
 * loads and plays, and then redraws the button through updatePlayButton.
 */
package ui.detail

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.MediaItem
import androidx.media3.ui.PlayerControlView
import androidx.viewbinding.ViewBindings
import app.article.detail.ArticleAudioViewModel
import app.binding.PlayerControlBinding
import com.prirador.live.R
import com.prirador.live.util.controller.audio.Audio
import com.prirador.live.util.controller.audio.AudioController
import com.prirador.live.util.controller.audio.PlayerPosition
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.utils.NetworkHelper
import logging.AppLogger
import java.util.Locale
import org.koin.core.component.KoinComponent

class DetailAudioView(activity: FragmentActivity) : ConstraintLayout(activity, null, 0), KoinComponent {
    /**
     * Both dependencies are resolved from Koin on first access, not in the constructor; provider
     * kind 0 gives the controller and kind 1 the view model.
     */
    private val audioControllerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DetailAudioDependencyProvider(this, 0))
    private val detailAudioNativeViewModelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DetailAudioDependencyProvider(this, 1))
    private val audioController: AudioController
        get() = audioControllerLazy.value as AudioController
    private val detailAudioNativeViewModel: ArticleAudioViewModel
        get() = detailAudioNativeViewModelLazy.value as ArticleAudioViewModel
    private var currentPodcast: Audio.Podcast? = null
    /**
     * This is the listener owned by this view; it is registered with the controller only between
     * attach and detach.
     */
    private var currentListener: AudioTeaserListener? = null
    val binding: PlayerControlBinding
    private val playButton: ImageView

    init {
        LayoutInflater.from(activity).inflate(R.layout.view_detail_audio, this)

        // Same lookup as a generated view binding: a missing child view fails with its resource name
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        binding = PlayerControlBinding(
            this,
            requireChild<TextView>(R.id.detailAudioTitle),
            requireChild<TextView>(R.id.detailAudioSubtitle),
            requireChild<PlayerControlView>(R.id.playerView),
        )
        // The play button sits inside the PlayerControlView's own layout, so it is looked up
        // there, and a missing id throws.
        playButton = binding.detailAudioArticlePlayerControlView.findViewById<ImageView>(R.id.playButton)!!
        setBackgroundColor(UIHelper.getColorFromAttr(activity, R.attr.backgroundCardColor))
    }

    fun initAudioPlayer(url: String, subtitleText: String, titleText: String, articleTitleText: String, imageUrl: String,
                        duration: Int, fileType: String, fileSize: Long, guid: String) {

        // Without a network nothing changes: the texts, podcast and listener stay as any earlier
        // call set them.
        if(!NetworkHelper.isNetworkAvailable(context)) return

        AppLogger.d("initAudioPlayer")
        val mediaItem = MediaItem.fromUri(url)
        val podcast = Audio.Podcast(url, subtitleText, titleText, articleTitleText, imageUrl, duration, fileType, fileSize, guid)
        currentPodcast = podcast
        // duration is in milliseconds, shown as mm:ss
        val durationInSeconds = duration / 1000
        // For example, 125000 ms gives 125 s and "02:05", while 6000 s gives "100:00", because
        // %02d only pads to at least two digits.
        val durationText = String.format(Locale.getDefault(), "%02d:%02d", durationInSeconds / 60, durationInSeconds % 60)

        val durationTextView = this.binding.detailAudioArticlePlayerControlView.findViewById<TextView>(R.id.exo_duration)!!
        durationTextView.text = durationText
        binding.detailAudioArticlePlayerTitle.text = titleText
        binding.detailAudioArticlePlayerSubtitle.text = subtitleText

        val playPodcastOnClickListener = View.OnClickListener { startPlayback(this, podcast) }
        playButton.setOnClickListener(playPodcastOnClickListener)

        updatePlayButton(podcast)
        // The duration text is passed as the listener's default title, so the duration view falls
        // back to it when another item plays.
        val listener = AudioTeaserListener(this, mediaItem, durationText, durationTextView, podcast)

        // While attached, the previous listener is swapped for this one; otherwise the controller
        // gets this listener in onAttachedToWindow.
        if (isAttachedToWindow) {
            currentListener?.let { audioController.removeListener(it) }
            audioController.addListener(listener)
        }
        // The listener is stored even when the view is detached, so onAttachedToWindow can
        // register it and onDetachedFromWindow can remove it.
        currentListener = listener

        // URIs are compared as strings, as in AudioTeaserListener, and only a match lets the
        // control view show the running player's progress.
        if (audioController.currentMediaItem()?.let { it.localConfiguration?.uri.toString() } == mediaItem.localConfiguration?.uri.toString()) {
            binding.detailAudioArticlePlayerControlView.player = audioController.audioPlayer().value
        } else {
            binding.detailAudioArticlePlayerControlView.player = null
        }
    }

    fun updatePlayButton(podcast: Audio.Podcast) {
        // The pause icon appears only when the view model reports this exact podcast as playing;
        // otherwise the play icon is shown.
        val resource = when (detailAudioNativeViewModel.isPlayingAudio(podcast)) {
            true -> R.drawable.ic_pause_button
            else -> R.drawable.ic_play_button
        }

        val buttonDrawable = ContextCompat.getDrawable(context, resource)
        playButton.setImageDrawable(buttonDrawable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // No listener was registered while the view was detached, so the button may be stale and
        // is redrawn first.
        currentPodcast?.let { updatePlayButton(it) }
        currentListener?.let { audioController.addListener(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        currentListener?.let { audioController.removeListener(it) }
    }

    companion object {
        fun startPlayback(view: DetailAudioView, podcast: Audio.Podcast) {
            val viewModel = view.detailAudioNativeViewModel
            AppLogger.d("startedOnPlayClick: " + podcast.url)
            val isPlaying = viewModel.isPlayingAudio(podcast)
            val controller = viewModel.audioController
            if (isPlaying) {
                controller.pause(PlayerPosition.AudioPlayer)
            } else {
                // A null current item never equals the URL, so a controller with no item always
                // loads the podcast.
                val currentUri = controller.currentMediaItem()?.let { it.localConfiguration?.uri.toString() }
                // Load the podcast only if it is not already the current media item
                if (currentUri != podcast.url) {
                    controller.setMediaItem(MediaItem.fromUri(podcast.url))
                    controller.prepare()
                }
                controller.playAudio(podcast, PlayerPosition.AudioPlayer)
                // Once playback starts, the control view is bound to the player so that it
                // reflects this podcast.
                view.binding.detailAudioArticlePlayerControlView.player = view.audioController.audioPlayer().value
            }
            view.updatePlayButton(podcast)
        }

        /**
         * This gives AudioTeaserListener access to this view's private, lazily resolved
         * controller.
         */
        fun requireAudioController(view: DetailAudioView) = view.audioController
    }
}
