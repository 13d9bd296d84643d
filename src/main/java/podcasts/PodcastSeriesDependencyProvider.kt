package podcasts

import app.drawer.DrawerViewModel
import app.main.LaunchViewModel
import org.koin.android.ext.android.getKoinScope
import podcast.PodcastSeriesPresenter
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
                fragment.getKoinScope().get<LaunchViewModel>()

            1 ->
                fragment.getKoinScope().get<DrawerViewModel>()

            // Unlike FragmentDependencyProvider, there is no arguments fallback. Every selector
            // above 2, and every negative one, resolves PodcastSeriesPresenter.
            2 ->
                fragment.getKoinScope().get<PodcastsViewModel>()

            else ->
                fragment.getKoinScope().get<PodcastSeriesPresenter>()
        }
}
