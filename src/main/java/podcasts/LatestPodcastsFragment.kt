package podcasts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import actions.ItemActionCallback
import analytics.AnalyticsManager
import app.auth2.AuthViewModel
import callbacks.RefreshCallback
import com.prirador.live.R
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.ui._common.PullToRefreshView
import com.prirador.live.ui._common.RefreshView
import com.prirador.live.ui.podcasts.ui.PodcastsGridLayoutManager
import com.prirador.live.ui.podcasts.ui.PodcastsLinearLayoutManager
import app.binding.RefreshListBinding
import placeholder.PlaceholderPodcastVO
import podcast.PodcastComparator
import podcast.ui.PodcastLatestAdapter
import podcast.ui.PodcastsViewModel
import podcast.ui.ShowsViewModel
import timber.log.Timber
import util.ContentSection
import util.launchWithLifecycle

/**
 * Lists the latest podcast episodes. binding is set only between onCreateView and onDestroyView,
 * so every binding!! call here must run while the view exists.
 */
class LatestPodcastsFragment: Fragment() {

    /**
     * Episode held until the next resume. It reaches the podcast manager only if the user is
     * logged in, and it is cleared either way.
     */
    var pendingPodcast: PodcastUiVO? = null

    var binding: RefreshListBinding? = null

    /**
     * Each dependency is built once, on first access, under a lock. Each one comes from
     * LatestPodcastsDependency with its own index.
     */
    val accountViewModel: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LatestPodcastsDependency(this, 1))
    val podcastsViewModel: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LatestPodcastsDependency(this, 2))
    val viewModel: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LatestPodcastsDependency(this, 3))
    val trackingViewModel: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LatestPodcastsDependency(this, 4))
    val paywallViewModel: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LatestPodcastsDependency(this, 5))
    val editorController: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LatestPodcastsDependency(this, 6))
    val topBarViewModel: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LatestPodcastsDependency(this, 7))
    val userRepository: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LatestPodcastsDependency(this, 8))
    val showsViewModel: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LatestPodcastsDependency(this, 9))
    val settingsViewModel: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LatestPodcastsDependency(this, 0))

    var scrollCallback: (Any?, Any?) -> Any? = androidx.compose.ui.text.c(25)

    /**
     * Enabled from the start, but it is registered only in onResume and removed in onPause, so it
     * handles back presses only while the fragment is resumed.
     */
    private val backPressedCallback = object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            scrollToTopOrReload(this@LatestPodcastsFragment)
        }
    }

    val podcastClickListener = androidx.activity.result.b(this, 26)
    val downloadCallback = PodcastItemCallback(this, 0)
    val seriesClickListener = ItemActionCallback(this, 8)
    val optionsClickListener = PodcastItemCallback(this, 1)

    companion object {
        // If the list is scrolled past the first item, back scrolls to the top. Otherwise it shows
        // loading. A layout manager that is not a LinearLayoutManager counts as already at the
        // top.
        fun scrollToTopOrReload(fragment: LatestPodcastsFragment) {
            val recyclerView = fragment.binding!!.recyclerView
            val layoutManager = fragment.binding!!.recyclerView.layoutManager
            val isItemVisible = when (layoutManager) {
                is LinearLayoutManager -> (layoutManager.findFirstVisibleItemPosition() > 0)
                else -> false
            }
            if (isItemVisible) {
                recyclerView.smoothScrollToPosition(0)
            } else {
                (fragment.viewModel.value as PodcastsViewModel).showLoading()
            }
        }
    }

    fun requireShowsViewModel(): ShowsViewModel = showsViewModel.value as ShowsViewModel

    /**
     * Merges the episodes of all series into the adapter by guid. A known guid with changed
     * content is replaced in place, and a new guid is appended. Items are never removed. Empty
     * data leaves the placeholders showing, because the loop body never runs.
     */
    fun updatePodcastList(data: ArrayList<PodcastSeriesVO>) {
        val adapter = binding!!.recyclerView.adapter as? PodcastLatestAdapter
        if (adapter == null) {
            Timber.e("Could not find an recycler adapter for latest podcasts.")
            return
        }
        val allItems = data.flatMap { it.elements }
        // The sort only decides the order of newly appended items. Items already in the list keep
        // their positions.
        allItems.sortedWith(PodcastComparator(1)).forEach { item ->
            val items = adapter.items
            // The first real update replaces the loading placeholders.
            if (adapter.showsPlaceholders) {
                adapter.showsPlaceholders = false
                val size = items.size
                items.clear()
                // Placeholders are cleared before the guid lookup below, so that lookup only
                // compares real episodes.
                adapter.notifyItemRangeRemoved(0, size)
            }
            val indexOfOldItem = items.indexOfFirst { (it as PodcastUiVO).guid == item.guid }
            when {
                indexOfOldItem != -1 -> {
                    // Equal items are not renotified, so unchanged rows are not rebound.
                    if (items[indexOfOldItem] != item) {
                        items[indexOfOldItem] = item
                        adapter.notifyItemChanged(indexOfOldItem)
                    }
                }
                else -> {
                    items.add(item)
                    // After add, the new item sits at the last index: with 3 items it lands at 3,
                    // and size - 1 is 3.
                    adapter.notifyItemInserted(items.size - 1)
                }
            }
        }
    }

    fun hideLoadingIndicators() {
        // The refresh view stays visible while the user is still pulling. The pull-to-refresh
        // state is reset in every case.
        if (!binding!!.pullToRefresh.isPulling()) {
            binding!!.refresh.hide(binding!!.recyclerView)
        }
        val pullToRefresh = binding!!.pullToRefresh
        pullToRefresh.refreshing = false
        pullToRefresh.offset = 0
        pullToRefresh.reset()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_latest_podcasts, container, false)
        // Remembers the view being looked up so a missing one can be reported by name.
        var missingId = R.id.latestPodcastsRecyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.latestPodcastsRecyclerView)
        if (recyclerView != null) {
            missingId = R.id.pullToRefreshButton
            val pullToRefresh = ViewBindings.findChildViewById<PullToRefreshView>(view, R.id.pullToRefreshButton)
            if (pullToRefresh != null) {
                missingId = R.id.refreshView
                val refreshView = ViewBindings.findChildViewById<RefreshView>(view, R.id.refreshView)
                if (refreshView != null) {
                    // The layout root must be a ConstraintLayout, otherwise this cast throws.
                    val layout = view as ConstraintLayout
                    binding = RefreshListBinding(layout, recyclerView, pullToRefresh, refreshView, 0)
                    return layout
                }
            }
        }
        // Reached when any of the three views is missing. The message names the first one that was
        // not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onPause() {
        super.onPause()
        // Removes the back callback, then stops and detaches the presenter so it no longer drives
        // a paused fragment.
        backPressedCallback.remove()
        val presenter = requireShowsViewModel()
        presenter.stop()
        presenter.view = null
    }

    override fun onResume() {
        super.onResume()
        // Bound to viewLifecycleOwner, so the callback is also dropped when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        pendingPodcast?.let { item ->
            if ((userRepository.value as AuthViewModel).userSession.isUserLoggedIn()) {
                requireShowsViewModel().podcastManager.updateGuidToBeVisible(item, scrollCallback, downloadCallback)
            }
            pendingPodcast = null
        }
        val presenter = requireShowsViewModel()
        presenter.view = this
        presenter.start()

        val context = requireContext()
        // Runs after the presenter has started, so an early return here skips only the page-view
        // tracking.
        if (!AnalyticsManager.isTrackingEnabled) {
            return
        }
        val tracker = AnalyticsManager.getTracker(context, null)
        val sectionProperties = AnalyticsManager.getSectionProperties(ContentSection.PODCASTS)
        val pageProperties = mapOf(
            "page_type" to "category",
            "page_type_detail" to "overview",
            "page" to "aktuell | category"
        )
        // If the section properties are null, only content_access is sent. On a key clash the
        // section value wins, because map plus keeps the right-hand value.
        tracker.trackPageView(
            mapOf("content_access" to "allowed") + (sectionProperties ?: HashMap()),
            pageProperties
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding!!.recyclerView) {
            overScrollMode = View.OVER_SCROLL_NEVER
            adapter = PodcastLatestAdapter(context, podcastClickListener, seriesClickListener, optionsClickListener, PodcastItemCallback(this@LatestPodcastsFragment, 2)).apply {
                // Five placeholders show until the first data arrives.
                repeat(5) {
                    items.add(PlaceholderPodcastVO)
                }
            }
            // The portrait_only resource chooses between the list layout and the grid layout. The
            // grid gets its own span lookup.
            layoutManager = when (resources.getBoolean(R.bool.portrait_only)) {
                true -> PodcastsLinearLayoutManager(this@LatestPodcastsFragment, context)
                false -> PodcastsGridLayoutManager(this@LatestPodcastsFragment, requireContext()).apply {
                    spanSizeLookup = FullWidthHeaderSpanLookup()
                }
            }
        }
        (viewModel.value as PodcastsViewModel).hideLoading()
        binding!!.pullToRefresh.setup(binding!!.recyclerView, RefreshCallback(this, 10))
        binding!!.refresh.setOnClickListener(androidx.navigation.f(this, 1))
        // Collects only while the view is at least RESUMED. States with a null episodesTarget are
        // skipped.
        launchWithLifecycle(viewLifecycleOwner, Lifecycle.State.RESUMED) {
            (viewModel.value as PodcastsViewModel).dataSource.collect { state ->
                state.episodesTarget?.let { updatePodcastList(ArrayList(it)) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views. Any binding!! call after this throws.
        binding = null
    }
}
