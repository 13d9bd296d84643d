/*
 * Turns the authorization UI state into a logged-in flag and sends each later change through
 * ArticleTypeRouter.
 */
package com.prirador.live.ui.article.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

class AuthorizationObserver(
    private val fragment: ArticleFragment,
    private val scope: CoroutineScope
) {

    suspend fun run() {
        // distinctUntilChanged runs before drop(1), so the value skipped is the first flag, and
        // repeats of it never count as a change.
        AuthorizedFlow(fragment.authorizationViewModel().uiStateFlow)
            .distinctUntilChanged()
            // Only later changes of the login state are handled, not the current one.
            .drop(1)
            .catch { throwable ->
                AuthorizationErrorLogger.log(throwable)
            }
            .collect { isAuthorized ->
                ArticleTypeRouter(fragment, scope).run(isAuthorized)
            }
    }
}
