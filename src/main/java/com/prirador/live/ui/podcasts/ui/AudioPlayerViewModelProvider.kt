/*
 * Resolves an AudioPlayerViewModel from the Koin container reached through the given
 * ComponentCallbacks, as a no-argument function that fits a lazy initializer.
 */
package com.prirador.live.ui.podcasts.ui

import android.content.ComponentCallbacks
import audioplayer.AudioPlayerViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AudioPlayerViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val params: (() -> ParametersHolder)?
) : Function0<AudioPlayerViewModel?> {

    /**
     * The qualifier and the parameter factory pass through unchanged, and null for either means
     * none.
     */
    override fun invoke(): AudioPlayerViewModel =
        callbacks.getKoin().get<AudioPlayerViewModel>(
            qualifier = qualifier,
            parameters = params
        )
}
