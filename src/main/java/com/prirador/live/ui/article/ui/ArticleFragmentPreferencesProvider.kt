package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import com.prirador.shared.data.local.PreferencesDataSource

/**
 * Provider for [com.prirador.shared.data.local.PreferencesDataSource] dependency from ArticleFragment.
 */
internal class ArticleFragmentPreferencesProvider(private val callbacks: ComponentCallbacks, private val qualifier: bo.a_2?, private val parameters: Function0<*>?) : Function0<PreferencesDataSource> {
    /**
     * Each call repeats the lookup with the stored qualifier and parameters, which pass through
     * unchanged; nothing is cached here.
     */
    override fun invoke(): PreferencesDataSource = on.a_2.a(this.callbacks).b(PreferencesDataSource::class, this.qualifier, this.parameters)
}
