package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import dialog.DialogViewModel

/**
 * Provider for [dialog.DialogViewModel] dependency from ArticleFragment.
 */
internal class ArticleFragmentDialogProvider(private val callbacks: ComponentCallbacks, private val qualifier: bo.a_2?, private val parameters: Function0<*>?) : Function0<DialogViewModel> {
    /**
     * Each call repeats the lookup with the stored qualifier and parameters; nothing is cached.
     */
    override fun invoke(): DialogViewModel = on.a_2.a(this.callbacks).b(DialogViewModel::class, this.qualifier, this.parameters)
}
