/*
 * Function object that returns the fragment's activity on each call; requireActivity throws if the
 * fragment is not attached.
 */
package com.prirador.live.ui.article.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentActivityProvider(
    private val fragment: Fragment
) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
