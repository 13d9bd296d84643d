package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import app.navigation.NavigationViewModel

/**
 * Provider for [app.navigation.NavigationViewModel] dependency from ArticleFragment.
 */
internal class ArticleFragmentNavigationProvider(private val callbacks: ComponentCallbacks, private val qualifier: bo.a_2?, private val parameters: Function0<*>?) : Function0<NavigationViewModel> {
    /**
     * Each call repeats the lookup with the stored qualifier and parameters; this class keeps no
     * cached instance.
     */
    override fun invoke(): NavigationViewModel = on.a_2.a(this.callbacks).b(NavigationViewModel::class, this.qualifier, this.parameters)
}
