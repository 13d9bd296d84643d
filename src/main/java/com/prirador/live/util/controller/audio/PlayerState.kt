/*
 * Immutable snapshot of audio playback: the current state, the elapsed whole seconds and the last
 * playback error, if any.
 */
package com.prirador.live.util.controller.audio

import androidx.media3.common.PlaybackException

data class PlayerState(
    val audioState: PlayerAudioState = PlayerAudioState.Stopped,
    val progressInSeconds: Int =  0,
    val error: PlaybackException? = null,
)
