/*
 * Wraps a Koin lookup of AuthorizationViewModel in a Function0, so the lookup happens only when
 * the function is invoked, not when the provider is built.
 */
package com.prirador.live.ui.podcasts.ui

import android.content.ComponentCallbacks
import auth.AuthorizationViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AuthorizationViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val params: (() -> ParametersHolder)?
) : Function0<AuthorizationViewModel?> {

    /**
     * A null qualifier and null params select the unnamed definition with no parameters.
     */
    override fun invoke(): AuthorizationViewModel =
        callbacks.getKoin().get<AuthorizationViewModel>(
            qualifier = qualifier,
            parameters = params
        )
}
