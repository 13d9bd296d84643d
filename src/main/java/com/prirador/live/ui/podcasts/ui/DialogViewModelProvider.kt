/*
 * Fetches a DialogViewModel from Koin on demand through the supplied ComponentCallbacks, using the
 * optional qualifier and parameter factory.
 */
package com.prirador.live.ui.podcasts.ui

import android.content.ComponentCallbacks
import dialog.DialogViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DialogViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val params: (() -> ParametersHolder)?
) : Function0<DialogViewModel?> {

    /**
     * Each call performs a fresh lookup, and whether the instance is shared depends on its Koin
     * definition.
     */
    override fun invoke(): DialogViewModel =
        callbacks.getKoin().get<DialogViewModel>(
            qualifier = qualifier,
            parameters = params
        )
}
