package app.search

import app.auth2.AuthViewModel
import app.navigation.NavigationViewModel
import com.google.android.gms.internal.play_billing.p1
import com.prirador.live.ui.search.ui.SearchFragment
import injection.ScopeResolver
import kotlin.jvm.internal.i0_2
import search.ui.SearchPresenter

/**
 * which 0 returns the host activity, 1 SearchPresenter, 2 NavigationViewModel, and any other value
 * AuthViewModel.
 */
class SearchDependencyProvider(
    private val fragment: SearchFragment,
    private val which: Int
) : () -> Any {

    override fun invoke(): Any = when (which) {
        0 -> {
            // requireActivity throws IllegalStateException if the fragment is not attached.
            fragment.requireActivity()
        }

        1 -> {
            val scope = p1.g(fragment)
            ScopeResolver.resolve(i0_2.a, SearchPresenter::class.java, scope, null, null)
        }

        2 -> {
            val scope = p1.g(fragment)
            ScopeResolver.resolve(i0_2.a, NavigationViewModel::class.java, scope, null, null)
        }

        else -> {
            val scope = p1.g(fragment)
            ScopeResolver.resolve(i0_2.a, AuthViewModel::class.java, scope, null, null)
        }
    }
}
