/*
 * Provides AudioPlayerViewModel through a Koin lookup in the scope bound to the callbacks, run
 * only when invoke is called.
 */
package com.prirador.live

import android.content.ComponentCallbacks
import audioplayer.AudioPlayerViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class KoinDependencyProviderTen(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :  Function0<AudioPlayerViewModel> {
    /**
     * The parameters lambda, if any, is handed to Koin for the definition to consume.
     */
    override fun invoke(): AudioPlayerViewModel = callbacks.getKoinScope().get(
        clazz = AudioPlayerViewModel::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
