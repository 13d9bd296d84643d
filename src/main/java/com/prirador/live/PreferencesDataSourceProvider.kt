/*
 * Supplies PreferencesDataSource from the Koin scope of the given ComponentCallbacks and resolves
 * it only when invoked, so this object fits wherever a function returning PreferencesDataSource is
 * expected.
 */
package com.prirador.live

import android.content.ComponentCallbacks
import com.prirador.shared.data.local.PreferencesDataSource
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class PreferencesDataSourceProvider (
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<PreferencesDataSource>{
    /**
     * Any resolution failure from Koin propagates to the caller unchanged.
     */
    override operator fun invoke(): PreferencesDataSource = callbacks.getKoinScope().get(
        clazz = PreferencesDataSource::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
