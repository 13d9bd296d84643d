/*
 * Shows the user's downloaded podcasts in a list that is single-column or two-column depending on
 * a boolean resource, and keeps it in sync with downloads and deletions. On resume the fragment
 * hands itself to downloadManager as a PodcastListView, registers a local broadcast receiver that
 * reloads the list, and installs a back handler; onPause undoes all three. Deletions start in the
 * adapter, pass through downloadStateManager's state flow, and end in downloadManager, which also
 * stops the audio player if the deleted episode is the loaded one. View access goes through a
 * binding that exists only between onCreateView and onDestroyView.
 */
package podcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.util.controller.audio.PlayerPosition
import app.analytics.AnalyticsFacade
import app.main.MainViewModel
import app.state.DrawerViewModel
import app.toolbar.ToolbarViewModel
import audioplayer.AudioPlayerViewModel
import databinding.FragmentDownloadedPodcastsBinding
import com.prirador.shared.utils.extensions.launchOnLifecycle
import logging.AppLog
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import podcast.PodcastDownloadViewModel
import podcast.PodcastDownloadsAdapter
import podcast.PodcastListView
import podcast.PodcastPresenter
import podcast.PodcastSeriesViewModel
import kotlinx.coroutines.launch

class DownloadedPodcastsFragment : Fragment(),
    PodcastListView,
    KoinComponent {

    /**
     * All collaborators come from Koin on first use, so none of them is resolved until a lifecycle
     * method or callback touches it.
     */
    private val podcastRepository: MainViewModel by inject()
    private val userManager: DrawerViewModel by inject()
    private val podcastsViewModel: PodcastSeriesViewModel by inject()
    private val analyticsTracker: ToolbarViewModel by inject()
    private val audioPlayer: AudioPlayerViewModel by inject()
    private val downloadStateManager: PodcastDownloadViewModel by inject()
    private val downloadManager: PodcastPresenter by inject()

    /**
     * Created enabled. It is added to the dispatcher in onResume and removed in onPause, so it
     * only intercepts back presses while the fragment is resumed.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val downloadedPodcastsTabSelected = podcastsViewModel.uiState.value.currentTabPosition == 0
            // A null layout manager, a non-linear one, or an empty list
            // (findFirstVisibleItemPosition returns -1) all count as "at the top".
            // GridLayoutManager extends LinearLayoutManager, so the cast also works in the
            // two-column layout.
            val recyclerViewScrolledToTop =
                ((binding.downloadedPodcastsRecyclerView.layoutManager as? LinearLayoutManager)
                    ?.findFirstVisibleItemPosition() ?: 0) <= 0
            val navDrawerIsOpened = userManager.state.value.isNavDrawerOpened

            // Order matters: an open drawer is closed first, even when the list is at the top of
            // tab 0. For example, on tab 1 with the first visible row at 5, back falls through to
            // onBackRequested, which scrolls to row 0.
            when {
                navDrawerIsOpened -> userManager.setNavDrawerOpened(false)
                downloadedPodcastsTabSelected && recyclerViewScrolledToTop -> podcastRepository.navigateToResId(R.id.news_navigation)
                else -> onBackRequested()
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentDownloadedPodcastsBinding? = null

    /**
     * Throws if read outside the view's lifetime. The callbacks and collectors below rely on
     * running only while the view exists.
     */
    val binding: FragmentDownloadedPodcastsBinding
        get() = _binding!!

    /**
     * Shared by the back handler and by bottom-nav reselection. The first press scrolls the list
     * back to the top, and a press at the top calls showLoading instead.
     */
    private fun onBackRequested() {
        val recyclerViewScrolledToTop =
            ((binding.downloadedPodcastsRecyclerView.layoutManager as? LinearLayoutManager)
                ?.findFirstVisibleItemPosition() ?: 0) <= 0

        when {
            recyclerViewScrolledToTop.not() -> binding.downloadedPodcastsRecyclerView.smoothScrollToPosition(
                0
            )

            else -> podcastsViewModel.showLoading()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_downloaded_podcasts, container, false)

        // Every required child is looked up; the id of the first missing one goes into the error
        var missingId = R.id.downloadedPodcastsEditingInformation
        if (ViewBindings.findChildViewById<TextView>(view, R.id.downloadedPodcastsEditingInformation) != null) {
            missingId = R.id.downloadedPodcastsNestedLayout
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.downloadedPodcastsNestedLayout) != null) {
                missingId = R.id.downloadedPodcastsNestedScrollView
                if (ViewBindings.findChildViewById<NestedScrollView>(view, R.id.downloadedPodcastsNestedScrollView) != null) {
                    missingId = R.id.downloadedPodcastsRecyclerView
                    val recyclerView =
                        ViewBindings.findChildViewById<RecyclerView>(view, R.id.downloadedPodcastsRecyclerView)
                    if (recyclerView != null) {
                        missingId = R.id.iconImageView
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.iconImageView) != null) {
                            missingId = R.id.no_downloaded_podcasts_yet_layout
                            val emptyLayout =
                                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.no_downloaded_podcasts_yet_layout)
                            if (emptyLayout != null) {
                                missingId = R.id.no_downloaded_podcasts_yet_title
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.no_downloaded_podcasts_yet_title) != null) {
                                    // Only the root, the recycler view and the empty-state layout
                                    // are kept. The other views are looked up only to verify that
                                    // they exist.
                                    _binding = FragmentDownloadedPodcastsBinding(view as ConstraintLayout, recyclerView, emptyLayout)

                                    binding.downloadedPodcastsRecyclerView.apply {
                                        // The two-column grid is used when the portrait_only
                                        // resource is false; otherwise the list has one column.
                                        layoutManager = if (!resources.getBoolean(R.bool.portrait_only)) {
                                            GridLayoutManager(requireContext(), 2)
                                        } else {
                                            LinearLayoutManager(context)
                                        }
                                    }

                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returns null, and names the resource of the first view
        // that was not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not held after the view
        // goes away.
        _binding = null
    }

    override fun onPause() {
        super.onPause()

        // Mirrors onResume step for step: the back handler, the presenter view and the receiver
        // are all released here, so none of them outlives the resumed state.
        backPressedCallback.remove()
        downloadManager.reset()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(downloadStateReceiver)
    }

    override fun onResume() {
        super.onResume()

        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backPressedCallback)
        // Passes this fragment as the PodcastListView whose showPodcasts, showEmptyState and
        // hideEmptyState the presenter can call.
        downloadManager.render(this)
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(downloadStateReceiver, IntentFilter("podcastDownloadState"))

        AnalyticsFacade.instance.trackShare(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter's delete action only forwards the id to downloadStateManager. The actual
        // removal happens in the state collector below.
        val downloadedPodcastsAdapter = PodcastDownloadsAdapter { podcastId: String ->
            downloadStateManager.requestPodcastDeletion(podcastId)
        }.apply {
            onPlayCallback = retryCallback
            onStopCallback = showLoadingCallback
        }
        binding.downloadedPodcastsRecyclerView.adapter = downloadedPodcastsAdapter

        // Both collectors are children of this one launch block and run side by side; reselecting
        // the bottom nav tab is handled like a back press.
        viewLifecycleOwner.launchOnLifecycle(Lifecycle.State.RESUMED) {
            launch {
                podcastRepository.uiState.collect {
                    if (it.isBottomNavReselected) {
                        podcastRepository.reset()
                        onBackRequested()
                    }
                }
            }
            launch {
                downloadStateManager.state.collect {
                    val podcastId = it.deletablePodcastId
                    // Acts only when an id is present and the deletion flag is set, so any other
                    // state emission is ignored.
                    if (podcastId != null && it.shouldDeletePodcast) {
                        downloadManager.removePodcast(podcastId)
                        // Compares against the player's current media so that deleting the episode
                        // that is loaded stops playback, hides the delete option and refreshes
                        // player state.
                        if (podcastId == audioPlayer.getMediaData().cmsId) {
                            audioPlayer.stop(PlayerPosition.TeaserAudioButton)
                            analyticsTracker.setShowDelete(false)
                            audioPlayer.updateState()
                        }
                        binding.downloadedPodcastsRecyclerView.adapter?.notifyDataSetChanged()
                        // Called last, after the list has been told to redraw.
                        downloadStateManager.resetDeleteState()
                    }
                }
            }
        }
    }

    override fun showPodcasts(podcasts: ArrayList<PodcastUiVO>) {
        // A safe cast, so a missing or different adapter is logged instead of crashing. On
        // success, setVisible(false) runs before the list is submitted.
        val podcastAdapter = binding.downloadedPodcastsRecyclerView.adapter as? PodcastDownloadsAdapter

        when {
            podcastAdapter != null -> {
                podcastsViewModel.setVisible(false)
                podcastAdapter.submitPodcasts(podcasts)
            }
            else -> AppLog.e("Could not find an recycler adapter for latest podcasts.")
        }
    }

    /**
     * These two methods toggle the empty-state layout and the list as opposites, so exactly one of
     * them is visible after either call.
     */
    override fun showEmptyState() {
        binding.noDownloadedPodcastsYetLayout.isVisible = true
        binding.downloadedPodcastsRecyclerView.isVisible = false
    }

    override fun hideEmptyState() {
        binding.noDownloadedPodcastsYetLayout.isVisible = false
        binding.downloadedPodcastsRecyclerView.isVisible = true
    }

    /**
     * These lambdas read binding and audioPlayer only when invoked, so creating them during
     * construction, before any view exists, is fine.
     */
    private val showLoadingCallback: () -> Unit = { binding.noDownloadedPodcastsYetLayout.isVisible = true }

    private var retryCallback: () -> Unit = { audioPlayer.updateState() }

    /**
     * Every broadcast reloads the whole list through downloadManager; the intent's contents are
     * not read.
     */
    private val downloadStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            downloadManager.loadPodcasts()
        }
    }
}
