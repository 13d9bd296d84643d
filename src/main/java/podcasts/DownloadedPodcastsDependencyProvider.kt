/*
 * Supplies one object from LatestPodcastsFragment's Koin scope for a fixed index given at
 * construction. It implements a no-argument function type, so an instance can be passed wherever a
 * () -> Any supplier is expected, such as a lazy initializer. Each call looks up the scope again
 * and asks Koin, so whether repeated calls return the same object depends on how each type is
 * declared in Koin.
 */
package podcasts

import app.dialogs.DialogViewModel
import app.drawer.DrawerViewModel
import app.main.LaunchViewModel
import audio.FragmentLifecycleHook
import app.auth2.AuthViewModel
import org.koin.android.ext.android.getKoinScope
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
     * Index table: 0 AudioPlayerTab, 1 LaunchViewModel, 2 DrawerViewModel, 3 PodcastsViewModel, 4
     * DialogViewModel, 5 FragmentLifecycleHook, 6 EditorController, 7 SearchViewModel, 8
     * AuthViewModel; any other value, negatives included, gives ShowsViewModel. The result is
     * typed Any, so a mismatched index only fails as a ClassCastException at the caller's cast.
     */
    override fun invoke(): Any {
        when (switchIndex) {
            0 -> {
                val scope = podcastsFragment.getKoinScope()
                return scope.get<AudioPlayerTab>()
            }
            1 -> {
                val scope = podcastsFragment.getKoinScope()
                return scope.get<LaunchViewModel>()
            }
            2 -> {
                val scope = podcastsFragment.getKoinScope()
                return scope.get<DrawerViewModel>()
            }
            3 -> {
                val scope = podcastsFragment.getKoinScope()
                return scope.get<PodcastsViewModel>()
            }
            4 -> {
                val scope = podcastsFragment.getKoinScope()
                return scope.get<DialogViewModel>()
            }
            5 -> {
                val scope = podcastsFragment.getKoinScope()
                return scope.get<FragmentLifecycleHook>()
            }
            6 -> {
                val scope = podcastsFragment.getKoinScope()
                return scope.get<EditorController>()
            }
            7 -> {
                val scope = podcastsFragment.getKoinScope()
                return scope.get<SearchViewModel>()
            }
            8 -> {
                val scope = podcastsFragment.getKoinScope()
                return scope.get<AuthViewModel>()
            }
            else -> {
                val scope = podcastsFragment.getKoinScope()
                return scope.get<ShowsViewModel>()
            }
        }
    }
}
