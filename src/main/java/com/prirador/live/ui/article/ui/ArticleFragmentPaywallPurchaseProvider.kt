package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import app.paywall.purchase.PaywallPurchaseViewModel

/**
 * Provider for [app.paywall.purchase.PaywallPurchaseViewModel] dependency from ArticleFragment.
 */
internal class ArticleFragmentPaywallPurchaseProvider(private val callbacks: ComponentCallbacks, private val qualifier: bo.a_2?, private val parameters: Function0<*>?) : Function0<PaywallPurchaseViewModel> {
    /**
     * Each call repeats the lookup with the stored qualifier and parameters, which pass through
     * unchanged here.
     */
    override fun invoke(): PaywallPurchaseViewModel = on.a_2.a(this.callbacks).b(PaywallPurchaseViewModel::class, this.qualifier, this.parameters)
}
