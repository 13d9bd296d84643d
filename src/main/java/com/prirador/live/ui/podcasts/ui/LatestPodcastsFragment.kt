/*
 * Shows the latest podcasts in a RecyclerView. The list is a two-column grid unless
 * R.bool.portrait_only is set, in which case it is a single-column list. Five placeholder rows are
 * shown until showPodcasts merges the delivered series into the adapter by guid. The presenter is
 * attached in onResume and detached in onPause. Downloads need a logged-in user; otherwise the
 * request is kept in pendingPodcast and retried once in the next onResume. Pulling, or scrolling
 * up past the top, starts a refresh that calls loadPodcasts, and onLoadingFinished ends it.
 */
package com.prirador.live.ui.podcasts.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.prirador.live.R
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.ui._common.PullToRefreshView
import com.prirador.live.ui._common.RefreshView
import com.prirador.live.ui._common.StartMeteringActivity
import com.prirador.live.util.helper.LoginHelper

import actions.RunnableAction

import com.prirador.live.ui.podcasts.ui.LatestPodcastsBinding

import listeners.ClickActionListener

import logging.Logger

import org.koin.android.ext.android.inject

import placeholders.ItemPlaceholder

import podcasts.PodcastsPresenter
import podcasts.PodcastsSectionAdapter
import podcasts.PodcastsView

import sorting.PodcastComparator

import tracking.AnalyticsTracker

class LatestPodcastsFragment : Fragment(), PodcastsView {

    /**
     * Both dependencies are resolved lazily through Koin, so the presenter is fetched on first use
     * through the downloadManager getter.
     */
    private val downloadManagerLazy = inject<PodcastsPresenter>()
    private val loginHelperLazy = inject<LoginHelper>()
    /**
     * Set by downloadAction when the user is logged out; onResume consumes it once.
     */
    private var pendingPodcast: PodcastUiVO? = null
    /**
     * Saved together with pendingPodcast and passed unchanged to the retried download; it does
     * nothing until downloadAction replaces it.
     */
    private var pendingProgress: (String, Int) -> Unit = { _, _ -> }

    /** The view binding that provides the controlled views. */
    private var binding: LatestPodcastsBinding? = null
    /** Reference to the download manager. */
    private val downloadManager
        get() = downloadManagerLazy.value

