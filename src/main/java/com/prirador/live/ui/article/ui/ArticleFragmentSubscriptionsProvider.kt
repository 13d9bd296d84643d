package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import purchase.SubscriptionsViewModel

/**
 * Provider for [purchase.SubscriptionsViewModel] dependency from ArticleFragment.
 */
internal class ArticleFragmentSubscriptionsProvider(private val callbacks: ComponentCallbacks, private val qualifier: bo.a_2?, private val parameters: Function0<*>?) : Function0<SubscriptionsViewModel> {
    /**
     * Each call repeats the lookup with the stored qualifier and parameters; this class keeps no
     * cached instance.
     */
    override fun invoke(): SubscriptionsViewModel = on.a_2.a(this.callbacks).b(SubscriptionsViewModel::class, this.qualifier, this.parameters)
}
