package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import app.article.state.ArticlesViewModel

/**
 * Provider for [app.article.state.ArticlesViewModel] dependency from ArticleFragment.
 */
internal class ArticleFragmentArticlesProvider(private val callbacks: ComponentCallbacks, private val qualifier: bo.a_2?, private val parameters: Function0<*>?) : Function0<ArticlesViewModel> {
    /**
     * Each call repeats the lookup with the stored qualifier and parameters; this class keeps no
     * cached instance.
     */
    override fun invoke(): ArticlesViewModel = on.a_2.a(this.callbacks).b(ArticlesViewModel::class, this.qualifier, this.parameters)
}
