/*
 * Shows podcast series either as a single-column list or as a two-column grid, with five
 * placeholder rows in the adapter until showSeries upserts real items. The view binding is built
 * by hand in onCreateView and cleared in onDestroyView, so every binding!! access assumes the view
 * exists. onResume registers the back-press handler and hands the fragment to the tracking helper,
 * and onPause removes the handler and resets the helper. Back presses, bottom-nav reselection seen
 * in the main view model's state, and refresh gestures all lead either to scrollToTop or to the
 * helper's loading calls.
 */
package podcasts

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsFacade
import app.databinding.FragmentPodcastsSeriesBinding
import com.prirador.shared.utils.extensions.launchOnLifecycle
import app.logging.AppLog
import app.main.MainState
import app.main.MainViewModel
import app.state.DrawerViewModel
import com.prirador.live.R
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.ui._common.RefreshView
import com.prirador.live.util.extensions.applyHbColorScheme
import com.prirador.live.util.extensions.setOnRefreshListenerWithTimeout
import kotlinx.coroutines.flow.FlowCollector
import org.koin.android.ext.android.inject
import podcast.PodcastEpisodesView
import podcast.PodcastSeriesAdapter
import podcast.PodcastSeriesView2
import podcast.PodcastSeriesViewModel
import podcast.SpaceItemDecoration

class PodcastSeriesFragment : Fragment(), PodcastSeriesView2 {
    private val seriesViewModel: MainViewModel by inject()
    private val playerController: DrawerViewModel by inject()
    private val podcastViewModel: PodcastSeriesViewModel by inject()
    private val trackingHelper: PodcastEpisodesView by inject()
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentPodcastsSeriesBinding? = null

    // Closes the drawer first; at the top of the first tab goes back to the news tab, otherwise scrolls up
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The elvis binds tighter than the comparison, so a missing position counts as 0 and
            // therefore as at the top. GridLayoutManager extends LinearLayoutManager, so the grid
            // layout also passes this cast.
            val atTop =
                (binding!!.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                    ?: 0 <= 0
            val tabIndex = podcastViewModel.uiState.value.currentTabPosition
            // The drawer check comes first, so a press with the drawer open only closes it,
            // whatever the scroll position or tab.
            if (playerController.state.value.isNavDrawerOpened) {
                playerController.setNavDrawerOpened(false)
                return
            }
            if (atTop && tabIndex == 0) {
                seriesViewModel.navigateToResId(R.id.news_navigation)
            } else {
                scrollToTop()
            }
        }
    }

    override fun hideSeriesLoading() {
        // A success message is scheduled only when the load was not started by the swipe gesture,
        // and the spinner is cleared either way.
        if (!binding!!.swipeRefresh.isRefreshing) {
            binding!!.refreshView.scheduleSuccessMessage(binding!!.recyclerView)
        }
        binding!!.swipeRefresh.isRefreshing = false
    }

    override fun showSeries(podcastSeriesList: ArrayList<PodcastSeriesVO>) {
        (binding!!.recyclerView.adapter as? PodcastSeriesAdapter)?.also {
            podcastViewModel.setVisible(false)
            // Each series goes through upsertSeries on its own, so an empty list changes no rows,
            // though setVisible(false) has already run.
            podcastSeriesList.forEach { series ->
                it.upsertSeries(series)
            }
        } ?: reportMissingRecyclerViewAdapter()
    }

    private fun reportMissingRecyclerViewAdapter() {
        AppLog.e("Could not find an recycler adapter for podcast series.")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = inflater.inflate(R.layout.fragment_podcasts_series, container, false)
        // missingId always names the view about to be looked up, so the exception below reports
        // the first of the three required views that is absent.
        var missingId = R.id.podcastSeriesRecyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(layout, R.id.podcastSeriesRecyclerView)
        if (recyclerView != null) {
            missingId = R.id.refreshView
            val refreshView = ViewBindings.findChildViewById<RefreshView>(layout, R.id.refreshView)
            if (refreshView != null) {
                missingId = R.id.swipeRefresh
                val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(layout, R.id.swipeRefresh)
                if (swipeRefresh != null) {
                    // The root is cast to ConstraintLayout, so the layout's root must be of that
                    // type.
                    binding = FragmentPodcastsSeriesBinding(
                        layout as ConstraintLayout,
                        recyclerView,
                        refreshView,
                        swipeRefresh
                    )
                    return binding!!.root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on, any binding!! access throws a NullPointerException, so work that runs
        // after the view is gone must not touch it.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // The callback is removed here and re-added in onResume, so it handles back presses only
        // while the fragment is resumed.
        backPressCallback.remove()
        trackingHelper.reset()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().onBackPressedDispatcher
            .addCallback(
                viewLifecycleOwner,
                backPressCallback
            )
        // Hands this fragment to the helper as the view it drives, and the reset call in onPause
        // undoes this pairing.
        trackingHelper.render(this)
        AnalyticsFacade.instance.trackPodcastSeriesOpened(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.recyclerView.apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            adapter = PodcastSeriesAdapter(context)
                .apply {
                    onItemClick = { item ->
                        podcastViewModel.selectSeries(item)
                    }

                    (1..5).forEach { i -> addPlaceholder() }
                }
            // The portrait_only resource picks between a linear list and a two-column grid.
            val isPortrait = this.resources.getBoolean(R.bool.portrait_only)

            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            if (isPortrait) {
                // All decorations are cleared so the single-column list carries no spacing
                // decoration.
                while (itemDecorationCount > 0) {
                    removeItemDecorationAt(0)
                }
                layoutManager = LinearLayoutManager(context)
            } else {
                layoutManager =
                    GridLayoutManager(requireContext(), 2)

                // Converts 16 dp to pixels: densityDpi / 160 * 16, so 480 dpi gives 480 / 160 * 16
                // = 48 px of spacing.
                val px = context.resources.displayMetrics.densityDpi.toFloat()/160*16
                addItemDecoration(SpaceItemDecoration(px.toInt()))
            }
        }
        binding!!.swipeRefresh.applyHbColorScheme()
        binding!!.swipeRefresh.setOnRefreshListenerWithTimeout {
            requestTrackedRefresh()
        }
        binding!!.refreshView.setOnClickListener{ refreshView->
            val view = refreshView as RefreshView
            // Tapping the refresh view stops its animation at once, and the helper's loading is
            // hidden 700 ms later on the main thread.
            view.stopRefreshing(binding!!.recyclerView)
            Handler(Looper.getMainLooper()).postDelayed({
                trackingHelper.hideLoading()
            }, 700)
        }
        // Collection is tied to the RESUMED state through launchOnLifecycle.
        launchOnLifecycle(Lifecycle.State.RESUMED) {
            seriesViewModel.uiState.collect(StateCollector())
        }
    }

    private fun requestTrackedRefresh() {
        trackingHelper.showLoading()
    }

    private fun scrollToTop() {
        // This is parsed as (position ?: 0) > 0, so a missing position counts as no items above.
        val anyItemsAbove =
            (binding!!.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                ?: 0 > 0
        // A list already at the top turns the request into a reload through showLoading instead of
        // a scroll.
        if (anyItemsAbove) {
            binding!!.recyclerView.smoothScrollToPosition(0)
        } else {
            podcastViewModel.showLoading()
        }
    }

    private inner class StateCollector : FlowCollector<MainState> {
        override suspend fun emit(state: MainState) {
            // Only states flagged as a bottom-nav reselection act. reset runs before the scroll,
            // and every other state is ignored.
            state.takeIf { it.isBottomNavReselected }?.also {
                seriesViewModel.reset()
                scrollToTop()
            }
        }
    }
}
