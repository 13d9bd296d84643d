/*
 * Two-entry supplier for PodcastsFragment: index 0 gives PodcastsViewModel from the fragment's
 * Koin scope, and every other index, negatives included, gives EditorController. Each call does a
 * new scope lookup, and the caller must cast the Any result.
 */
package podcasts

import org.koin.android.ext.android.getKoinScope
import com.prirador.live.ui.podcasts.ui.PodcastsFragment
import podcast.ui.PodcastsViewModel
import toolbar.EditorController

// Resolves one of the fragment's dependencies from its Koin scope, chosen by index
class PodcastsViewModelLazy(
    private val owner: PodcastsFragment,
    private val switchIndex: Int
) : () -> Any {

    override fun invoke(): Any {
        when (switchIndex) {
            0 -> {
                val scope = owner.getKoinScope()
                return scope.get<PodcastsViewModel>()
            }
            else -> {
                val scope = owner.getKoinScope()
                return scope.get<EditorController>()
            }
        }
    }
}
