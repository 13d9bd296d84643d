/*
 * Playback states the controller publishes in PlayerState for the UI.
 */
package com.prirador.live.util.controller.audio

sealed class PlayerAudioState {
    data object Stopped : PlayerAudioState()

    data object Playing : PlayerAudioState()

    data object Paused : PlayerAudioState()
}
