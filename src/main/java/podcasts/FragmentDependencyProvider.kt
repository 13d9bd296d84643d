package podcasts

import app.auth2.AuthViewModel
import app.dialogs.DialogViewModel
import app.drawer.DrawerViewModel
import app.main.LaunchViewModel
import audio.FragmentLifecycleHook
import org.koin.android.ext.android.getKoinScope
import com.prirador.live.ui.podcasts.ui.PodcastEpisodesFragment
import podcast.ui.AudioPlayerTab
import podcast.PodcastSeriesPresenter
import podcast.ui.PodcastsViewModel
import podcast.ui.SearchViewModel
import subscription.SubscriptionViewModel
import toolbar.EditorController

/**
 * A factory class for resolving dependencies required by a [PodcastEpisodesFragment].
 * This class implements a Function0 so it can be used as a lazy initializer that provides
 * dependencies that can be resolved without parameters.
 *
 * It resolves instances from the fragment's scope.
 *
 * @property fragment The [PodcastEpisodesFragment] for which dependencies are being resolved.
 * @property selector An [Int] used to determine which dependency to resolve.
 * @constructor Creates a FragmentDependencyProvider with the specified fragment and selector.
 */
class FragmentDependencyProvider(
    val fragment: PodcastEpisodesFragment,
    val selector: Int
) : () -> Any {
    /**
     * Resolves the dependency based on the selector.
     *
     * @return The resolved dependency or the fragment's arguments if the selector is out of range.
     * @throws IllegalStateException If the selector is out of range and the fragment has no arguments.
     */
    override fun invoke(): Any =
        when (selector) {
            // Each selector from 0 to 10 names one type, and callers cast the returned Any to it.
            // Renumbering a branch breaks every caller that relies on that number.
            0 ->
                fragment.getKoinScope().get<PodcastSeriesPresenter>()

            1 ->
                fragment.getKoinScope().get<AudioPlayerTab>()

            // Each call goes through fragment.getKoinScope() again and nothing is cached here, so a caller
            // that needs a single instance must keep the result.
            2 ->
                fragment.getKoinScope().get<PodcastsViewModel>()

            3 ->
                fragment.getKoinScope().get<LaunchViewModel>()

            4 ->
                fragment.getKoinScope().get<DrawerViewModel>()

            5 ->
                fragment.getKoinScope().get<DialogViewModel>()

            6 ->
                fragment.getKoinScope().get<EditorController>()

            7 ->
                fragment.getKoinScope().get<SubscriptionViewModel>()

            8 ->
                fragment.getKoinScope().get<FragmentLifecycleHook>()

            9 ->
                fragment.getKoinScope().get<SearchViewModel>()

            // 10 is the last typed branch. Every other selector, negatives included, returns
            // fragment.arguments, and error() throws IllegalStateException when that is null.
            10 ->
                fragment.getKoinScope().get<AuthViewModel>()

            else -> fragment.arguments ?: error("Fragment ${fragment} has null arguments")
        }
}
