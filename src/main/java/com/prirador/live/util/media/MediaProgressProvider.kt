/*
 * Publishes a player's playback position in whole seconds, refreshed about once per second while
 * it plays. After init registers it as a listener, onIsPlayingChanged starts or cancels a polling
 * coroutine in the given scope, and the ended and idle states also cancel it. init must be called
 * before any callback or update runs, since the player field is lateinit.
 */
package com.prirador.live.util.media

import androidx.media3.common.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MediaProgressProvider(private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)) :
    Player.Listener {

    private val _progressInSeconds = MutableStateFlow(0)
    val progressInSeconds = _progressInSeconds.asStateFlow()

    private lateinit var player: Player
    private var progressJob: Job? = null

    private fun startProgressUpdates() {
        progressJob?.cancel()
        progressJob = scope.launch {
            // The loop also ends by itself as soon as the player stops playing, even before a
            // cancel arrives.
            while (player.isPlaying) {
                // The position in milliseconds is truncated by integer division, so 61500 ms gives
                // 61.
                _progressInSeconds.value = player.currentPosition.toInt() / 1000
                delay(1000)
            }
        }
    }

    private fun stopProgressUpdates() {
        progressJob?.cancel()
    }

    fun init(player: Player) {
        this.player = player
        player.addListener(this)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            startProgressUpdates()
        } else {
            stopProgressUpdates()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        val shouldStopUpdates =
            (playbackState == Player.STATE_ENDED || playbackState == Player.STATE_IDLE)
        if (shouldStopUpdates) {
            stopProgressUpdates()
        }
    }

}