    /**
     * Each lookup sets missingId first, so a failure reports the first view that could not be
     * found; the root is cast to ConstraintLayout, which throws if the layout root has another
     * type.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_latest_podcasts, container, false)
        // Id of the view that is looked up, reported if it is missing.
        var missingId = R.id.latestPodcastsRecyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.latestPodcastsRecyclerView)
        if (recyclerView != null) {
            missingId = R.id.pullToRefreshButton
            val pullToRefreshButton = ViewBindings.findChildViewById<PullToRefreshView>(view, R.id.pullToRefreshButton)
            if (pullToRefreshButton != null) {
                missingId = R.id.refreshView
                val refreshView = ViewBindings.findChildViewById<RefreshView>(view, R.id.refreshView)
                if (refreshView != null) {
                    val root = view as ConstraintLayout
                    binding = LatestPodcastsBinding(root, recyclerView, pullToRefreshButton, refreshView)
                    return root
                }
            }
        }
        // Reached only when a lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views after they are destroyed; every binding!! below needs a live view and
        // throws otherwise.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Pairs with attachView in onResume, so the view is registered only between resume and
        // pause.
        downloadManager.detachView()
    }

    override fun onResume() {
        super.onResume()

        // The retry runs before attachView.
        pendingPodcast?.let {
            if (loginHelperLazy.value.isUserLoggedIn(requireContext())) {
                downloadManager.downloadPodcast(it, pendingProgress, errorHandler)
            }
            // Cleared even if the user is still logged out, so an abandoned metering screen drops
            // the request instead of retrying it later.
            pendingPodcast = null
        }
        downloadManager.attachView(this@LatestPodcastsFragment)
        val context = requireContext()
        if (AnalyticsTracker.isEnabled) {
            AnalyticsTracker.getInstance(context).track(context)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.latestPodcastsRecyclerView.apply {
            val latestPodcastsRecyclerView = this
            adapter = PodcastsSectionAdapter(
                context,
                refreshAction,
                downloadAction,
                downloadStateQuery
            ).apply {
                // Shows five placeholder items until the podcasts are delivered.
                for (i in 1 until 6) {
                    // These stay until showPodcasts sees adapter.remove set and clears the whole
                    // list.
                    recyclerItems.add(ItemPlaceholder.item)
                }
            }

            // False gives the two-column grid below; true gives the single-column list.
            if (!resources.getBoolean(R.bool.portrait_only)) {
                val layoutManager: GridLayoutManager = object : GridLayoutManager(requireContext(), 2) {
                    override fun scrollVerticallyBy(
                        dy: Int,
                        recycler: RecyclerView.Recycler?,
                        state: RecyclerView.State?
                    ): Int {
                        // super returns the distance actually scrolled. Example at the top: dy =
                        // -30 and scroll = 0 give overscroll = -30, which triggers a refresh. With
                        // 10 px of room left, scroll = -10 and overscroll = -20, which also
                        // triggers one.
                        val scroll = super.scrollVerticallyBy(dy, recycler, state)
                        val overscroll: Int = dy - scroll
                        // Scrolling up beyond the top triggers a refresh.
                        if (overscroll < ZERO_INDEX) {
                            // A refresh view that is showing gets a simulated click, which runs
                            // the listener set at the end of onViewCreated; otherwise
                            // pull-to-refresh loading starts.
                            binding!!.let {
                                if (it.refreshView.isShowing()) it.refreshView.performClick()
                                else it.pullToRefreshButton.startLoading()
                            }
                        }
                        return scroll
                    }
                }
                // Example: position 0 fills both spans, then positions 1 and 2 share a row, then 3
                // and 4, and so on.
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (position) {
                            0 -> 2 // the first item takes the whole row
                            else -> 1
                        }
                    }
                }
                latestPodcastsRecyclerView.layoutManager = layoutManager
            } else {
                // Same overscroll handling as the grid manager, for single-column layouts.
                latestPodcastsRecyclerView.layoutManager = object : LinearLayoutManager(context) {
                    override fun scrollVerticallyBy(
                        dy: Int,
                        recycler: RecyclerView.Recycler?,
                        state: RecyclerView.State?
                    ): Int {
                        val scroll = super.scrollVerticallyBy(dy, recycler, state)
                        val overscroll: Int = dy - scroll
                        // Scrolling up beyond the top triggers a refresh.
                        if (overscroll < ZERO_INDEX) {
                            binding!!.let {
                                if (it.refreshView.isShowing()) it.refreshView.performClick()
                                else it.pullToRefreshButton.startLoading()
                            }
                        }
                        return scroll
                    }
                }
            }
        }
        (activity as? PodcastActivity)?.let { it.getBinding().podcastMetaBar.visibility = View.GONE }

        // Each pull calls loadPodcasts on the presenter; onLoadingFinished later stops the
        // spinner.
        binding!!.pullToRefreshButton.setup(
            binding!!.latestPodcastsRecyclerView,
            object : PullToRefreshView.OnRefreshListener {
                override fun onRefresh() {
                    downloadManager.loadPodcasts()
                }
            }
        )

        // Also receives the simulated clicks from the overscroll handlers.
        binding!!.refreshView.setOnClickListener(ClickActionListener(4, this))
    }

    override fun onLoadingFinished() {
        // If the pull control does not respond, the refresh view refreshes against the list;
        // loading is stopped in both cases.
        if (!binding!!.pullToRefreshButton.responds) {
            binding!!.refreshView.refresh(binding!!.latestPodcastsRecyclerView)
        }
        binding!!.pullToRefreshButton.stopLoading()
    }

    /**
     * Flattens the elements of every series into one list, sorts it, then merges it into the
     * adapter.
     */
    override fun showPodcasts(list: ArrayList<PodcastSeriesVO>) {
        (binding!!.latestPodcastsRecyclerView.adapter as? PodcastsSectionAdapter)?.let { adapter ->
            val seriesList = ArrayList<PodcastUiVO>().apply {
                list.forEach { podcastSeriesVO ->
                    addAll(podcastSeriesVO.elements)
                }
            }
            // sortedWith returns a new list. The sort sets the order in which new podcasts are
            // appended, while existing rows keep their positions.
            seriesList.sortedWith(PodcastComparator()).forEach { podcast ->
                // The first delivered podcast replaces the placeholder items.
                if (adapter.remove) {
                    // Clearing the flag makes the placeholders go only once, on the first podcast
                    // of the first delivery.
                    adapter.remove = false
                    val size = adapter.recyclerItems.size
                    adapter.recyclerItems.clear()
                    adapter.notifyItemRangeRemoved(0, size)
                }
                // Rows are matched by guid. Example: if guid "a" sits at index 2 and the incoming
                // item differs, index 2 is replaced and notifyItemChanged(2) fires. An unknown
                // guid is appended with notifyItemInserted(lastIndex). A guid repeated in one
                // delivery updates the row added for its first occurrence.
                val index = adapter.recyclerItems.indexOfFirst { it.guid == podcast.guid }

                // If it is contained then update it if changed, else add it.
                if (index != -1) {
                    // Skips rebinding rows whose data is equal.
                    if (adapter.recyclerItems[index] != podcast) {
                        adapter.recyclerItems[index] = podcast
                        adapter.notifyItemChanged(index)
                    }
                } else {
                    adapter.recyclerItems.add(podcast)
                    adapter.notifyItemInserted(adapter.recyclerItems.lastIndex)
                }
            }
        } ?: run {
            // Reached when the adapter is null or is not a PodcastsSectionAdapter.
            Logger.e("Could not find an recycler adapter for latest podcasts.")
        }
    }

