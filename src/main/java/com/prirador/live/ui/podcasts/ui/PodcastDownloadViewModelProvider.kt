/*
 * Provides the PodcastDownloadViewModel from the Koin container behind the ComponentCallbacks as a
 * zero-argument function.
 */
package com.prirador.live.ui.podcasts.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import podcast.PodcastDownloadViewModel

class PodcastDownloadViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val params: (() -> ParametersHolder)?
) : Function0<PodcastDownloadViewModel?> {

    /**
     * The qualifier and params are handed to Koin as given, and null means the unnamed definition
     * with no parameters.
     */
    override fun invoke(): PodcastDownloadViewModel =
        callbacks.getKoin().get<PodcastDownloadViewModel>(
            qualifier = qualifier,
            parameters = params
        )
}
