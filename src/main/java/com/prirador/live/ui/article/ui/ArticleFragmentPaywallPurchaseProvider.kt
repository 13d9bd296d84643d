/*
 * Resolves a PaywallPurchaseViewModel from the given component's Koin scope whenever invoked, so
 * ArticleFragment can delay the lookup.
 */
package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import app.paywall.purchase.PaywallPurchaseViewModel

/**
 * Provider for [app.paywall.purchase.PaywallPurchaseViewModel] dependency from ArticleFragment.
 */
@OptIn(KoinInternalApi::class)
internal class ArticleFragmentPaywallPurchaseProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<PaywallPurchaseViewModel> {
    /**
     * Each call looks the type up again in the component's scope; the optional qualifier and
     * parameters lambda are forwarded exactly as stored.
     */
    override fun invoke(): PaywallPurchaseViewModel = callbacks.getKoinScope().get<PaywallPurchaseViewModel>(qualifier, parameters)
}
