/*
 * Resolves the ToolbarViewModel from Koin lazily, as a Function0 built from ComponentCallbacks, an
 * optional qualifier and an optional parameter factory.
 */
package com.prirador.live.ui.podcasts.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.toolbar.ToolbarViewModel

class ToolbarViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val params: (() -> ParametersHolder)?
) : Function0<ToolbarViewModel?> {

    /**
     * The lookup runs at call time, so the container must already hold a matching definition by
     * then.
     */
    override fun invoke(): ToolbarViewModel =
        callbacks.getKoin().get<ToolbarViewModel>(
            qualifier = qualifier,
            parameters = params
        )
}
