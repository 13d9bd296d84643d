package renteza

import app.repository.ContentRepository
import util.NewsRefreshIntervals

class RessortIndexCallback(private val viewModel: RentezaViewModel) : ContentRepository.RessortIndexCallback {

    /**
     * Starts a delayed check for updates to the ressort index if no valid data is loaded.
     * The delay is set to [NewsRefreshIntervals.RESSORT_INDEX_ERROR].
     */
    override fun onRessortIndexMissing() {
        // Retries after the error interval. Both paths keep the polling cycle going until
        // callbacks are cancelled.
        viewModel.handler.apply {
            postDelayed(
                { viewModel.checkRessortIndexUpdates() },
                NewsRefreshIntervals.RESSORT_INDEX_ERROR.interval
            )
        }
    }

    /**
     * Fills the pager adapter and schedules the next refresh cycle for the ressort index.
     */
    override fun onRessortIndexLoaded(ressortIndex: List<String>) {

        // Each successful load refills the pager, then schedules the next poll.
        viewModel.fillPagerAdapter()

        viewModel.handler.apply {
            postDelayed(
                { viewModel.checkRessortIndexUpdates() },
                NewsRefreshIntervals.RESSORT_INDEX.interval
            )
        }
    }
}
