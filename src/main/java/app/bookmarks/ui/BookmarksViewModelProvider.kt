/*
 * Returns the object that ScopeLookup.get yields for one of six classes, chosen by the index fixed
 * at construction, passing along p1.g of the fragment. The lookup runs again on every invoke call.
 */
package app.bookmarks.ui

import app.auth2.AuthViewModel
import app.bookmarks.BookmarkViewModel
import com.google.android.gms.internal.play_billing.p1
import com.prirador.live.ui.bookmarks.ui.BookmarksFragment
import app.drawer.DrawerViewModel
import toolbar.EditorController
import inject.ScopeLookup
import kotlin.jvm.internal.i0_2
import app.main.LaunchViewModel
import app.navigation.NavigationViewModel

class BookmarksViewModelProvider(val fragment: BookmarksFragment, val index: Int) : () -> Any {
    override fun invoke(): Any {
        // Indexes 0 to 4 map to fixed classes; any other value, such as 5, 9 or -1, falls to
        // AuthViewModel.
        return when (index) {
            0 -> ScopeLookup.get(i0_2.a, LaunchViewModel::class.java, p1.g(fragment), null, null)
            1 -> ScopeLookup.get(i0_2.a, DrawerViewModel::class.java, p1.g(fragment), null, null)
            2 -> ScopeLookup.get(i0_2.a, EditorController::class.java, p1.g(fragment), null, null)
            3 -> ScopeLookup.get(i0_2.a, BookmarkViewModel::class.java, p1.g(fragment), null, null)
            4 -> ScopeLookup.get(i0_2.a, NavigationViewModel::class.java, p1.g(fragment), null, null)
            else -> ScopeLookup.get(i0_2.a, AuthViewModel::class.java, p1.g(fragment), null, null)
        }
    }
}
