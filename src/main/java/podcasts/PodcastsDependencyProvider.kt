package podcasts

import app.drawer.DrawerViewModel
import app.main.LaunchViewModel
import audio.FragmentLifecycleHook
import com.google.android.gms.internal.play_billing.p1
import injection.ScopeResolver
import kotlin.jvm.internal.i0_2
import podcast.ui.AudioPlayerTab
import podcast.ui.PodcastsViewModel
import podcast.ui.SearchViewModel
import toolbar.EditorController

// Resolves one of the fragment's dependencies from its Koin scope, chosen by index
class PodcastsDependencyProvider(
    private val podcastsFragment: DownloadedPodcastsFragment,
    private val switchIndex: Int
) : () -> Any {

    /**
     * Index to type: 0 LaunchViewModel, 1 DrawerViewModel, 2 PodcastsViewModel, 3
     * EditorController, 4 FragmentLifecycleHook, 5 SearchViewModel, and any other index
     * AudioPlayerTab. The fragment's lazy properties cast by this order, so reordering cases makes
     * their casts throw ClassCastException.
     */
    override fun invoke(): Any {
        when (switchIndex) {
            0 -> {
                val scope = p1.g(podcastsFragment)
                return ScopeResolver.resolve(i0_2.a, LaunchViewModel::class.java, scope, null, null)
            }
            1 -> {
                val scope = p1.g(podcastsFragment)
                return ScopeResolver.resolve(i0_2.a, DrawerViewModel::class.java, scope, null, null)
            }
            2 -> {
                val scope = p1.g(podcastsFragment)
                return ScopeResolver.resolve(i0_2.a, PodcastsViewModel::class.java, scope, null, null)
            }
            3 -> {
                val scope = p1.g(podcastsFragment)
                return ScopeResolver.resolve(i0_2.a, EditorController::class.java, scope, null, null)
            }
            4 -> {
                val scope = p1.g(podcastsFragment)
                return ScopeResolver.resolve(i0_2.a, FragmentLifecycleHook::class.java, scope, null, null)
            }
            5 -> {
                val scope = p1.g(podcastsFragment)
                return ScopeResolver.resolve(i0_2.a, SearchViewModel::class.java, scope, null, null)
            }
            else -> {
                val scope = p1.g(podcastsFragment)
                return ScopeResolver.resolve(i0_2.a, AudioPlayerTab::class.java, scope, null, null)
            }
        }
    }
}
