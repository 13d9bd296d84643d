package com.prirador.live.ui.podcasts.ui

import app.account.presentation.AccountViewModel
import app.analytics.PianoAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.b_2
import androidx.compose.ui.text.c
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.media3.common.util.UnstableApi
import androidx.navigation.f
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.auth2.AuthViewModel
import app.main.LaunchViewModel
import app.messaging.MessagingDelegate
import app.signature.AdSdkResolver
import com.prirador.live.R
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.databinding.FragmentPodcastsEpisodesBinding
import listeners.FragmentCallback
import listeners.ViewLifecycleJob
import model.ArticleHelper
import model.DeepLink
import model.ReadingEdition
import app.navigation.NavigationViewModel
import org.koin.android.ext.android.inject
import player.PlayerViewModel
import podcast.ui.DownloadStateTracker
import podcast.PodcastEpisodesPresenter
import podcast.PodcastEpisodesPresenterImpl
import podcast.ui.PodcastSeriesAdapter2
import podcasts.EpisodesBackCallback
import podcasts.EpisodesCollectJob
import podcasts.EpisodesSpanSizeLookup
import podcasts.PodcastEpisodesFragmentArgs
import podcasts.PodcastEpisodesLambda
import refresh.RefreshAction
import toolbar.EditorController
import toolbar.ToolbarState

@UnstableApi
class PodcastEpisodesFragment : Fragment() {

    private val navArgs by navArgs<PodcastEpisodesFragmentArgs>()
    private lateinit var binding: FragmentPodcastsEpisodesBinding
    private var pendingPodcast: PodcastUiVO? = null
    private val analyticsTracker: AnalyticsTracker by inject()
    private val navigationController: NavigationViewModel by inject()
    private val authViewModel: AuthViewModel by inject()
    private val launchViewModel: LaunchViewModel by inject()
    private val topBarViewModel: EditorController by inject()
    private val messagingDelegate: MessagingDelegate by inject()
    private val adSdkResolver: AdSdkResolver by inject()
    private val downloadStateTracker: DownloadStateTracker by inject()
    private val accountViewModel: AccountViewModel by inject()
    private val presenter: PodcastEpisodesPresenter by inject()
    private val playerViewModel: PlayerViewModel by inject()
    private var dateFormatter = c(26)
    private val episodeClickListener = b_2(this, 27)
    private val seriesClickListener = FragmentCallback(this, 9)
    private val downloadListener = PodcastEpisodesLambda(this, 0)
    private val loadMoreListener = PodcastEpisodesLambda(this, 1)
    private val onBackPressedCallback = EpisodesBackCallback(this)

