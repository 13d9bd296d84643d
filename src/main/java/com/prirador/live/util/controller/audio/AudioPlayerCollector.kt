/*
 * Collects each Player emitted by a flow and wires it into the controller's progress provider and
 * player listener.
 */
package com.prirador.live.util.controller.audio

import androidx.media3.common.Player
import kotlinx.coroutines.flow.FlowCollector

internal class AudioPlayerCollector(
    private val controller: AudioController
) : FlowCollector<Player> {

    override suspend fun emit(value: Player) {
        // Progress setup runs before the listener is attached for the same player.
        controller.mediaProgressProvider.init(value)
        controller.initPlayerListener(value)
    }

}
