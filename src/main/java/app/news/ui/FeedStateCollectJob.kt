package app.news.ui

import kotlinx.coroutines.CoroutineScope

class FeedStateCollectJob(
    private val fragment: RessortArticlesFragment,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Kind 0 collects the ressort state into FeedStateCollector. Any other kind collected a
        // launch state the fragment does not hold (and no such collector stands in the tree); only
        // kind 0 is created. collect suspends until the flow ends.
        when (kind) {
            0 -> fragment.contentViewModel.state.collect(FeedStateCollector(fragment))
            else -> Unit
        }
    }
}
