package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import com.prirador.live.util.helper.AdMobHelper

/**
 * Provider for [com.prirador.live.util.helper.AdMobHelper] dependency from ArticleFragment.
 */
internal class ArticleFragmentAdMobHelperProvider(private val callbacks: ComponentCallbacks, private val qualifier: bo.a_2?, private val parameters: Function0<*>?) : Function0<AdMobHelper> {
    /**
     * Each call repeats the lookup with the stored qualifier and parameters; this class keeps no
     * cached instance.
     */
    override fun invoke(): AdMobHelper = on.a_2.a(this.callbacks).b(AdMobHelper::class, this.qualifier, this.parameters)
}
