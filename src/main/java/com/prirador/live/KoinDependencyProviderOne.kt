/*
 * Defers resolving MotionController until invoke, then fetches it from the Koin scope tied to
 * callbacks.
 */
package com.prirador.live

import android.content.ComponentCallbacks
import app.metering.ui.MotionController
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The opt-in covers getKoinScope, which Koin marks as internal.
 */
@OptIn(KoinInternalApi::class)
class KoinDependencyProviderOne (
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<MotionController>{
    /**
     * Parameters are passed through as given, and null means none.
     */
    override operator fun invoke(): MotionController = callbacks.getKoinScope().get(
        clazz = MotionController::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
