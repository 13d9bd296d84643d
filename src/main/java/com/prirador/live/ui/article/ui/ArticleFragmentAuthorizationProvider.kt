package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import auth.AuthorizationViewModel

/**
 * Provider for [auth.AuthorizationViewModel] dependency from ArticleFragment.
 */
internal class ArticleFragmentAuthorizationProvider(private val callbacks: ComponentCallbacks, private val qualifier: bo.a_2?, private val parameters: Function0<*>?) : Function0<AuthorizationViewModel> {
    /**
     * Each call repeats the lookup with the stored qualifier and parameters; this class keeps no
     * cached instance.
     */
    override fun invoke(): AuthorizationViewModel = on.a_2.a(this.callbacks).b(AuthorizationViewModel::class, this.qualifier, this.parameters)
}
