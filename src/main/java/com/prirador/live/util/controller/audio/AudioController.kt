/*
 * Wraps the media3 player supplied by MediaControllerProvider and publishes playback state,
 * progress and errors through one StateFlow for the UI. The init block waits for a non-null
 * player, then wires progress tracking and a listener that updates state, reports play, pause and
 * stop to AudioPlaybackState, and refreshes the current title and artwork fields. playAudio or
 * play start playback, take Wi-Fi and wake locks and rebuild the media notification. pause and
 * stop release the locks. setPlaylist fills podcastList and the player's items together, so their
 * positions line up for the transition and next/previous lookups.
 */
package com.prirador.live.util.controller.audio

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.wifi.WifiManager
import android.os.PowerManager
import androidx.annotation.OptIn
import androidx.core.app.NotificationCompat
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerNotificationManager
import com.prirador.live.R
import com.prirador.live.data.models.content.AudioNativeVO
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.data.models.helpscout.imageUrl
import com.prirador.live.data.models.helpscout.url
import com.prirador.live.service.NotificationRemovalService
import com.prirador.live.ui.audio.AudioPlayerActivity
import com.prirador.live.util.media.MediaControllerProvider
import com.prirador.live.util.media.MediaProgressProvider
import kotlin.math.absoluteValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import app.analytics.AudioPlaybackState

