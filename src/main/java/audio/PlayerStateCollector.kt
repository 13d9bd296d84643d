/*
 * Feeds player state into an AudioPlayerView as a suspend block. Kind 0 pairs the current item
 * flow with the playback speed flow in a CombinedFlow and collects it through
 * Flows.combineAndCollect into an ActionContinuation. Any other kind collects the controller's
 * audioPlayer flow through a SwitchingCollector that wraps a FlowEmitHandler for the view.
 */
package audio

import app.paywall.ActionContinuation
import app.article.ArticleStateCollector
import app.bookmarks.SwitchingCollector
import app.bookmarks.ui.FlowEmitHandler
import com.prirador.live.ui.audio.AudioPlayerView
import flow.CombinedFlow
import flow.Flows
import kotlinx.coroutines.CoroutineScope

class PlayerStateCollector(
    val view: AudioPlayerView,
    val kind : Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val currentItemFlow = AudioPlayerView.getPlayerViewModel(view).currentItem

                val speedFlow = AudioPlayerView.getPlaybackViewModel(view).playbackSpeed

                val combinedFlow = CombinedFlow(
                    currentItemFlow,
                    speedFlow,
                    ArticleStateCollector(3, 2, null))

                val actionContinuation = ActionContinuation(view, null, 21)
                Flows.combineAndCollect(combinedFlow, actionContinuation)
            }
            else -> {
                val playerFlow = AudioPlayerView.getPlayerViewModel(view).controller.audioPlayer()
                val handler = FlowEmitHandler(view, 25)
                val collector = SwitchingCollector(handler, 28)

                // Suspends until the flow ends or the coroutine is cancelled, such as when
                // repeatOnLifecycle leaves STARTED.
                playerFlow.collect(collector)
            }
        }
    }
}
