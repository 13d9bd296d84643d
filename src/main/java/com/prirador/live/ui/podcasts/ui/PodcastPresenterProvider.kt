/*
 * Defers resolving a PodcastPresenter from Koin until invoked, forwarding the optional qualifier
 * and parameter factory.
 */
package com.prirador.live.ui.podcasts.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import podcast.PodcastPresenter

class PodcastPresenterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val params: (() -> ParametersHolder)?
) : Function0<PodcastPresenter?> {

    /**
     * Each call asks the container again, and sharing follows the Koin definition, not this class.
     */
    override fun invoke(): PodcastPresenter =
        callbacks.getKoin().get<PodcastPresenter>(
            qualifier = qualifier,
            parameters = params
        )
}
