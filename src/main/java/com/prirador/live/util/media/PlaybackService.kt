/*
 * Hosts the media session for audio playback. onCreate builds an ExoPlayer with media usage and
 * speech content attributes and wraps it so that skipping to the next or previous item also tells
 * the AudioController to update its media data. The wrapped player is exposed through a
 * MediaSession whose activity intent reopens MainActivity, and onGetSession hands that session to
 * every controller. On destroy, the player and session are released before the AudioController
 * releases its own player. Removing the app's task stops playback through the AudioController.
 */
package com.prirador.live.util.media

import android.app.PendingIntent
import android.content.Intent
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import com.prirador.live.MainActivity
import com.prirador.live.util.controller.audio.AudioController
import com.prirador.live.util.controller.audio.PlayerPosition
import org.koin.android.ext.android.inject

/**
 * This [MediaSessionService] holds the media session for the audio playback.
 *
 * Skipping to the next or previous item updates the media data of the [AudioController].
 */
@UnstableApi
class PlaybackService : MediaSessionService() {

    internal val audioController: AudioController by inject<AudioController>()

    private var mediaSession: MediaSession? = null
    private lateinit var audioPlayer: Player
    private val callback = MediaSessionCallback()

    override fun onCreate() {
        super.onCreate()

        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
            .build()
        val exoPlayer = ExoPlayer.Builder(this)
            .build()
            .apply {
                // Passing true lets ExoPlayer manage audio focus for these attributes.
                setAudioAttributes(audioAttributes, true)
            }
        audioPlayer = object : ForwardingPlayer(exoPlayer) {
            override fun seekToNext() {
                // The player moves first, so the controller updates its media data after the item
                // has changed.
                super.seekToNext()
                audioController.updateMediaDataForNextItem()
            }

            override fun seekToPrevious() {
                super.seekToPrevious()
                audioController.updateMediaDataForPreviousItem()
            }
        }

        val sessionIntent = Intent(this, MainActivity::class.java).apply {
            // These flags bring an existing MainActivity to the front instead of stacking a new
            // instance.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        val sessionActivityPendingIntent =
            PendingIntent.getActivity(this, 0, sessionIntent, PendingIntent.FLAG_IMMUTABLE)

        mediaSession = MediaSession.Builder(this, audioPlayer)
            .setSessionActivity(sessionActivityPendingIntent)
            .setCallback(callback)
            .build()
    }

    override fun onDestroy() {
        mediaSession?.run {
            // Releasing the forwarding wrapper releases the wrapped ExoPlayer as well.
            audioPlayer.release()
            release()
            mediaSession = null
        }
        audioController.releasePlayer()
        super.onDestroy()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
        return mediaSession
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // The app's task was removed, so stop the playback.
        audioController.stop(PlayerPosition.AppClose)
        super.onTaskRemoved(rootIntent)
    }

    inner class MediaSessionCallback : MediaSession.Callback {
        override fun onConnect(
            session: MediaSession,
            controller: MediaSession.ControllerInfo,
        ): MediaSession.ConnectionResult {
            val result = super.onConnect(session, controller)
            // The default session commands are rebuilt unchanged, so connecting controllers get
            // the same commands and player commands the default callback would grant.
            val sessionCommands = result.availableSessionCommands.buildUpon().build()
            return MediaSession.ConnectionResult.accept(
                sessionCommands,
                result.availablePlayerCommands,
            )
        }
    }
}
