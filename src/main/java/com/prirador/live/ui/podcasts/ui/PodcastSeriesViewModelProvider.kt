/*
 * Supplies a PodcastSeriesViewModel from Koin on each invoke, reaching the container through the
 * given ComponentCallbacks.
 */
package com.prirador.live.ui.podcasts.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import podcast.PodcastSeriesViewModel

class PodcastSeriesViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val params: (() -> ParametersHolder)?
) : Function0<PodcastSeriesViewModel?> {

    /**
     * With a null qualifier and null params, Koin resolves the unnamed definition without injected
     * parameters.
     */
    override fun invoke(): PodcastSeriesViewModel =
        callbacks.getKoin().get<PodcastSeriesViewModel>(
            qualifier = qualifier,
            parameters = params
        )
}
