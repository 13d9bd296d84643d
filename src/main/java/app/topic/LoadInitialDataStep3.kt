package app.topic

/**
 * Helper class to execute step 3 of initial data loading.
 */
internal class LoadInitialDataStep3(
    private val viewModel: TopicsViewModel,
) {
    /**
     * Only loading step without a Context, since loadFollowedTopics takes none.
     */
    suspend operator fun invoke() {
        viewModel.loadFollowedTopics()
    }
}
