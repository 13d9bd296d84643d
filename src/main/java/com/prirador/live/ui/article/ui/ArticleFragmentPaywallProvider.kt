/*
 * Gives ArticleFragment a deferred Koin lookup of PaywallViewModel, tied to the scope of the given
 * component.
 */
package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import paywall.PaywallViewModel

/**
 * Provider for [paywall.PaywallViewModel] dependency from ArticleFragment.
 */
@OptIn(KoinInternalApi::class)
internal class ArticleFragmentPaywallProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<PaywallViewModel> {
    /**
     * The scope is read at call time and the qualifier and parameters go to Koin untouched, so
     * each call repeats the lookup.
     */
    override fun invoke(): PaywallViewModel = callbacks.getKoinScope().get<PaywallViewModel>(qualifier, parameters)
}
