/*
 * Supplies a BookmarksViewModel resolved from the Koin scope of the given component callbacks,
 * passing the optional qualifier and parameters provider through to the lookup.
 */
package com.prirador.live.ui.article.ui

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import bookmarks.presentation.BookmarksViewModel

/**
 * The opt-in covers the Koin APIs marked internal that invoke uses.
 */
@OptIn(KoinInternalApi::class)
class ServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parametersProvider: (() -> ParametersHolder)?
) : () -> BookmarksViewModel {
    /**
     * Lookup goes through callbacks.getKoinScope() on each invoke; nothing is cached here.
     */
    override fun invoke(): BookmarksViewModel =
        callbacks.getKoinScope().get<BookmarksViewModel>(qualifier, parametersProvider)
}
