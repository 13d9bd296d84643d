/*
 * Wraps the shared Media3 audio player from MediaControllerProvider for podcast playback and keeps
 * the current episode's metadata (title, subtitle, id, image, duration) that the notification and
 * callers read through getMediaData. A listener attached to each player the provider emits keeps
 * that metadata in step when the player moves to another item or reports new metadata, using the
 * episode list stored by setPlaylist. play acquires Wi-Fi and wake locks, starts the
 * notification-removal service, rebuilds the media notification and reports a resume event; pause
 * and stop release the locks and save the position. Player calls are skipped while the provider
 * holds no player.
 */
package com.prirador.live.util.controller

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.wifi.WifiManager
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerNotificationManager
import com.prirador.live.data.models.content.AudioNativeVO
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.data.models.helpscout.imageUrl
import com.prirador.live.data.models.helpscout.url
import com.prirador.live.service.NotificationRemovalService
import com.prirador.live.ui._common.AudioPlayerActivity
import com.prirador.live.util.media.MediaControllerProvider
import com.prirador.live.util.tracking.Track
import prirador.livede.R
import io.piano.android.analytics.model.Property
import io.piano.android.analytics.model.PropertyName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.abs

@UnstableApi
class AudioController(
    private val context: Context,
    private val mediaControllerProvider: MediaControllerProvider
) {

    /**
     * Duration as passed to playAudio or copied from a PodcastUiVO; it is only stored and returned
     * through getMediaData, never compared with the player's own duration.
     */
    private var duration: Int = 0
    var notificationManager: PlayerNotificationManager? = null
    /**
     * Only stop sets this to true and only play sets it back to false; callers can read it but not
     * change it.
     */
    var isStopped: Boolean = false
        private set
    /**
     * Both locks get fresh instances on each play and are released by pause, stop, play itself and
     * the listener when an episode ends.
     */
    private var wifiLock: WifiManager.WifiLock? = null
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Only playAudio writes lastUrl, so it keeps the last url passed there even after the listener
     * swaps in another episode's metadata.
     */
    private var lastUrl: String = ""
    private var title: String = ""
    private var subtitle: String = ""
    private var cmsId: String = ""
    private var imageUrl: String = ""

    /**
     * Holds the episodes from the chosen start index onward; its positions match playlist one to
     * one because setPlaylist fills both together.
     */
    private var podcastList: List<PodcastUiVO> = mutableListOf()
    private val playlist = mutableListOf<MediaItem>()

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    init {
        scope.launch {
            // Every non-null player the provider emits gets its own listener, and null emissions
            // are dropped, so no listener is removed here.
            mediaControllerProvider.audioPlayer().filterNotNull().collect { audioPlayer ->
                initPlayerListener(audioPlayer)
            }
        }
    }

    private fun initPlayerListener(audioPlayer: Player) {
        audioPlayer.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Runs on every play or pause change; within 50 ms of the end the episode is
                // paused, the locks freed and the position rewound to the start, so the next play
                // starts the episode again.
                if (isComplete()) {
                    audioPlayer.pause()
                    releaseWifiAndWakeLocks()
                    audioPlayer.seekTo(0)
                }
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                // Only automatic advances and playlist replacements update the metadata; seeks and
                // repeat transitions leave it unchanged.
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO || reason == Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED) {
                    mediaItem?.let {
                        // The playlist and the podcast list share their indices
                        val index = playlist.indexOf(it)
                        // Example: with podcastList built from index 2 of a five-episode list,
                        // playlist position 1 maps to original episode 3; an item not found gives
                        // -1 and is skipped.
                        if (index >= 0) {
                            val podcast = podcastList[index]
                            // The podcast's name becomes the title and its title the subtitle, the
                            // same mapping updateMediaData uses.
                            setMediaData(
                                podcast.name,
                                podcast.title,
                                podcast.guid,
                                podcast.imageUrl,
                                podcast.duration
                            )
                        }
                    }
                    super.onMediaItemTransition(mediaItem, reason)
                }
            }

            override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
                super.onMediaMetadataChanged(mediaMetadata)
                // Matching is by title only, so the first episode with an equal title wins; no
                // match leaves the metadata unchanged.
                val podcast = podcastList.firstOrNull {
                    it.title == mediaMetadata.title
                }
                podcast?.let {
                    setMediaData(
                        it.name,
                        it.title,
                        it.guid,
                        it.imageUrl,
                        it.duration
                    )
                }
            }
        })
    }

    /**
     * Overwrites every metadata field except lastUrl.
     */
    private fun setMediaData(
        title: String,
        subtitle: String,
        cmsId: String,
        imageUrl: String,
        duration: Int,
    ) {
        this.title = title
        this.subtitle = subtitle
        this.cmsId = cmsId
        this.imageUrl = imageUrl
        this.duration = duration
    }

    /**
     * Called from every play, so a new notification manager is built on each call.
     */
    private fun setUpNotificationManager(context: Context) {
        val mediaDescriptionAdapter = object :
            PlayerNotificationManager.MediaDescriptionAdapter {
            override fun getCurrentContentTitle(player: Player): CharSequence {
                // Read on each notification update, so it shows whatever setMediaData or playAudio
                // stored last.
                return this@AudioController.title
            }

            override fun createCurrentContentIntent(player: Player): PendingIntent? {
                val intent = Intent(context, AudioPlayerActivity::class.java)
                // Tapping the notification opens AudioPlayerActivity; FLAG_IMMUTABLE is required
                // for PendingIntents on Android 12 and later.
                return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            }

            override fun getCurrentContentText(player: Player): CharSequence {
                return subtitle
            }

            override fun getCurrentLargeIcon(
                player: Player,
                callback: PlayerNotificationManager.BitmapCallback
            ): Bitmap? = null
        }

        // Detaching the previous manager from its player removes its notification before the
        // replacement is built, so repeated play calls leave one notification.
        notificationManager?.setPlayer(null)
        notificationManager = PlayerNotificationManager.Builder(
            context,
            NOTIFICATION_ID,
            NOTIFICATION_CHANNEL_ID
        ).setChannelNameResourceId(R.string.notification_channel)
            .setChannelDescriptionResourceId(R.string.notification_channel)
            .setMediaDescriptionAdapter(mediaDescriptionAdapter)
            .build()

        // Public visibility lets the controls show on the lock screen.
        notificationManager?.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        // If the provider has no player yet, the manager is built but never attached, so no
        // notification appears until a later play.
        notificationManager?.setSmallIcon(prirador.livede.R.drawable.ic_logo_alert)
        (mediaControllerProvider.audioPlayer().value)?.let { player ->
            notificationManager?.setPlayer(ForwardingPlayer(player))
        }
    }

    fun updateMediaDataForNextItem() {
        // Finds the current episode through the cmsId in getMediaData; only the stored metadata
        // moves, the player itself is not skipped.
        val currentItem: PodcastUiVO? = podcastList.firstOrNull { it.guid == getMediaData().cmsId }
        currentItem?.let { item ->
            val currentIndex = podcastList.indexOf(item)
            // Example: current index 2 in a three-episode list gives 3, which updateMediaData
            // ignores as out of range.
            val nextIndex = currentIndex + 1
            updateMediaData(nextIndex)
        }
    }

    fun updateMediaDataForPreviousItem() {
        val currentItem: PodcastUiVO? = podcastList.firstOrNull { it.guid == getMediaData().cmsId }
        currentItem?.let { item ->
            val currentIndex = podcastList.indexOf(item)
            // From index 0 this gives -1, which is likewise ignored.
            val previousIndex = currentIndex - 1
            updateMediaData(previousIndex)
        }
    }

    private fun updateMediaData(index: Int) {
        if (index in podcastList.indices) {
            val title = podcastList[index].name
            val subtitle = podcastList[index].title
            val imageUrl = podcastList[index].imageUrl()
            setMediaData(
                title,
                subtitle,
                podcastList[index].guid,
                imageUrl,
                podcastList[index].duration
            )
        }
    }

    fun addListener(listener: Player.Listener) {
        mediaControllerProvider.audioPlayer().value?.addListener(listener)
    }

    /**
     * Returns the provider's observable player holder itself, so callers can follow player changes
     * instead of a single snapshot.
     */
    fun audioPlayer() = (mediaControllerProvider.audioPlayer())
    fun clearMediaItems() {
        mediaControllerProvider.audioPlayer().value?.clearMediaItems()
    }

    fun currentMediaItem(): MediaItem? {
        return mediaControllerProvider.audioPlayer().value?.currentMediaItem
    }

    fun forward() {
        mediaControllerProvider.audioPlayer().value?.let {
            // Adds 15 s with no bound here; example: 30,000 ms becomes 45,000 ms.
            val seconds = INCREMENT_IN_MS
            it.seekTo(it.currentPosition + seconds)
        }
    }

    /**
     * Builds a new snapshot on each call, with lastUrl in the url slot.
     */
    fun getMediaData(): AudioNativeVO {
        return AudioNativeVO(
            title,
            subtitle,
            lastUrl,
            cmsId,
            duration,
            imageUrl
        )
    }

    fun isComplete(): Boolean {
        return mediaControllerProvider.audioPlayer().value?.let {
            // Example: duration 120,000 and position 119,970 give 30, so the episode counts as
            // complete; with no player the result is false.
            val diff = abs((it.duration - it.currentPosition))
            diff < 50
        }
            ?: false
    }

    fun isPaused(): Boolean {
        // Paused means not playing, playAudio has stored a url, and the episode has not reached
        // its end.
        return !isPlaying() && lastUrl != "" && !isComplete()
    }

    fun isPlaying(): Boolean {
        return mediaControllerProvider.audioPlayer().value?.isPlaying == true
    }

    fun pause() {
        mediaControllerProvider.audioPlayer().value?.pause()
        // The locks are released right after pausing, and the saved position below is read once
        // the player has paused.
        releaseWifiAndWakeLocks()

        mediaControllerProvider.audioPlayer().value?.let {
            Track.saveCurrentPlaybackTime(it.currentPosition.toInt())
        }
    }

    fun play() {
        isStopped = false
        releaseWifiAndWakeLocks() // If audio is interrupted, make sure we aren't aquiring locks twice
        mediaControllerProvider.audioPlayer().value?.play()

        // Listen for user sweeping away media player from notification tray
        val intent = Intent(context, NotificationRemovalService::class.java)
        context.startService(intent)

        // Acquire Wi-Fi lock to prevent Wi-Fi from going to sleep while streaming audio,
        // and prevent Wi-Fi from toggling off when device's lock screen is activated.
        wifiLock = (context.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.createWifiLock(
            WifiManager.WIFI_MODE_FULL_HIGH_PERF,
            "hbWifiLock"
        )
        // A new lock object replaces the field on every play; the earlier one was released by the
        // call above.
        Timber.d("aquiring WiFi lock")
        wifiLock?.acquire()

        // Acquire wake lock to prevent audio from stopping when device's screen goes off
        wakeLock =
            (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "prirador:podcastWakeLock"
            )
        Timber.d("aquiring wake lock")
        // The timeout of 90 × 60 × 1000 = 5,400,000 ms lets the wake lock lapse by itself even if
        // pause or stop never runs.
        wakeLock?.acquire(90 * 60 * 1000L /*90 minutes*/)

        // The notification is rebuilt after playback starts, so the new manager binds the current
        // player.
        setUpNotificationManager(context)

        // Track the resume of the episode at the current position
        mediaControllerProvider.audioPlayer().value?.let {
            val position = it.currentPosition.toInt()
            // The resume event is sent only once Track is initialized; the position is in
            // milliseconds, cut to Int.
            if (Track.isInitialized) {
                Track.tracker().media.resume(
                    position,
                    Property(PropertyName("event_label_detail"), "resume"),
                    Property(PropertyName("event_element_position"), "audio_bar_small")
                )
            }
        }
    }

    fun playAudio(
        url: String,
        title: String,
        subtitle: String,
        imageId: String,
        cmsId: String,
        duration: Int,
    ) {
        // Metadata is replaced only for a new url; playing the same url again keeps whatever the
        // listener or next/previous stored since. The url is never handed to the player here, so
        // items must come from setMediaItem or setPlaylist.
        if (url != lastUrl) {
            this.title = title
            this.subtitle = subtitle
            this.imageUrl = imageId
            this.cmsId = cmsId

            this.lastUrl = url
            this.duration = duration
        }

        play()
    }

    fun prepare() {
        mediaControllerProvider.audioPlayer().value?.prepare()
    }

    fun releasePlayer() {
        mediaControllerProvider.releasePlayer()
    }

    fun releaseWifiAndWakeLocks() {
        // The isHeld check skips locks that are no longer held, such as a wake lock past its
        // timeout.
        if (wifiLock != null && wifiLock?.isHeld == true) {
            Timber.d("releasing WiFi lock")
            wifiLock?.release()
        }
        if (wakeLock != null && wakeLock?.isHeld == true) {
            Timber.d("releasing wake lock")
            wakeLock?.release()
        }
    }

    fun removeListener(listener: Player.Listener) {
        mediaControllerProvider.audioPlayer().value?.removeListener(listener)
    }

    fun rewind() {
        mediaControllerProvider.audioPlayer().value?.let {
            val currentPosition = it.currentPosition

            // Example: 10,000 ms becomes 0 and 40,000 ms becomes 25,000 ms.
            var newPosition = if (currentPosition > INCREMENT_IN_MS) {
                currentPosition - INCREMENT_IN_MS
            } else {
                0
            }
            it.seekTo(newPosition)
        }
    }

    fun setMediaItem(mediaItem: MediaItem) {
        mediaControllerProvider.audioPlayer().value?.setMediaItem(mediaItem)
    }

    fun setPlaylist(podcastList: List<PodcastUiVO>, index: Int) {
        // Example: five episodes with index 2 keep episodes 2 to 4 as positions 0 to 2; an index
        // equal to the size gives an empty list, one outside 0 to size throws.
        val upcomingEpisodes = podcastList.subList(index, podcastList.size)
        this.podcastList = upcomingEpisodes
        playlist.clear()
        val playlistRange = upcomingEpisodes.map { MediaItem.fromUri(it.url()) }
        playlist.addAll(playlistRange)
        // Replaces all of the player's items; when no player is available both lists are still
        // updated.
        mediaControllerProvider.audioPlayer().value?.setMediaItems(playlist)
    }

    /**
     * Stop audio playback, release the locks and save the
     * current playback position.
     */
    fun stop() {
        mediaControllerProvider.audioPlayer().value?.stop()
        // Set after the player has stopped; only play clears it again.
        isStopped = true
        releaseWifiAndWakeLocks()

        mediaControllerProvider.audioPlayer().value?.let {
            Track.saveCurrentPlaybackTime(it.currentPosition.toInt())
        }
    }

    companion object {
        /**
         * 15,000 ms, shared by forward and rewind.
         */
        private const val INCREMENT_IN_MS =  1000L * 15 // 15 seconds
        private const val NOTIFICATION_ID = 1
        private const val NOTIFICATION_CHANNEL_ID = "podcast_1"
    }
}
