/*
 * Unwraps a nullable text-to-speech state down to its player state and skips the emission when any
 * link in that chain is null.
 */
package com.prirador.live.ui.article.ui

import com.prirador.live.util.controller.audio.PlayerAudioState
import kotlinx.coroutines.flow.FlowCollector
import app.ui.badges.TextToSpeechState

class AudioStateFilter(
    private val collector: FlowCollector<PlayerAudioState>
) : FlowCollector<TextToSpeechState?> {
    override suspend fun emit(value: TextToSpeechState?) {
        value?.audioState?.playerState?.let { collector.emit(it) }
    }
}
