/*
 * Resolves a PodcastDownloadViewModel from the Koin container reached through the given component,
 * using the stored qualifier and parameters.
 */
package com.prirador.live

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import podcast.PodcastDownloadViewModel

class BillingServiceProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any?> {
    /**
     * Each call performs a fresh lookup; whether it yields a new or shared instance depends on the
     * Koin definition, and callers must cast the untyped result.
     */
    override fun invoke(): Any? = componentCallbacks.getKoin().get(PodcastDownloadViewModel::class, qualifier, parameters)
}
