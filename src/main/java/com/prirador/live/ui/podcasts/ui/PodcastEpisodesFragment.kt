/*
 * Shows the episodes of one podcast series. The series comes either as a series object in the
 * navigation arguments or only by name; in the second case startUpdates is called, and
 * showPodcastSeries picks the matching series from what the presenter delivers. onViewCreated sets
 * the toolbar and builds the list or starts updates. onResume registers back handling, hands this
 * fragment to the presenter, tracks analytics and retries a deferred download. onPause undoes the
 * back handling and resets the presenter. Downloads pass through downloadListener, which either
 * forwards to the presenter or parks the episode until the next resume.
 */
package com.prirador.live.ui.podcasts.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.common.util.UnstableApi
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsFacade
import app.main.MainViewModel
import app.paywall2.Refreshable
import app.state.DrawerViewModel
import app.toolbar.ToolbarState
import app.toolbar.ToolbarViewModel
import audioplayer.AudioPlayerViewModel
import auth.AuthorizationViewModel
import com.prirador.live.R
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.databinding.FragmentPodcastsEpisodesBinding
import org.koin.android.ext.android.inject
import podcast.PodcastEpisodesAdapter
import podcast.PodcastSeriesPresenter
import podcast.PodcastSeriesView
import podcasts.EpisodesBackCallback
import podcasts.EpisodesSpanSizeLookup
import podcasts.PodcastEpisodesFragmentArgs
import timber.log.Timber
import util.LaneType
import util.launchOnLifecycle

@UnstableApi
class PodcastEpisodesFragment : Fragment(), PodcastSeriesView {

    private val navArgs by navArgs<PodcastEpisodesFragmentArgs>()
    lateinit var binding: FragmentPodcastsEpisodesBinding
    /**
     * Holds at most one episode, so a second tap while logged out replaces the first. It is
     * cleared on the next resume whether or not the user logged in, so a deferred download is
     * tried at most once.
     */
    private var pendingPodcast: PodcastUiVO? = null
    private val navigationController: MainViewModel by inject()
    val drawerViewModel: DrawerViewModel by inject()
    val toolbarViewModel: ToolbarViewModel by inject()
    private val authorizationViewModel: AuthorizationViewModel by inject()
    private val presenter: PodcastSeriesPresenter by inject()
    private val audioPlayer: AudioPlayerViewModel by inject()
    // Logged in, the presenter downloads the episode; else it waits for the next resume.
    private val downloadListener: (PodcastUiVO, (String, Int) -> Unit) -> Unit = { podcast, progress ->
        if (authorizationViewModel.isUserLoggedIn()) presenter.downloadPodcast(podcast, progress) { Timber.e(it) }
        else pendingPodcast = podcast
    }
    /**
     * Added in onResume and removed in onPause, so back handling is active only while this
     * fragment is resumed.
     */
    private val onBackPressedCallback = EpisodesBackCallback(this)

    // Opened by name only: the series of that name, once the presenter shows the series.
    override fun showPodcastSeries(podcasts: List<PodcastSeriesVO>) {
        // Either matchingName or name may equal the argument. The first match in list order wins,
        // and with no match no adapter is built.
        podcasts.firstOrNull { it.matchingName == navArgs.name || it.name == navArgs.name }?.let { initRecyclerViewAdapter(it) }
    }

    override fun hideLoading() {
        binding.refreshView.scheduleSuccessMessage(binding.podcastEpisodesRecyclerView)
    }

