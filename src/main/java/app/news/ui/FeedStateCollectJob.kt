package app.news.ui

import app.common.DispatchingCollector
import kotlinx.coroutines.CoroutineScope

class FeedStateCollectJob(
    private val fragment: RessortArticlesFragment,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Kind 0 collects the ressort state into FeedStateCollector. Any other kind collects the
        // launch state. collect suspends until the flow ends.
        when (kind) {
            0 -> fragment.contentViewModel.state.collect(FeedStateCollector(fragment))
            else -> fragment.launchViewModel.state.collect(DispatchingCollector(fragment, 19))
        }
    }
}
