/*
 * Acts as a zero-argument function that returns one of six dependency types for a newsticker
 * fragment. The index is fixed at construction, and each call resolves the matching class through
 * ScopeResolver using a scope derived from the fragment.
 */
package app.newsticker2

import app.main.LaunchViewModel
import app.navigation.NavigationViewModel
import app.newsticker.NewstickerRefresher
import app.drawer.DrawerViewModel
import toolbar.EditorController
import com.google.android.gms.internal.play_billing.p1
import com.prirador.live.ui.newsticker.ui.NewstickerFragment
import com.prirador.live.util.helper.BookmarksUiHelper
import di.ScopeResolver
import kotlin.jvm.internal.i0_2

// Resolves the dependency selected by [index] from the fragment's scope.
class NewstickerDependencyProvider(private val fragment: NewstickerFragment, private val index: Int) :
    () -> Any? {

    override fun invoke(): Any? {
        // The scope is derived again on every invocation rather than cached when the provider is
        // constructed.
        val scope = p1.g(fragment)
        // Indices 0 to 4 select fixed types, and any other value falls through to
        // NavigationViewModel, including negatives and values of 5 or more; for example, index 7
        // resolves NavigationViewModel.
        return when (index) {
            // Every branch passes null for the last two arguments, so only the class differs
            // between cases.
            0 -> ScopeResolver.resolve(i0_2.a, NewstickerRefresher::class.java, scope, null, null)
            1 -> ScopeResolver.resolve(i0_2.a, BookmarksUiHelper::class.java, scope, null, null)
            2 -> ScopeResolver.resolve(i0_2.a, LaunchViewModel::class.java, scope, null, null)
            3 -> ScopeResolver.resolve(i0_2.a, DrawerViewModel::class.java, scope, null, null)
            4 -> ScopeResolver.resolve(i0_2.a, EditorController::class.java, scope, null, null)
            else -> ScopeResolver.resolve(i0_2.a, NavigationViewModel::class.java, scope, null, null)
        }
    }
}