    fun initRecyclerViewAdapter(seriesVO: PodcastSeriesVO) {
        // The adapter is created only once. Later calls return early, even with a different
        // seriesVO.
        if (binding.podcastEpisodesRecyclerView.adapter != null) {
            return
        }
        binding.podcastEpisodesRecyclerView.apply {
            val undoSavedEpisodeListener = PodcastEpisodesLambda(this@PodcastEpisodesFragment, 2)
            adapter =
                PodcastSeriesAdapter2(
                    seriesVO,
                    episodeClickListener,
                    seriesClickListener,
                    loadMoreListener,
                    undoSavedEpisodeListener,
                )
        }
        // A portrait-only configuration gets a single-column list. Otherwise a grid of
        // SPAN_COUNT_LANDSCAPE columns is used.
        if (binding.podcastEpisodesRecyclerView.resources.getBoolean(R.bool.portrait_only)) {
            binding.podcastEpisodesRecyclerView.apply {
                layoutManager =
                    object : LinearLayoutManager(context) {
                        override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
                            // delta is how far the list actually moved. Example: dy -30 with 10 px
                            // left above gives delta -10, and the -20 shortfall counts as
                            // overscroll. A downward dy never triggers it, because delta never
                            // exceeds dy.
                            val delta = super.scrollVerticallyBy(dy, recycler, state)
                            // Overscrolling at the top triggers a refresh.
                            if (dy - delta < 0) {
                                if (binding.refreshView.canRefresh()) {
                                    binding.refreshView.performClick()
                                } else {
                                    binding.pullToRefreshButton.activatePullToRefreshIfInactive()
                                }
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
                            // Uses the same overscroll rule as the list layout.
                            val delta = super.scrollVerticallyBy(dy, recycler, state)
                            // Overscrolling at the top triggers a refresh.
                            if (dy - delta < 0) {
                                if (binding.refreshView.canRefresh()) {
                                    binding.refreshView.performClick()
                                } else {
                                    binding.pullToRefreshButton.activatePullToRefreshIfInactive()
                                }
                            }
                            return delta
                        }
                    }
                layoutManager.spanSizeLookup = EpisodesSpanSizeLookup()
                this.layoutManager = layoutManager
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is lateinit and set only here, so initRecyclerViewAdapter must not run before
        // onCreateView.
        binding = FragmentPodcastsEpisodesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()

        // The back callback is removed here and added again in onResume. It intercepts back only
        // while resumed and is never registered twice.
        onBackPressedCallback.remove()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        val context = requireContext()
        val series = navArgs.podcastSeries
        // A page view is tracked on every resume, and only when the series came in the nav args.
        // Opening by name alone tracks nothing.
        if (PianoAnalytics.isEnabled && series != null) {
            val tracker = PianoAnalytics.getTracker(context, null)
            val namedSeriesProperties = PianoAnalytics.contentProperties(DeepLink.PODCAST_NAMED_SERIES)
            val pageProperties =
                mapOf(
                    "page_type" to "category",
                    "page_type_detail" to "overview",
                    "page" to "${series.name} | overview",
                )
            // If namedSeriesProperties is null, only content_access is sent. On a duplicate key
            // the right-hand map wins.
            tracker.trackPage(
                contentProperties = mapOf("content_access" to "allowed") + (namedSeriesProperties ?: HashMap()),
                pageProperties = pageProperties,
            )
        }
        // The pending episode is handled at most once. It is cleared even when the user is still
        // logged out, and then nothing is saved.
        pendingPodcast?.let { episode ->
            if (accountViewModel.authorizationRepository.isUserLoggedIn()) {
                (presenter as PodcastEpisodesPresenterImpl).podcastRepository.persistOfflineAfterLogin(
                    episode,
                    dateFormatter,
                    downloadListener,
                )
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
                laneToggle = ReadingEdition.E_PAPER,
                showBackButton = true,
                customTitle = getString(R.string.podcast_series),
                showSpacer = false,
            )
        topBarViewModel.updateState(toolbarState)
        val seriesVO = navArgs.podcastSeries
        // A series argument takes priority over a name. With only a name the episodes are fetched.
        // With neither, nothing is loaded here.
        if (seriesVO != null) {
            initRecyclerViewAdapter(seriesVO)
        } else if (navArgs.name != null) {
            (presenter as PodcastEpisodesPresenterImpl).fetch()
        }
        val refreshAction = RefreshAction(this, 11)
        binding.pullToRefreshButton.setup(binding.podcastEpisodesRecyclerView, refreshAction)
        binding.refreshView.setOnClickListener(f(this, 2))

        ArticleHelper.launchWhenStarted(viewLifecycleOwner, ViewLifecycleJob(this, null, 6))
        ArticleHelper.launchWhenState(viewLifecycleOwner, Lifecycle.State.RESUMED, EpisodesCollectJob(this, null, 3))
    }

    fun navigateBack() {
        // The same argument priority as onViewCreated decides how back behaves.
        if (navArgs.podcastSeries != null) {
            findNavController().navigateUp()
            return
        }
        if (navArgs.name != null) {
            // When opened by name only, the podcasts navigation entry is selected instead of
            // navigating up.
            navigationController.setSelectedIndex(R.id.podcasts_navigation)
            return
        }
        findNavController().navigateUp()
    }

    companion object {
        private const val SPAN_COUNT_LANDSCAPE = 2
    }
}
