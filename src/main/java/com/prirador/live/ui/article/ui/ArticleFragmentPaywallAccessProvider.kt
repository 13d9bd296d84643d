package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import app.paywall.access.PaywallAccessViewModel

/**
 * Provider for [app.paywall.access.PaywallAccessViewModel] dependency from ArticleFragment.
 */
internal class ArticleFragmentPaywallAccessProvider(private val callbacks: ComponentCallbacks, private val qualifier: bo.a_2?, private val parameters: Function0<*>?) : Function0<PaywallAccessViewModel> {
    /**
     * Each call repeats the lookup with the stored qualifier and parameters, which pass through
     * unchanged here.
     */
    override fun invoke(): PaywallAccessViewModel = on.a_2.a(this.callbacks).b(PaywallAccessViewModel::class, this.qualifier, this.parameters)
}
