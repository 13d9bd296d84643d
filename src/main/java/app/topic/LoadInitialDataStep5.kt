package app.topic

import android.content.Context

/**
 * Helper class to execute step 5 of initial data loading.
 */
internal class LoadInitialDataStep5(
    private val viewModel: TopicsViewModel,
    private val context: Context,
) {
    /**
     * Delegates to loadAllTopics and passes the Context through unchanged.
     */
    suspend operator fun invoke() {
        viewModel.loadAllTopics(context)
    }
}
