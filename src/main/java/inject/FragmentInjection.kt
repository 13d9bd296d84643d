package inject

import androidx.fragment.app.Fragment
import tracking.SubscriptionTracker

/** What the subscription sheet builds lazily, by branch: 12 its tracker (on the application's context). */
class FragmentInjection(private val fragment: Fragment, private val branch: Int) : () -> Any {
    override fun invoke(): Any = when (branch) {
        12 -> SubscriptionTracker(fragment.requireContext().applicationContext)
        else -> throw IllegalArgumentException("No injection $branch")
    }
}
