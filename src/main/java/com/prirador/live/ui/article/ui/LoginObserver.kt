/*
 * Collects the consent view model's logged-in flow into LoginCollector. run suspends while
 * collecting.
 */
package com.prirador.live.ui.article.ui

class LoginObserver(
    private val fragment: ArticleFragment,
) {
    suspend fun run() {
        fragment.consentViewModel()
            .getIsAuthorizedFlow()
            .collect(LoginCollector(fragment))
    }
}
