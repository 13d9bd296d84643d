package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import bookmarks.presentation.BookmarksViewModel

class ServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: bo.a_2?,
    private val parametersProvider: (() -> Any)?
) : () -> BookmarksViewModel {
    /**
     * Lookup goes through on.a_2.a(callbacks) on each invoke; nothing is cached here.
     */
    override fun invoke(): BookmarksViewModel =
        on.a_2.a(callbacks).b(BookmarksViewModel::class, qualifier, parametersProvider)
}
