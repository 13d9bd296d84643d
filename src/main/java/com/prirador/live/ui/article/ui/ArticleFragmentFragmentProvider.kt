/*
 * Returns the same fragment it was built with each time it is invoked.
 */
package com.prirador.live.ui.article.ui

import androidx.fragment.app.Fragment

/**
 * Returns the fragment itself.
 */
internal class ArticleFragmentFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = this.fragment
}
