/*
 * Cold flow of player audio states over the text-to-speech state flow; every collect subscribes to
 * the source and filters it through AudioStateFilter.
 */
package com.prirador.live.ui.article.ui

import com.prirador.live.util.controller.audio.PlayerAudioState
import app.ui.badges.TextToSpeechState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AudioStateFlow(
    private val source: Flow<TextToSpeechState?>
) : Flow<PlayerAudioState> {
    override suspend fun collect(collector: FlowCollector<PlayerAudioState>) {
        source.collect(AudioStateFilter(collector))
    }
}
