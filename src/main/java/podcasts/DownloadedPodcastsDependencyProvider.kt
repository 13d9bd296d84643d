package podcasts

import app.dialogs.DialogViewModel
import app.drawer.DrawerViewModel
import app.main.LaunchViewModel
import audio.FragmentLifecycleHook
import app.auth2.AuthViewModel
import com.google.android.gms.internal.play_billing.p1
import injection.ScopeResolver
import kotlin.jvm.internal.i0_2
import podcast.ui.AudioPlayerTab
import podcast.ui.PodcastsViewModel
import podcast.ui.SearchViewModel
import podcast.ui.ShowsViewModel
import toolbar.EditorController

// Resolves one of the fragment's dependencies from its Koin scope, chosen by index
class DownloadedPodcastsDependencyProvider(
    private val podcastsFragment: LatestPodcastsFragment,
    private val switchIndex: Int
) : () -> Any {

    /**
     * Index to type: 0 AudioPlayerTab, 1 LaunchViewModel, 2 DrawerViewModel, 3 PodcastsViewModel,
     * 4 DialogViewModel, 5 FragmentLifecycleHook, 6 EditorController, 7 SearchViewModel, 8
     * AuthViewModel; any other index, negative or above 8, yields ShowsViewModel. Callers cast the
     * result to the type for their index, so renumbering or reordering cases must be matched at
     * every call site or the cast fails.
     */
    override fun invoke(): Any {
        when (switchIndex) {
            0 -> {
                val scope = p1.g(podcastsFragment)
                return ScopeResolver.resolve(i0_2.a, AudioPlayerTab::class.java, scope, null, null)
            }
            1 -> {
                val scope = p1.g(podcastsFragment)
                return ScopeResolver.resolve(i0_2.a, LaunchViewModel::class.java, scope, null, null)
            }
            2 -> {
                val scope = p1.g(podcastsFragment)
                return ScopeResolver.resolve(i0_2.a, DrawerViewModel::class.java, scope, null, null)
            }
            3 -> {
                val scope = p1.g(podcastsFragment)
                return ScopeResolver.resolve(i0_2.a, PodcastsViewModel::class.java, scope, null, null)
            }
            4 -> {
                val scope = p1.g(podcastsFragment)
                return ScopeResolver.resolve(i0_2.a, DialogViewModel::class.java, scope, null, null)
            }
            5 -> {
                val scope = p1.g(podcastsFragment)
                return ScopeResolver.resolve(i0_2.a, FragmentLifecycleHook::class.java, scope, null, null)
            }
            6 -> {
                val scope = p1.g(podcastsFragment)
                return ScopeResolver.resolve(i0_2.a, EditorController::class.java, scope, null, null)
            }
            7 -> {
                val scope = p1.g(podcastsFragment)
                return ScopeResolver.resolve(i0_2.a, SearchViewModel::class.java, scope, null, null)
            }
            8 -> {
                val scope = p1.g(podcastsFragment)
                return ScopeResolver.resolve(i0_2.a, AuthViewModel::class.java, scope, null, null)
            }
            else -> {
                val scope = p1.g(podcastsFragment)
                return ScopeResolver.resolve(i0_2.a, ShowsViewModel::class.java, scope, null, null)
            }
        }
    }
}
