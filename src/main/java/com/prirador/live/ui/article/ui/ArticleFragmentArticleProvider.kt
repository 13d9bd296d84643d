package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import app.article.state.ArticleViewModel

/**
 * Provider for [app.article.state.ArticleViewModel] dependency from ArticleFragment.
 */
internal class ArticleFragmentArticleProvider(private val callbacks: ComponentCallbacks, private val qualifier: bo.a_2?, private val parameters: Function0<*>?) : Function0<ArticleViewModel> {
    /**
     * Each call repeats the lookup with the stored qualifier and parameters; this class keeps no
     * cached instance.
     */
    override fun invoke(): ArticleViewModel = on.a_2.a(this.callbacks).b(ArticleViewModel::class, this.qualifier, this.parameters)
}
