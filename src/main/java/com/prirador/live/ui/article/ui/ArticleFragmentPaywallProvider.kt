package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import paywall.PaywallViewModel

/**
 * Provider for [paywall.PaywallViewModel] dependency from ArticleFragment.
 */
internal class ArticleFragmentPaywallProvider(private val callbacks: ComponentCallbacks, private val qualifier: bo.a_2?, private val parameters: Function0<*>?) : Function0<PaywallViewModel> {
    /**
     * Each call repeats the lookup with the stored qualifier and parameters; nothing is cached.
     */
    override fun invoke(): PaywallViewModel = on.a_2.a(this.callbacks).b(PaywallViewModel::class, this.qualifier, this.parameters)
}
