package podcasts

import com.google.android.gms.internal.play_billing.p1
import com.prirador.live.ui.podcasts.ui.PodcastsFragment
import injection.ScopeResolver
import kotlin.jvm.internal.i0_2
import podcast.ui.PodcastsViewModel
import toolbar.EditorController

// Resolves one of the fragment's dependencies from its Koin scope, chosen by index
class PodcastsViewModelLazy(
    private val owner: PodcastsFragment,
    private val switchIndex: Int
) : () -> Any {

    /**
     * Index 0 yields the PodcastsViewModel; every other index, negatives included, yields the
     * EditorController. Callers cast the result, so the index and the expected type must agree.
     */
    override fun invoke(): Any {
        when (switchIndex) {
            0 -> {
                val scope = p1.g(owner)
                return ScopeResolver.resolve(i0_2.a, PodcastsViewModel::class.java, scope, null, null)
            }
            else -> {
                val scope = p1.g(owner)
                return ScopeResolver.resolve(i0_2.a, EditorController::class.java, scope, null, null)
            }
        }
    }
}
