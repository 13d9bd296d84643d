/*
 * Looks up a PodcastEpisodesView in Koin when invoked, using the ComponentCallbacks to reach the
 * container.
 */
package com.prirador.live.ui.podcasts.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import podcast.PodcastEpisodesView

class PodcastEpisodesViewProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val params: (() -> ParametersHolder)?
) : Function0<PodcastEpisodesView> {

    /**
     * The return type is inferred from the get call and is non-null, matching
     * Function0<PodcastEpisodesView>.
     */
    override fun invoke() =
        callbacks.getKoin().get<PodcastEpisodesView>(
            qualifier = qualifier,
            parameters = params
        )
}
