package di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/** The owner a view model of the subscription sheet is kept by, by branch: 4 the fragment itself. */
class FragmentOwner(private val fragment: Fragment, private val branch: Int) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = when (branch) {
        4 -> fragment
        else -> throw IllegalArgumentException("No owner $branch")
    }
}
