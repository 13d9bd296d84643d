/*
 * Stops audio in the audio view model on every player audio state it receives; the state's value
 * is never inspected, so any emission triggers the stop.
 */
package com.prirador.live.ui.article.ui

import com.prirador.live.util.controller.audio.PlayerAudioState
import kotlinx.coroutines.flow.FlowCollector

internal class AudioStateCollector(
    private val fragment: ArticleFragment
) : FlowCollector<PlayerAudioState> {
    override suspend fun emit(value: PlayerAudioState) {
        onAudioState(value)
    }

    private suspend fun onAudioState(state: PlayerAudioState) {
        ArticleFragment.audioViewModel(fragment).stopAudio()
    }
}
