/*
 * Fetches SubscriptionsViewModel from the Koin scope linked to callbacks, deferring the lookup
 * until invoke.
 */
package com.prirador.live

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import purchase.SubscriptionsViewModel

/**
 * Holds only the lookup inputs and caches no result between calls.
 */
@OptIn(KoinInternalApi::class)
class KoinDependencyProviderTwo(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<SubscriptionsViewModel> {
    /**
     * Qualifier and parameters go to Koin untouched.
     */
    override fun invoke(): SubscriptionsViewModel = callbacks.getKoinScope().get(
        clazz = SubscriptionsViewModel::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
