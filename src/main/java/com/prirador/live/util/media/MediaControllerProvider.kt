package com.prirador.live.util.media

import android.content.ComponentName
import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.AppLog

/**
 * Provides the [MediaController] for the audio playback. On release the [MediaController] can get destroyed by calling [releasePlayer].
 *
 * The controller connects to the media session of the [PlaybackService]. If connecting fails, a player without a session
 * is used instead.
 */
@OptIn(UnstableApi::class)
class MediaControllerProvider(context: Context) {

    /**
     * Holds null until the session connection finishes, so collectors must handle a null player at
     * first.
     */
    private val audioPlayerState = MutableStateFlow<Player?>(null)

    private val controllerFuture: ListenableFuture<MediaController>

    init {
        val sessionToken = SessionToken(context, ComponentName(context, PlaybackService::class.java))
        controllerFuture = MediaController.Builder(context, sessionToken).buildAsync()

        // The direct executor runs this listener on whichever thread completes the future. get()
        // does not block here, but it rethrows a failed connection.
        controllerFuture.addListener({
            try {
                audioPlayerState.value = controllerFuture.get()
            } catch (e: Exception) {
                if (controllerFuture.isCancelled) return@addListener
                AppLog.e(e, "Exception occurred while connecting to media session. Using player without session as fallback.")
                // This fallback plays locally only, with no media session.
                audioPlayerState.value = ExoPlayer.Builder(context).build()
            }
        }, MoreExecutors.directExecutor())
    }

    fun audioPlayer(): StateFlow<Player?> = audioPlayerState

    fun releasePlayer() {
        // Cancels the connection if it is still pending, or releases the connected controller.
        MediaController.releaseFuture(controllerFuture)
        (audioPlayerState.value as? ExoPlayer)?.release()
    }

}
