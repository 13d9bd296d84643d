/*
 * Collects one repository flow into a handler chosen by kind. Kind 0 fetches page one of teasers
 * for ids, and any other kind fetches followed topics.
 */
package app.topic2

class TeaserCollectSuspend(private val kind: Int, private val viewModel: MyNewsViewModel, private val ids: List<String>) {
    suspend fun run() {
        when (kind) {
            0 -> {
                viewModel.repository.fetchTopicPage(1, ids).collect(TopicPageTeasersHandler(viewModel))
            }
            else -> {
                viewModel.repository.fetchFollowedTopics().collect(FollowedTopicsCollector(viewModel, ids))
            }
        }
    }
}
