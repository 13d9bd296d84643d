/*
 * Shows the latest episodes of all series in one list, which starts with loading placeholders and
 * is filled when the presenter calls showPodcastSeries. onCreateView builds the binding by hand
 * and onViewCreated installs the adapter and layout manager. onResume registers the back callback,
 * starts any deferred download and asks the presenter to render into this view; onPause removes
 * the callback and resets the presenter. Back presses scroll a scrolled list to the top and
 * otherwise ask the view model to show loading. Downloads requested while logged out wait in
 * pendingPodcast until the next resume.
 */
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
import app.analytics.AnalyticsFacade
import audioplayer.AudioPlayerViewModel
import auth.AuthorizationViewModel
import com.prirador.live.R
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.ui._common.PullToRefreshView
import com.prirador.live.ui._common.RefreshView
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.RefreshListBinding
import org.koin.android.ext.android.inject
import podcast.PodcastDownloadsAdapter
import podcast.PodcastLatestAdapter
import podcast.PodcastSeriesPresenter
import podcast.PodcastSeriesView
import podcast.PodcastSeriesViewModel
import timber.log.Timber

class LatestPodcastsFragment: Fragment(), PodcastSeriesView {

    /**
     * Holds at most one deferred episode: a later logged-out request replaces an earlier one, and
     * onResume consumes it.
     */
    var pendingPodcast: PodcastUiVO? = null

    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! access assumes the view
     * currently exists.
     */
    var binding: RefreshListBinding? = null

    val viewModel: PodcastSeriesViewModel by inject()
    val userRepository: AuthorizationViewModel by inject()
    val showsViewModel: PodcastSeriesPresenter by inject()
    private val audioPlayer: AudioPlayerViewModel by inject()

    /**
     * Registered in onResume with the view lifecycle owner and removed in onPause, so it
     * intercepts back only while the screen is resumed.
     */
    private val backPressedCallback = object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            scrollToTopOrReload(this@LatestPodcastsFragment)
        }
    }

    // The adapter's download callback: logged in, the presenter downloads; else the episode waits for the next resume.
    val downloadCallback: (PodcastUiVO, (String, Int) -> Unit) -> Unit = { podcast, progress ->
        if (userRepository.isUserLoggedIn()) requireShowsViewModel().downloadPodcast(podcast, progress) { Timber.e(it) }
        else pendingPodcast = podcast
    }

    companion object {
        /**
         * A first visible position of 3 scrolls to the top, while 0 or -1 (empty list) calls
         * showLoading; GridLayoutManager extends LinearLayoutManager, so both layouts are checked.
         */
        fun scrollToTopOrReload(fragment: LatestPodcastsFragment) {
            val recyclerView = fragment.binding!!.homeTemplateList
            val layoutManager = fragment.binding!!.homeTemplateList.layoutManager
            val isItemVisible = when (layoutManager) {
                is LinearLayoutManager -> (layoutManager.findFirstVisibleItemPosition() > 0)
                else -> false
            }
            if (isItemVisible) {
                recyclerView.smoothScrollToPosition(0)
            } else {
                fragment.viewModel.showLoading()
            }
        }
    }

    fun requireShowsViewModel(): PodcastSeriesPresenter = showsViewModel

    /**
     * Copies the list into an ArrayList, the type updatePodcastList takes.
     */
    override fun showPodcastSeries(podcasts: List<PodcastSeriesVO>) = updatePodcastList(ArrayList(podcasts))

    override fun hideLoading() = hideLoadingIndicators()

    fun updatePodcastList(data: ArrayList<PodcastSeriesVO>) {
        val adapter = binding!!.homeTemplateList.adapter as? PodcastLatestAdapter
        if (adapter == null) {
            Timber.e("Could not find an recycler adapter for latest podcasts.")
            return
        }
        // Episodes of every series are merged into one list so the timestamp comparator orders
        // them together.
        val allItems = data.flatMap { it.elements }
        // The adapter replaces its placeholders on the first update and matches episodes by guid.
        allItems.sortedWith(PodcastDownloadsAdapter.PodcastTimestampComparator<PodcastUiVO>()).forEach { adapter.addOrUpdatePodcast(it) }
    }

    fun hideLoadingIndicators() {
        // The refresh view stays visible while the user is still pulling. The pull-to-refresh
        // view is not set up on this screen, so it holds no state to reset.
        if (!binding!!.refreshView.isPulled()) {
            binding!!.refreshView.scheduleSuccessMessage(binding!!.homeTemplateList)
        }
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
                    // The root view is cast to ConstraintLayout; any other root type throws here.
                    val layout = view as ConstraintLayout
                    binding = RefreshListBinding(layout, recyclerView, pullToRefresh, refreshView, 0)
                    return layout
                }
            }
        }
        // Reached only when one of the three lookups returned null, so missingId holds the id of
        // that view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback.remove()
        // Reset on every pause; onResume calls render again, so the presenter is bound only while
        // the screen is resumed.
        requireShowsViewModel().reset()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // A deferred download starts without progress updates if the user is logged in by now, and
        // is dropped either way.
        pendingPodcast?.let { item ->
            if (userRepository.isUserLoggedIn()) {
                requireShowsViewModel().downloadPodcast(item, { _, _ -> }) { Timber.e(it) }
            }
            pendingPodcast = null
        }
        requireShowsViewModel().render(this)

        AnalyticsFacade.instance.trackPodcastsOpened(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding!!.homeTemplateList) {
            overScrollMode = View.OVER_SCROLL_NEVER
            // The five placeholders keep the list filled until the presenter delivers data.
            adapter = PodcastLatestAdapter(context, { audioPlayer.updateState() }, downloadCallback, { requireShowsViewModel().mapToUiModel(it) }, {}).apply {
                repeat(5) {
                    addLoadingPlaceholder()
                }
            }
            // Portrait-only configurations get a single column; the rest get a two-column grid
            // whose span sizes come from FullWidthHeaderSpanLookup.
            layoutManager = when (resources.getBoolean(R.bool.portrait_only)) {
                true -> LinearLayoutManager(context)
                false -> GridLayoutManager(requireContext(), 2).apply {
                    spanSizeLookup = FullWidthHeaderSpanLookup()
                }
            }
        }
        // Loading is hidden when the view is created, and a tap on the refresh view requests
        // showLoading again.
        viewModel.hideLoading()
        binding!!.refreshView.setOnClickListener { viewModel.showLoading() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the view references are released, so binding-based methods must not run until
        // onCreateView runs again.
        binding = null
    }
}
