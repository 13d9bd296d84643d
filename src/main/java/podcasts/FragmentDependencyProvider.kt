package podcasts

import app.auth2.AuthViewModel
import app.dialogs.DialogViewModel
import app.drawer.DrawerViewModel
import app.main.LaunchViewModel
import audio.FragmentLifecycleHook
import com.google.android.gms.internal.play_billing.p1
import com.prirador.live.ui.podcasts.ui.PodcastEpisodesFragment
import podcast.ui.AudioPlayerTab
import podcast.ui.PodcastSeriesPresenter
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
                p1.g(fragment).get<PodcastSeriesPresenter>(PodcastSeriesPresenter::class, null, null)

            1 ->
                p1.g(fragment).get<AudioPlayerTab>(AudioPlayerTab::class, null, null)

            // Each call goes through p1.g(fragment) again and nothing is cached here, so a caller
            // that needs a single instance must keep the result.
            2 ->
                p1.g(fragment).get<PodcastsViewModel>(PodcastsViewModel::class, null, null)

            3 ->
                p1.g(fragment).get<LaunchViewModel>(LaunchViewModel::class, null, null)

            4 ->
                p1.g(fragment).get<DrawerViewModel>(DrawerViewModel::class, null, null)

            5 ->
                p1.g(fragment).get<DialogViewModel>(DialogViewModel::class, null, null)

            6 ->
                p1.g(fragment).get<EditorController>(EditorController::class, null, null)

            7 ->
                p1.g(fragment).get<SubscriptionViewModel>(SubscriptionViewModel::class, null, null)

            8 ->
                p1.g(fragment).get<FragmentLifecycleHook>(FragmentLifecycleHook::class, null, null)

            9 ->
                p1.g(fragment).get<SearchViewModel>(SearchViewModel::class, null, null)

            // 10 is the last typed branch. Every other selector, negatives included, returns
            // fragment.arguments, and error() throws IllegalStateException when that is null.
            10 ->
                p1.g(fragment).get<AuthViewModel>(AuthViewModel::class, null, null)

            else -> fragment.arguments ?: error("Fragment ${fragment} has null arguments")
        }
}
