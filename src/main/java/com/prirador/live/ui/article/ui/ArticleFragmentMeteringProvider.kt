package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import metering.MeteringViewModel

/**
 * Provider for [metering.MeteringViewModel] dependency from ArticleFragment.
 */
internal class ArticleFragmentMeteringProvider(private val callbacks: ComponentCallbacks, private val qualifier: bo.a_2?, private val parameters: Function0<*>?) : Function0<MeteringViewModel> {
    /**
     * Each call repeats the lookup with the stored qualifier and parameters; this class keeps no
     * cached instance.
     */
    override fun invoke(): MeteringViewModel = on.a_2.a(this.callbacks).b(MeteringViewModel::class, this.qualifier, this.parameters)
}
