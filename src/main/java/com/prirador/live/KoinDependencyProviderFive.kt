package com.prirador.live

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import renteza.RentezaViewModel

/**
 * Resolves RentezaViewModel from the scope of callbacks each time it is invoked. The lookup is
 * never cached in this class.
 */
@OptIn(KoinInternalApi::class)
class KoinDependencyProviderFive(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :  Function0<RentezaViewModel> {
    override fun invoke(): RentezaViewModel = callbacks.getKoinScope().get(
        clazz = RentezaViewModel::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
