/*
 * Wraps a Koin lookup of PreferencesDataSource as a Function0, so ArticleFragment can resolve it
 * from its component scope when first needed.
 */
package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import com.prirador.shared.data.local.PreferencesDataSource

/**
 * Provider for [com.prirador.shared.data.local.PreferencesDataSource] dependency from ArticleFragment.
 */
@OptIn(KoinInternalApi::class)
internal class ArticleFragmentPreferencesProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<PreferencesDataSource> {
    /**
     * The lookup is repeated on every call rather than at construction, so the scope must exist by
     * then; qualifier and parameters pass through as given.
     */
    override fun invoke(): PreferencesDataSource = callbacks.getKoinScope().get<PreferencesDataSource>(qualifier, parameters)
}
