/*
 * Resolves MeteringViewModel lazily: construction stores only the callbacks, qualifier and
 * parameters, and invoke performs the Koin scope get.
 */
package com.prirador.live

import android.content.ComponentCallbacks
import metering.MeteringViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class KoinDependencyProviderSix(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :  Function0<MeteringViewModel> {
    /**
     * Fails with a Koin exception if no definition matches the class and qualifier.
     */
    override fun invoke(): MeteringViewModel = callbacks.getKoinScope().get(
        clazz = MeteringViewModel::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
