/*
 * Pairs the paywall and article states so PurchaseObserver can drop repeats by comparing them.
 */
package com.prirador.live.ui.article.ui

import app.article.state.ArticleState
import paywall.PaywallState

object PaywallStateCombiner {

    operator fun invoke(paywallState: PaywallState, articleState: ArticleState) = Pair(paywallState, articleState)
}
