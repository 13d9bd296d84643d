package app.topic

import android.content.Context

/**
 * Helper class to execute step 4 of initial data loading.
 */
internal class LoadInitialDataStep4(
    private val viewModel: TopicsViewModel,
    private val context: Context,
) {
    /**
     * Delegates to loadTopicsPage and passes the Context through unchanged.
     */
    suspend operator fun invoke() {
        viewModel.loadTopicsPage(context)
    }
}