    /**
     * If the user is logged in, the podcast is downloaded, otherwise the metering screen is
     * started and the download is retried on resume.
     */
    private val downloadAction: (podcast: PodcastUiVO, progress: (String, Int) -> Unit) -> Unit = { podcast: PodcastUiVO, progress: (String, Int) -> Unit ->
        if (loginHelperLazy.value.isUserLoggedIn(requireContext())) {
            // errorHandler receives any download failure.
            downloadManager.downloadPodcast(podcast, progress, errorHandler)
        } else {
            // Kept for onResume, after the metering screen returns.
            pendingPodcast = podcast
            pendingProgress = progress
            Intent(activity, StartMeteringActivity::class.java).run {
                // The screen title is passed under the "meteringTitleKey" extra.
                putExtra("meteringTitleKey", getString(R.string.metering_podcast_download_pending_title))
                startActivity(this)
            }
        }
    }

    /**
     * Lets the adapter ask the presenter for a podcast's current download state.
     */
    private val downloadStateQuery = { podcastUiVO: PodcastUiVO ->
        downloadManager.getDownloadState(podcastUiVO)
    }

    /** Invoked by the adapter; triggers the refresh control of the podcast activity. */
    private val refreshAction: () -> Unit = {
        (activity as PodcastActivity).getBinding().refreshControl.apply {
            // Requires the fragment to be hosted by PodcastActivity; the cast throws otherwise.
            this.refresh()
        }
    }

    /** A download error handler that logs the error and notifies the podcast activity on the UI thread. */
    private val errorHandler: (error: Throwable) -> Unit = { error ->
        Logger.e("Podcast download error: $error")
        activity?.let {
            // Does nothing if the fragment is detached; when attached, the host must be
            // PodcastActivity. runOnUiThread makes the action run on the main thread, whichever
            // thread reports the error.
            val podcastActivity = it as PodcastActivity
            podcastActivity.runOnUiThread(RunnableAction(1, podcastActivity))
        }
    }

    companion object {
        /**
         * Threshold for overscroll: a negative remainder means the list was pushed past its top.
         */
        private const val ZERO_INDEX = 0
    }
}
