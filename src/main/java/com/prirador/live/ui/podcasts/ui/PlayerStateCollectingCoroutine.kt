/*
 * Collects the toolbar state into a PlayerStateCollector and suspends for as long as the flow
 * keeps emitting.
 */
package com.prirador.live.ui.podcasts.ui

suspend fun PodcastEpisodesFragment.playerStateCollectingCoroutine() {
    toolbarViewModel.state.collect(
        PlayerStateCollector(this)
    )
}
