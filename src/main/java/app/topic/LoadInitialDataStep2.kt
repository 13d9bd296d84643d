package app.topic

import android.content.Context

/**
 * Helper class to execute step 2 of initial data loading.
 */
internal class LoadInitialDataStep2(
    private val viewModel: TopicsViewModel,
    private val context: Context,
) {
    /**
     * Delegates to loadHotTopics and passes the Context through unchanged.
     */
    suspend operator fun invoke() {
        viewModel.loadHotTopics(context)
    }
}
