/*
 * Resolves a PaywallAccessViewModel from the Koin scope of the component passed in, each time
 * ArticleFragment invokes it.
 */
package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import app.paywall.access.PaywallAccessViewModel

/**
 * Provider for [app.paywall.access.PaywallAccessViewModel] dependency from ArticleFragment.
 */
@OptIn(KoinInternalApi::class)
internal class ArticleFragmentPaywallAccessProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<PaywallAccessViewModel> {
    /**
     * Nothing is cached: every invoke calls the component's scope again, passing the qualifier and
     * the parameters lambda on, either of which may be null.
     */
    override fun invoke(): PaywallAccessViewModel = callbacks.getKoinScope().get<PaywallAccessViewModel>(qualifier, parameters)
}