    fun initRecyclerViewAdapter(seriesVO: PodcastSeriesVO) {
        // Once an adapter exists, later calls keep the first series. Repeated showPodcastSeries
        // results after a refresh therefore do not replace the list.
        if (binding.podcastEpisodesRecyclerView.adapter != null) {
            return
        }
        binding.podcastEpisodesRecyclerView.apply {
            // Play taps refresh the audio player state, download taps go through downloadListener,
            // and the presenter maps items to UI models.
            adapter = PodcastEpisodesAdapter(seriesVO, { audioPlayer.updateState() }, downloadListener, { presenter.mapToUiModel(it) }, {})
        }
        // The portrait_only resource chooses the layout: true gives a single-column list, false
        // gives a grid of SPAN_COUNT_LANDSCAPE columns.
        if (binding.podcastEpisodesRecyclerView.resources.getBoolean(R.bool.portrait_only)) {
            binding.podcastEpisodesRecyclerView.apply {
                layoutManager =
                    object : LinearLayoutManager(context) {
                        override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
                            // super returns the distance actually scrolled, so dy - delta is the
                            // part that could not be consumed. At the top, dy = -30 gives delta =
                            // 0 and a remainder of -30, which triggers a refresh. Mid-list, delta
                            // = -30 leaves 0, so nothing happens.
                            val delta = super.scrollVerticallyBy(dy, recycler, state)
                            // Overscrolling at the top triggers a refresh.
                            if (dy - delta < 0) {
                                binding.pullToRefreshButton.triggerRefresh()
                            }
                            return delta
                        }
                    }
            }
        } else {
            binding.podcastEpisodesRecyclerView.apply {
                val layoutManager =
                    object : GridLayoutManager(requireContext(), SPAN_COUNT_LANDSCAPE) {
                        override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
                            val delta = super.scrollVerticallyBy(dy, recycler, state)
                            // Overscrolling at the top triggers a refresh.
                            if (dy - delta < 0) {
                                binding.pullToRefreshButton.triggerRefresh()
                            }
                            return delta
                        }
                    }
                // Span sizes come from EpisodesSpanSizeLookup instead of the default of one span
                // per item.
                layoutManager.spanSizeLookup = EpisodesSpanSizeLookup()
                this.layoutManager = layoutManager
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPodcastsEpisodesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()

        onBackPressedCallback.remove()
        // Pairs with presenter.render(this) in onResume, so the presenter only holds this view
        // between resume and pause.
        presenter.reset()
    }

    override fun onResume() {
        super.onResume()
        // The callback is added again on every resume because onPause removes it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        presenter.render(this)
        val context = requireContext()
        val series = navArgs.podcastSeriesVO
        if (series != null) {
            // Runs on every resume, but only when the fragment was opened with a series object,
            // not by name.
            AnalyticsFacade.instance.trackPodcastSeries(context, series)
        }
        pendingPodcast?.let { episode ->
            if (authorizationViewModel.isUserLoggedIn()) {
                // The retry passes a no-op progress callback, so no progress is shown for a
                // deferred download.
                presenter.downloadPodcast(episode, { _, _ -> }) { Timber.e(it) }
            }
            pendingPodcast = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbarState =
            ToolbarState(
                showLogo = false,
                showSettings = false,
                showSearch = false,
                laneToggle = LaneType.E_PAPER,
                showBackButton = true,
                customTitle = getString(R.string.podcast_series),
                showSpacer = false,
            )
        toolbarViewModel.setState(toolbarState)
        // Player state is collected in a coroutine tied to the view lifecycle owner rather than
        // the fragment.
        viewLifecycleOwner.launchOnLifecycle { playerStateCollectingCoroutine() }
        val seriesVO = navArgs.podcastSeriesVO
        // A series object takes precedence over a name. With neither, no list is built and no
        // updates start here.
        if (seriesVO != null) {
            initRecyclerViewAdapter(seriesVO)
        } else if (navArgs.name != null) {
            presenter.startUpdates()
        }
        // Pull-to-refresh and a tap on refreshView both restart updates. When the list already
        // exists, the adapter guard keeps it unchanged.
        binding.pullToRefreshButton.setUp(binding.podcastEpisodesRecyclerView, Refreshable { presenter.startUpdates() })
        binding.refreshView.setOnClickListener { presenter.startUpdates() }
    }

    /**
     * The checks run in a fixed order: the hosting activity first, then a series object
     * (navigateUp), then a name only (the podcasts destination), and otherwise navigateUp.
     */
    fun navigateBack() {
        // Hosted by PodcastEpisodesActivity, which has no navigation graph, back closes that screen.
        if (activity is PodcastEpisodesActivity) {
            requireActivity().finish()
            return
        }
        if (navArgs.podcastSeriesVO != null) {
            findNavController().navigateUp()
            return
        }
        if (navArgs.name != null) {
            // When opened by name, back goes to the podcasts destination through MainViewModel
            // instead of popping the back stack.
            navigationController.navigateToResId(R.id.podcasts_navigation)
            return
        }
        findNavController().navigateUp()
    }

    companion object {
        private const val SPAN_COUNT_LANDSCAPE = 2
    }
}
