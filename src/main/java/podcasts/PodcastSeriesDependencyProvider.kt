package podcasts

import app.drawer.DrawerViewModel
import app.main.LaunchViewModel
import com.google.android.gms.internal.play_billing.p1
import podcast.ui.PodcastSeriesPresenter
import podcast.ui.PodcastsViewModel

/**
 * A factory class for resolving dependencies required by a [PodcastSeriesFragment].
 * This class implements a Function0 so it can be used as a lazy initializer that provides
 * dependencies that can be resolved without parameters.
 *
 * It resolves instances from the fragment's scope.
 *
 * @property fragment The [PodcastSeriesFragment] for which dependencies are being resolved.
 * @property selector An [Int] used to determine which dependency to resolve.
 * @constructor Creates a PodcastSeriesDependencyProvider with the specified fragment and selector.
 */
class PodcastSeriesDependencyProvider(
    val fragment: PodcastSeriesFragment,
    val selector: Int
) : () -> Any {
    /**
     * Resolves the dependency based on the selector.
     *
     * @return The resolved dependency; any selector above 2 resolves the series presenter.
     */
    override fun invoke(): Any =
        when (selector) {
            // Selectors 0 to 2 pick one type each. PodcastSeriesFragment casts the results of 2
            // and 3, so this numbering must match those casts.
            0 ->
                p1.g(fragment).get<LaunchViewModel>(LaunchViewModel::class, null, null)

            1 ->
                p1.g(fragment).get<DrawerViewModel>(DrawerViewModel::class, null, null)

            // Unlike FragmentDependencyProvider, there is no arguments fallback. Every selector
            // above 2, and every negative one, resolves PodcastSeriesPresenter.
            2 ->
                p1.g(fragment).get<PodcastsViewModel>(PodcastsViewModel::class, null, null)

            else ->
                p1.g(fragment).get<PodcastSeriesPresenter>(PodcastSeriesPresenter::class, null, null)
        }
}
