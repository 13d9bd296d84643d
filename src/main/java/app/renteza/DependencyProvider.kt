/*
 * Resolves one dependency from the fragment's Koin scope, with the type chosen by index. The
 * result is returned as Any, so each caller must cast it to the type its index selects. A wrong
 * cast fails only at the caller.
 */
package app.renteza

import app.capping.ContentCacheRepository
import app.consent.ConsentViewModel
import app.main.LaunchViewModel
import app.state.ArticleViewModel
import toolbar.EditorController
import com.prirador.live.ui.renteza.RentezaFragment
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.live.util.helper.StartupHelper
import org.koin.android.ext.android.getKoinScope

class DependencyProvider(private val fragment: RentezaFragment, private val index: Int) {
    /**
     * Indexes 0 to 6 map to fixed types. Any other index, including a negative one, falls through
     * to ArticleViewModel.
     */
    operator fun invoke(): Any {
        return when (index) {
            // Each lookup passes no qualifier and no parameters, so Koin resolves the unqualified
            // definition for that class.
            0 -> fragment.getKoinScope().get<RentezaViewModel>(RentezaViewModel::class, null, null)
            1 -> fragment.getKoinScope().get<EditorController>(EditorController::class, null, null)
            2 -> fragment.getKoinScope().get<LaunchViewModel>(LaunchViewModel::class, null, null)
            3 -> fragment.getKoinScope().get<ConsentViewModel>(ConsentViewModel::class, null, null)
            4 -> fragment.getKoinScope().get<ContentCacheRepository>(ContentCacheRepository::class, null, null)
            5 -> fragment.getKoinScope().get<AdMobHelper>(AdMobHelper::class, null, null)
            6 -> fragment.getKoinScope().get<StartupHelper>(StartupHelper::class, null, null)
            else -> fragment.getKoinScope().get<ArticleViewModel>(ArticleViewModel::class, null, null)
        }
    }
}
