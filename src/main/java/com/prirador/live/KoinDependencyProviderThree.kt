/*
 * Resolves ArticlesViewModel from the callbacks' Koin scope each time invoke runs, forwarding the
 * optional qualifier and parameter definition.
 */
package com.prirador.live

import android.content.ComponentCallbacks
import app.article.state.ArticlesViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class KoinDependencyProviderThree(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<ArticlesViewModel> {
    /**
     * Bypasses any view model store, so the instance's lifetime follows the Koin definition rather
     * than an owner.
     */
    override fun invoke(): ArticlesViewModel = callbacks.getKoinScope().get(
        clazz = ArticlesViewModel::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
