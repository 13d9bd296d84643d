/*
 * Supplies one object from DownloadedPodcastsFragment's Koin scope for a fixed index, in the same
 * pattern as DownloadedPodcastsDependencyProvider. Its table is different, so an index means a
 * different type in each class.
 */
package podcasts

import app.drawer.DrawerViewModel
import app.main.LaunchViewModel
import audio.FragmentLifecycleHook
import org.koin.android.ext.android.getKoinScope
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
     * Index table: 0 LaunchViewModel, 1 DrawerViewModel, 2 PodcastsViewModel, 3 EditorController,
     * 4 FragmentLifecycleHook, 5 SearchViewModel; any other value gives AudioPlayerTab, which is
     * index 0 in the other provider.
     */
    override fun invoke(): Any {
        when (switchIndex) {
            0 -> {
                val scope = podcastsFragment.getKoinScope()
                return scope.get<LaunchViewModel>()
            }
            1 -> {
                val scope = podcastsFragment.getKoinScope()
                return scope.get<DrawerViewModel>()
            }
            2 -> {
                val scope = podcastsFragment.getKoinScope()
                return scope.get<PodcastsViewModel>()
            }
            3 -> {
                val scope = podcastsFragment.getKoinScope()
                return scope.get<EditorController>()
            }
            4 -> {
                val scope = podcastsFragment.getKoinScope()
                return scope.get<FragmentLifecycleHook>()
            }
            5 -> {
                val scope = podcastsFragment.getKoinScope()
                return scope.get<SearchViewModel>()
            }
            else -> {
                val scope = podcastsFragment.getKoinScope()
                return scope.get<AudioPlayerTab>()
            }
        }
    }
}
