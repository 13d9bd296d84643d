/*
 * Starts a deferred article load once the user is logged in.
 */
package com.prirador.live.ui.article.ui

import kotlinx.coroutines.flow.FlowCollector

class LoginCollector(private val fragment: ArticleFragment) : FlowCollector<Boolean> {
    override suspend fun emit(isAuthorized: Boolean) {
        onAuthorizationChanged(isAuthorized)
    }

    suspend fun onAuthorizationChanged(isAuthorized: Boolean) {
        // A false flag or no pending load does nothing, so a repeated true value loads again only
        // while the load is still pending.
        if (isAuthorized && fragment.articleViewModel().state.value.isArticleDataLoadingPending) {
            // Turns on content refresh first, then reloads from the URL in the fragment's
            // arguments.
            fragment.articleViewModel().setContentRefreshAllowed(true)
            fragment.articleViewModel().loadData(
                fragment.requireContext(),
                fragment.articleArgs().url
            )
        }
    }
}
