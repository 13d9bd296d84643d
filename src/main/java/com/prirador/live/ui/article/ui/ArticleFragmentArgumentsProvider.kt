/*
 * Returns the Bundle of arguments passed to ArticleFragment on each call, and reports through
 * BreadcrumbsCallback when there is none.
 */
package com.prirador.live.ui.article.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import breadcrumbs.BreadcrumbsCallback

/**
 * Provides fragment arguments passed to ArticleFragment.
 */
internal class ArticleFragmentArgumentsProvider(private val fragment: Fragment) : Function0<Bundle?> {
    override fun invoke(): Bundle? = this.fragment.arguments ?: run {
        // The fragment and both message halves go to failWith; if that call returns, null is the
        // result.
        BreadcrumbsCallback.failWith(this.fragment, "Fragment ", " has null arguments")
        null
    }
}
