/*
 * Provides a DrawerViewModel on demand by asking the Koin container behind the ComponentCallbacks,
 * with an optional qualifier and parameters.
 */
package com.prirador.live.ui.podcasts.ui

import android.content.ComponentCallbacks
import app.state.DrawerViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DrawerViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val params: (() -> ParametersHolder)?
) : Function0<DrawerViewModel?> {

    /**
     * Nothing is cached here, so every invoke repeats the Koin lookup.
     */
    override fun invoke(): DrawerViewModel =
        callbacks.getKoin().get<DrawerViewModel>(
            qualifier = qualifier,
            parameters = params
        )
}
