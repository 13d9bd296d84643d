package app.capping

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TopicsPrefetchAction(
    private val host: TopicsHost,
    private val variant: Int,
) {
    suspend operator fun invoke() {
        // The actual work runs on the main thread.
        withContext(Dispatchers.Main) {
            // Any non-zero variant is passed on as 1, so the action only ever sees 0 or 1.
            TopicsMainThreadAction(host, if (variant == 0) 0 else 1)()
        }
    }
}
