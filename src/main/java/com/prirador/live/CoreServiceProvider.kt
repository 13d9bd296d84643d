package com.prirador.live

import android.content.ComponentCallbacks
import app.navigation.NavigationViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the dependency from Koin when the lazy value is first read
class CoreServiceProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any?> {
    /**
     * Looks up NavigationViewModel with the given qualifier and parameters. Koin throws if no
     * definition exists; the result is untyped Any?.
     */
    override fun invoke(): Any? = componentCallbacks.getKoin().get(NavigationViewModel::class, qualifier, parameters)
}
