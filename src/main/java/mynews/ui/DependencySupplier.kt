/*
 * Picks one value per call from an index fixed at construction, so a single class stands in for
 * six different suppliers; each call repeats its lookup instead of keeping the first result.
 */
package mynews.ui

import app.article.detail.ArticleLinkViewModel
import app.auth2.AuthViewModel
import app.drawer.DrawerViewModel
import app.main.LaunchViewModel
import com.google.android.gms.internal.play_billing.p1
import com.prirador.live.ui.mynews.ui.MyNewsFragment
import toolbar.EditorController

// Index 0 yields the hosting activity, the others look up a dependency in the fragment's scope.
class DependencySupplier(
    val fragment: MyNewsFragment,
    val factoryIndex: Int,
) : () -> Any? {
    /**
     * Indices above 4 or below 0 are not rejected; they all fall through to the AuthViewModel
     * lookup.
     */
    override fun invoke(): Any? =
        when (factoryIndex) {
            // requireActivity throws if the fragment is not attached, so index 0 fails before
            // attachment or after detachment.
            0 -> fragment.requireActivity()
            1 -> p1.g(fragment).get(EditorController::class, null, null)
            2 -> p1.g(fragment).get(LaunchViewModel::class, null, null)
            3 -> p1.g(fragment).get(DrawerViewModel::class, null, null)
            4 -> p1.g(fragment).get(ArticleLinkViewModel::class, null, null)
            else -> p1.g(fragment).get(AuthViewModel::class, null, null)
        }
}
