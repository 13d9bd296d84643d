/*
 * Wraps a fragment as a () -> Fragment that returns that same instance.
 */
package app.teaser

import androidx.fragment.app.Fragment

internal class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
