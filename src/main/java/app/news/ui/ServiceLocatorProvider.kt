/*
 * Resolves one dependency per index from the fragment's Koin scope. Indices 0 to 5 map in order to
 * the six view models and helpers, and any other index returns the fragment itself. Each call
 * queries the scope again.
 */
package app.news.ui

import app.drawer.DrawerViewModel
import app.main.LaunchViewModel
import app.navigation.NavigationViewModel
import app.renteza.RentezaViewModel
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.live.util.helper.BookmarksUiHelper
import org.koin.android.ext.android.getKoinScope

class ServiceLocatorProvider(private val fragment: RessortArticlesFragment, private val index: Int) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> fragment.getKoinScope().get<RentezaViewModel>()
            1 -> fragment.getKoinScope().get<BookmarksUiHelper>()
            2 -> fragment.getKoinScope().get<AdMobHelper>()
            3 -> fragment.getKoinScope().get<LaunchViewModel>()
            4 -> fragment.getKoinScope().get<DrawerViewModel>()
            5 -> fragment.getKoinScope().get<NavigationViewModel>()
            else -> fragment
        }
    }
}
