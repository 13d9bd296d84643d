/*
 * After a login-state change, decides whether to resume a purchase or only show the article type.
 * It reads the current values of both view-model states. It does nothing while the article is
 * null.
 */
package com.prirador.live.ui.article.ui

import com.prirador.shared.domain.model.article.ArticleType
import kotlinx.coroutines.CoroutineScope
import paywall.PaywallAction

class ArticleTypeRouter(
    private val fragment: ArticleFragment,
    private val scope: CoroutineScope
) {

    fun run(isAuthorized: Boolean) {
        val articleType = fragment.articleViewModel().state.value.article ?: return
        // A null value goes straight to showing the article type. Any other value is passed into
        // the subscribe action.
        val handleRegistration = fragment.paywallViewModel().state.value.lastPurchaseFlowStartedWith
        when (handleRegistration) {
            null -> {
                fragment.showArticleType(articleType)
                fragment.articleAdapter()?.notifyDataSetChanged()
            }
            else -> {
                val state = fragment.paywallViewModel().state.value
                // True only when registration is running, no billing flow is active, the user is
                // logged in and the type is not yet shown. For example, logged in with billing
                // running gives false.
                val isPurchaseAllowed =
                    state.isRegistrationRunning && !state.isBillingFlowRunning && isAuthorized && !fragment.isArticleTypeShown(
                        articleType
                    )
                // Loading is cleared before either subscribing or showing the article type.
                fragment.paywallViewModel().setLoading(false)
                if (isPurchaseAllowed) {
                    fragment.paywallViewModel()
                        .handleAction(
                            fragment.requireActivity(),
                            PaywallAction.SubscribeAction(handleRegistration, null)
                        )
                } else {
                    fragment.showArticleType(articleType)
                }
            }
        }
    }
}
