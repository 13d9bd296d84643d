/*
 * Maps a numeric case index to exactly one loading call on the news view model. Some cases restart
 * at offset 1, while others continue from a page counter that the view model holds.
 */
package app.topic2

import android.content.Context

class TopicsLoadingLambda(
    private val caseIndex: Int,
    private val repository: MyNewsViewModel,
    private val context: Context
) {
    suspend operator fun invoke() {
        when (caseIndex) {
            // Cases 1 and 7 restart recent topics at offset 1.
            1, 7 -> repository.loadRecentTopics(
                offset = 1,
                context = context
            )

            2 -> repository.loadMyTopics(offset = 1)
            3 -> repository.loadAllTopics(offset = 1)
            4 -> repository.loadAllTopics(offset = repository.allTopicsPage)
            // Case 5 loads my topics from reportsPage, which is passed positionally as the offset.
            5 -> repository.loadMyTopics(repository.reportsPage)
            // 0, 6 and 8 reload the recent topics from the current page
            else -> repository.loadRecentTopics(
                offset = repository.recentTopicsPage,
                context = context
            )
        }
    }
}
