/*
 * Resolves an ArticleViewModel from the Koin scope of the given component, so ArticleFragment can
 * run the lookup later as a Function0.
 */
package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import app.article.state.ArticleViewModel

/**
 * Provider for [app.article.state.ArticleViewModel] dependency from ArticleFragment.
 */
@OptIn(KoinInternalApi::class)
internal class ArticleFragmentArticleProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<ArticleViewModel> {
    /**
     * Each invoke repeats the scope lookup, and the optional qualifier and parameters lambda go to
     * Koin unchanged.
     */
    override fun invoke(): ArticleViewModel = callbacks.getKoinScope().get<ArticleViewModel>(qualifier, parameters)
}
