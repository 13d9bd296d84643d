/*
 * Resolves one dependency for a SearchFragment by index: the host activity through
 * requireActivity, the rest through the fragment's Koin get. The result is typed Any, so callers
 * must cast it.
 */
package app.search

import auth.AuthorizationViewModel
import app.navigation.NavigationViewModel
import com.prirador.live.ui.search.ui.SearchFragment
import org.koin.android.ext.android.get
import search.ui.SearchPresenter

/**
 * which 0 returns the host activity, 1 SearchPresenter, 2 NavigationViewModel, and any other value
 * AuthorizationViewModel.
 */
class SearchDependencyProvider(
    private val fragment: SearchFragment,
    private val which: Int
) : () -> Any {

    override fun invoke(): Any = when (which) {
        0 -> {
            // requireActivity throws IllegalStateException if the fragment is not attached when
            // the value is first requested.
            fragment.requireActivity()
        }

        1 -> {
            fragment.get<SearchPresenter>()
        }

        2 -> {
            fragment.get<NavigationViewModel>()
        }

        else -> {
            fragment.get<AuthorizationViewModel>()
        }
    }
}
