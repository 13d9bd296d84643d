/*
 * Looks up DialogViewModel with a plain Koin get on the scope tied to callbacks, forwarding
 * qualifier and parameters unchanged.
 */
package com.prirador.live

import android.content.ComponentCallbacks
import dialog.DialogViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class KoinDependencyProviderEight(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :  Function0<DialogViewModel> {
    /**
     * Each call repeats the lookup, and Koin throws when the scope has no matching definition.
     */
    override fun invoke(): DialogViewModel = callbacks.getKoinScope().get(
        clazz = DialogViewModel::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
