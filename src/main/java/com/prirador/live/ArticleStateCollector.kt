/*
 * Reacts to each emitted articles state. A pending navigation request opens the article screen
 * through the activity's navigation state. Otherwise, a pending article retrieval error shows a
 * long error snackbar. Navigation wins over the error flag within one emission, and each branch
 * ends with the matching consume call on the UI state.
 */
package com.prirador.live

import app.metering.ui.MotionController
import kotlinx.coroutines.flow.FlowCollector
import model.MessageSeverity as MessageType
import app.article.state.ArticlesState

internal class ArticleStateCollector(private val activity: MainActivity) : FlowCollector<ArticlesState> {
    override suspend fun emit(value: ArticlesState) {
        val nav = value.shouldNavigateToArticle
        if (nav != null) {
            val (shareLink, articleResult, isSavedArticle) = nav
            // Without a nav controller, navigation is skipped but the request is still consumed
            // below.
            activity.navController?.let { navController ->
                activity.navigationState.navigateToArticle(
                    navController = navController,
                    cmsId = shareLink,
                    article = articleResult,
                    isGiveaway = isSavedArticle
                )
            }
            activity.uiState.consumeArticleNavigation()
        } else if (value.shouldShowGiveawayArticleError) {
            activity.snackbarController.show(
                activity.binding.notificationContainer,
                MessageType.ERROR, MotionController.Duration.LENGTH_LONG,
                activity.getString(R.string.article_retrieval_failed_title),
                activity.getString(R.string.article_retrieval_failed_message)
            )
            activity.uiState.consumeArticleError()
        }
    }
}