@OptIn(UnstableApi::class)
class AudioController(
    private val context: Context,
    private val mediaControllerProvider: MediaControllerProvider,
    internal val mediaProgressProvider: MediaProgressProvider,
    private val trackingMediaHelper: AudioPlaybackState,
) {
    /**
     * Holds all UI-facing state; every writer uses copy, so the listener and the progress job each
     * change only their own fields.
     */
    private val _playerState = MutableStateFlow(
        PlayerState(),
    )

    /**
     * Passed to every tracking call; it is set only by playAudio, so it stays null when playback
     * is driven through setPlaylist alone.
     */
    private var currentAudio: Audio? = null
    val playerState = _playerState.asStateFlow()

    /**
     * Player collection, the listener's state updates and progress updates all run on the Main
     * dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        scope.launch {
            // Null emissions are skipped; each non-null player gets progress wiring and a fresh
            // listener.
            mediaControllerProvider.audioPlayer().filterNotNull().collect { player ->
                mediaProgressProvider.init(player)
                initPlayerListener(player)
            }
        }
    }

    fun audioPlayer(): StateFlow<Player?> = mediaControllerProvider.audioPlayer()

    var isStopped: Boolean = false
        private set

    private var wifiLock: WifiManager.WifiLock? = null
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Current-item fields read by getMediaData and by the notification adapter when it renders;
     * lastUrl changes only in playAudio.
     */
    private var lastUrl: String = ""
    private var title: String = ""
    private var subtitle: String = ""
    private var cmsId: String = ""
    private var imageUrl: String? = null
    private var duration: Int = 0

    /**
     * podcastList and playlist are rebuilt together in setPlaylist, so index i in one matches
     * index i in the other.
     */
    private var podcastList: List<PodcastUiVO> = emptyList()
    private val playlist = mutableListOf<MediaItem>()

    /**
     * Replaced on every play call by setUpNotificationManager.
     */
    var notificationManager: PlayerNotificationManager? = null

    private var progressJob: Job? = null

    internal fun initPlayerListener(player: Player) {
        player.apply {
            addListener(
                object : Player.Listener {
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        if (isPlaying) {
                            _playerState.update {
                                it.copy(audioState = PlayerAudioState.Playing)
                            }
                            // currentAudio may still be null here if playAudio was never called.
                            trackingMediaHelper.trackPlay(currentAudio)
                        } else {
                            _playerState.update {
                                it.copy(audioState = PlayerAudioState.Paused)
                            }
                            // A pause is reported only while an item is loaded, so losing playback
                            // after items are cleared is not tracked as a pause.
                            if (currentMediaItem() != null) {
                                trackingMediaHelper.trackPause(currentAudio)
                            }
                        }
                    }

                    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
                        super.onMediaMetadataChanged(mediaMetadata)
                        // Matches on the title alone; the first entry with an equal title wins,
                        // and no match leaves the fields unchanged. The entry's name becomes the
                        // title and its title the subtitle.
                        podcastList.find {
                            it.title == mediaMetadata.title
                        }?.let {
                            setMediaData(
                                title = it.name,
                                subtitle = it.title,
                                cmsId = it.guid,
                                imageUrl = it.imageUrl,
                                duration = it.duration,
                            )
                        }
                    }

                    override fun onPlaybackStateChanged(playbackState: Int) {
                        super.onPlaybackStateChanged(playbackState)
                        when (playbackState) {
                            // stop() and seekTo(0) resolve to the player from the enclosing apply,
                            // not to this class's stop, which needs a position. Ending or going
                            // idle rewinds to the start, frees the locks and marks the state
                            // Stopped.
                            Player.STATE_IDLE,
                            Player.STATE_ENDED,
                            -> {
                                stop()
                                releaseWifiAndWakeLocks()
                                seekTo(0)
                                _playerState.update {
                                    it.copy(audioState = PlayerAudioState.Stopped)
                                }
                                trackingMediaHelper.trackStop(currentAudio)
                            }
                        }
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        super.onPlayerError(error)
                        // The error stays in state until errorHandled clears it.
                        _playerState.update {
                            it.copy(error = error)
                        }
                    }

                    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                        // Only automatic advances and playlist changes refresh the fields here;
                        // other reasons, such as seeks, leave them as they are.
                        if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO ||
                            reason == Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED
                        ) {
                            if (mediaItem != null && playlist.indexOf(mediaItem) >= 0) {
                                // Relies on playlist and podcastList sharing positions; with equal
                                // MediaItems, indexOf returns the first one.
                                val item = podcastList[playlist.indexOf(mediaItem)]
                                setMediaData(
                                    title = item.name,
                                    subtitle = item.title,
                                    cmsId = item.guid,
                                    imageUrl = item.imageUrl,
                                    duration = item.duration,
                                )
                            }
                            super.onMediaItemTransition(mediaItem, reason)
                        }
                    }
                },
            )

            // Collected in the controller scope. Each emitted player replaces the previous
            // collector.
            progressJob?.cancel()
            progressJob = mediaProgressProvider.progressInSeconds
                .onEach { progress ->
                    _playerState.update { it.copy(progressInSeconds = progress) }
                }
                .launchIn(scope)
        }
    }

    /**
     * Overwrites only the display fields; lastUrl and currentAudio keep their values.
     */
    private fun setMediaData(
        title: String,
        subtitle: String,
        cmsId: String,
        imageUrl: String?,
        duration: Int,
    ) {
        this.title = title
        this.subtitle = subtitle
        this.cmsId = cmsId
        this.imageUrl = imageUrl
        this.duration = duration
    }

    /**
     * Detaches the old manager before building a new one, so only the newest manager drives the
     * notification. The adapter reads title and subtitle each time it renders, so later metadata
     * changes appear on the next notification update.
     */
    private fun setUpNotificationManager(context: Context) {
        val adapter =
            object : PlayerNotificationManager.MediaDescriptionAdapter {
                override fun getCurrentContentTitle(player: Player): CharSequence {
                    return title
                }

                // Tapping the notification opens AudioPlayerActivity; the fixed request code 0
                // means each call yields the same PendingIntent.
                override fun createCurrentContentIntent(player: Player): PendingIntent? {
                    val intent = Intent(context, AudioPlayerActivity::class.java)
                    return PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE,
                    )
                }

                override fun getCurrentContentText(player: Player): CharSequence {
                    return subtitle
                }

                override fun getCurrentLargeIcon(
                    player: Player,
                    callback: PlayerNotificationManager.BitmapCallback,
                ): Bitmap? {
                    // No large icon is supplied, so the notification has no artwork.
                    return null
                }
            }

        notificationManager?.setPlayer(null)
        notificationManager =
            PlayerNotificationManager.Builder(context, NOTIFICATION_ID, NOTIFICATION_CHANNEL_ID)
                .setChannelNameResourceId(R.string.podcast_notification_channel_name)
                .setChannelDescriptionResourceId(R.string.podcast_notification_channel_name)
                .setMediaDescriptionAdapter(adapter)
                .build().apply {
                    setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    setSmallIcon(R.drawable.ic_notification_logo)
                }

        // If no player has been emitted yet, the new manager stays detached until the next play
        // call.
        audioPlayer().value?.let {
            notificationManager?.setPlayer(ForwardingPlayer(it))
        }
    }

    /**
     * Copies the audio's fields into the shared state before playing, so the notification built in
     * play shows this item.
     */
    fun playAudio(
        audio: Audio,
        playerPosition: PlayerPosition,
    ) {
        currentAudio = audio
        title = audio.title
        subtitle = audio.subtitle
        imageUrl = audio.imageUrl
        cmsId = audio.cmsId
        lastUrl = audio.url
        // Takes the millisecond duration into the same field that setMediaData fills from
        // PodcastUiVO.duration.
        duration = audio.durationMillis
        play(playerPosition)
    }

    fun getMediaData(): AudioNativeVO {
        return AudioNativeVO(
            title = title,
            subtitle = subtitle,
            url = lastUrl,
            cmsId = cmsId,
            duration = duration,
            imageUrl = imageUrl,
        )
    }

    fun addListener(listener: Player.Listener) {
        audioPlayer().value?.addListener(listener)
    }

    fun removeListener(listener: Player.Listener) {
        audioPlayer().value?.removeListener(listener)
    }

    fun rewind() {
        audioPlayer().value?.apply {
            val newPosition =
                if (currentPosition > INCREMENT_IN_MS) {
                    currentPosition - INCREMENT_IN_MS
                } else {
                    0L
                }
            seekTo(newPosition)
        }
    }

    fun forward() {
        audioPlayer().value?.apply {
            // Adds 15 s with no upper clamp; the player handles a target beyond the duration.
            val newPosition = currentPosition + INCREMENT_IN_MS
            seekTo(newPosition)
        }
    }

    fun currentMediaItem(): MediaItem? {
        return audioPlayer().value?.currentMediaItem
    }

    fun setMediaItem(mediaItem: MediaItem) {
        audioPlayer().value?.setMediaItem(mediaItem)
    }

    fun clearMediaItems() {
        audioPlayer().value?.clearMediaItems()
    }

    /**
     * Moves only the stored metadata, not the player; the current entry is found by cmsId, and
     * with no match nothing changes.
     */
    fun updateMediaDataForNextItem() {
        podcastList.find {
            it.guid == getMediaData().cmsId
        }?.let {
            val currentIndex = podcastList.indexOf(it)
            updateMediaData(currentIndex + 1)
        }
    }

    fun updateMediaDataForPreviousItem() {
        podcastList.find {
            it.guid == getMediaData().cmsId
        }?.let {
            val currentIndex = podcastList.indexOf(it)
            updateMediaData(currentIndex - 1)
        }
    }

    private fun updateMediaData(index: Int) {
        podcastList.let {
            // Out-of-range indices are ignored, so stepping past the first or last entry keeps the
            // current fields.
            if (index in it.indices) {
                setMediaData(
                    title = it[index].name,
                    subtitle = it[index].title,
                    cmsId = it[index].guid,
                    imageUrl = it[index].imageUrl(),
                    duration = it[index].duration,
                )
            }
        }
    }

    fun setPlaylist(
        podcastList: List<PodcastUiVO>,
        index: Int,
    ) {
        // Keeps the entries from index onward: with 5 podcasts and index 2 there are 3 items, and
        // playlist positions 0 to 2 map to original entries 2 to 4. subList throws when index is
        // negative or above the size.
        this.podcastList = podcastList.subList(index, podcastList.size)

        playlist.clear()
        playlist.addAll(
            this.podcastList.map {
                MediaItem.fromUri(it.url())
            },
        )

        // Replaces the player's items without preparing them; prepare must be called separately.
        audioPlayer().value?.setMediaItems(playlist)
    }

    fun prepare() {
        audioPlayer().value?.prepare()
    }

    fun releasePlayer() {
        mediaControllerProvider.releasePlayer()
    }

    fun errorHandled() {
        _playerState.update {
            it.copy(error = null)
        }
    }

    /**
     * Old locks are released before new ones are made, so repeated play calls leave only one lock
     * of each kind held.
     */
    fun play(playerPosition: PlayerPosition) {
        trackingMediaHelper.trackPosition(playerPosition)
        isStopped = false

        releaseWifiAndWakeLocks()
        audioPlayer().value?.play()

        val notificationRemovalService =
            Intent(context, NotificationRemovalService::class.java)
        context.startService(notificationRemovalService)

        // A null WifiManager leaves wifiLock null, and the acquire below is skipped.
        wifiLock =
            (context.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.createWifiLock(
                WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                "hbWifiLock",
            )

        Timber.d("aquiring WiFi lock")
        wifiLock?.acquire()

        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        wakeLock = powerManager?.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "prirador:podcastWakeLock",
        )

        Timber.d("aquiring wake lock")
        // The wake lock releases itself after 90 minutes even if playback continues; the Wi-Fi
        // lock has no timeout.
        wakeLock?.acquire(90 * 60 * 1000L /*90 minutes*/)
        setUpNotificationManager(context)
    }

    fun pause(playerPosition: PlayerPosition) {
        trackingMediaHelper.trackPosition(playerPosition)
        // Releases the locks but keeps the notification and the stored metadata.
        audioPlayer().value?.pause()
        releaseWifiAndWakeLocks()
    }

    fun stop(playerPosition: PlayerPosition) {
        trackingMediaHelper.trackPosition(playerPosition)
        audioPlayer().value?.stop()
        // Stays true until the next play call clears it.
        isStopped = true
        releaseWifiAndWakeLocks()
    }

    fun releaseWifiAndWakeLocks() {
        // Each lock is released only while it is held, since releasing an unheld wake lock throws.
        if (wifiLock?.isHeld == true) {
            Timber.d("releasing WiFi lock")
            wifiLock?.release()
        }

        if (wakeLock?.isHeld == true) {
            Timber.d("releasing wake lock")
            wakeLock?.release()
        }
    }

    companion object {
        private const val NOTIFICATION_ID = 1
        private const val NOTIFICATION_CHANNEL_ID = "podcast_1"
        /**
         * Step size for rewind and forward: 15 seconds.
         */
        private const val INCREMENT_IN_MS: Long = 15_000
    }

    fun isPlaying(): Boolean {
        return audioPlayer().value?.isPlaying == true
    }

    fun isComplete(): Boolean {
        return audioPlayer().value?.let { player ->
            val duration = player.duration
            // absoluteValue also covers a position past the duration. An unknown duration is
            // reported as C.TIME_UNSET, a large negative number, so the result is false.
            val remainingTime = (duration - player.currentPosition).absoluteValue
            // Within 50 ms of the end counts as complete: a duration of 60 000 and a position of
            // 59 960 leave 40, so it returns true.
            return remainingTime < 50
        } ?: false
    }

    fun isPaused(): Boolean {
        // lastUrl is set only by playAudio, so before any playAudio call this returns false.
        return !isPlaying() && lastUrl != "" && !isComplete()
    }
}
