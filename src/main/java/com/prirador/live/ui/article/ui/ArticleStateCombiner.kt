/*
 * Keeps only the error and loading flags from the paywall state and bundles them with the article
 * state as a triple.
 */
package com.prirador.live.ui.article.ui

import app.article.state.ArticleState
import paywall.PaywallState

object ArticleStateCombiner {

    operator fun invoke(articleState: ArticleState, paywallState: PaywallState) =
        Triple(articleState, paywallState.isPaywallError, paywallState.isPaywallLoading)
}
