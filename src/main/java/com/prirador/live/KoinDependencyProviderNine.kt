/*
 * Wraps a Koin get of PaywallViewModel on the callbacks' scope as a function, so the lookup waits
 * until invoke.
 */
package com.prirador.live

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import paywall.PaywallViewModel

@OptIn(KoinInternalApi::class)
class KoinDependencyProviderNine(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :  Function0<PaywallViewModel> {
    /**
     * A null qualifier selects the unqualified definition of this type.
     */
    override fun invoke(): PaywallViewModel = callbacks.getKoinScope().get(
        clazz = PaywallViewModel::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
