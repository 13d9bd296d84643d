/*
 * Defers the Koin lookup of MainViewModel behind a Function0, so callers decide when resolution
 * happens.
 */
package com.prirador.live.ui.podcasts.ui

import android.content.ComponentCallbacks
import app.main.MainViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MainViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val params: (() -> ParametersHolder)?
) : Function0<MainViewModel?> {

    /**
     * The optional qualifier picks among named definitions, and params, when set, are built at
     * lookup time.
     */
    override fun invoke(): MainViewModel =
        callbacks.getKoin().get<MainViewModel>(
            qualifier = qualifier,
            parameters = params
        )
}
