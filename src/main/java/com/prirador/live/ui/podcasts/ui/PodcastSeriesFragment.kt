/*
 * Shows podcast series in a RecyclerView and acts as the view for a presenter, which is attached
 * in onResume and detached in onPause. onCreateView binds the layout's three child views by hand.
 * onViewCreated installs an adapter seeded with placeholders, a one- or two-column layout manager
 * and two refresh triggers. showPodcastSeries merges incoming series into the adapter by
 * matchingName. The binding is non-null only between onCreateView and onDestroyView, so every
 * binding!! here depends on being called inside that window.
 */
package com.prirador.live.ui.podcasts.ui

import android.content.ComponentCallbacks
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import analytics.AnalyticsTracker

import com.prirador.live.R
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.ui._common.PullToRefreshView
import com.prirador.live.ui._common.RefreshView

import databinding.FragmentPodcastSeriesBinding

import fb.w0_2

import java.util.ArrayList

import logging.Logger

import podcasts.PodcastSeriesAdapter
import podcast.PodcastSeriesPresenter
import podcasts.PodcastSeriesView
import podcasts.PlaceholderSeriesItem
import podcasts.SpacingItemDecoration

class PodcastSeriesFragment : Fragment(), PodcastSeriesView {

    /**
     * The presenter is created once, on first access, through PresenterProvider. That access comes
     * from onPause, onResume or a refresh trigger.
     */
    private val presenterLazy: Lazy<PodcastSeriesPresenter> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, PresenterProvider(this))
    private var binding: FragmentPodcastSeriesBinding? = null

    companion object {
        const val defaultIndex: Int = 0
    }

    /**
     * Hides the host activity's loading view and merges the list without clearing existing rows.
     * An empty list changes nothing, so the placeholders stay. clearOnNextUpdate is checked per
     * element, so a pending clear runs only when at least one series arrives.
     */
    override fun showPodcastSeries(list: ArrayList<PodcastSeriesVO>) {
        val adapter = binding!!.podcastSeriesRecyclerView.adapter
        if (adapter is PodcastSeriesAdapter) {
            (activity as? PodcastActivity)?.activityBinding()?.loadingView?.visibility = View.GONE
            list.forEach {
                if (adapter.clearOnNextUpdate) {
                    adapter.clearOnNextUpdate = false
                    adapter.items.clear()
                    adapter.notifyDataSetChanged()
                }
                // Rows match by matchingName and are compared with equals. With items [A, B], an
                // incoming B' sharing B's matchingName but unequal replaces index 1 and notifies a
                // change at 1. An unmatched C is appended at index 2 and notifies an insert at 2.
                val index = adapter.items.indexOfFirst { item -> item.matchingName == it.matchingName }
                if (index != -1) {
                    // Update old item with new value, if changed.
                    if (adapter.items[index] != it) {
                        adapter.items[index] = it
                        adapter.notifyItemChanged(index)
                    }
                } else {
                    // Add brand new item.
                    adapter.items.add(it)
                    adapter.notifyItemInserted(adapter.items.lastIndex)
                }
            }
        } else {
            // With any other adapter type the data is dropped and only logged.
            Logger.e("Could not find an recycler adapter for podcast series.")
        }
    }

    /**
     * The full refresh view is shown over the list only when a pull-to-refresh is not already
     * running. The refreshing indicator is shown in both cases.
     */
    override fun showLoading() {
        if (!binding!!.pullToRefreshButton.isRefreshing()) {
            binding!!.refreshView.show(binding!!.podcastSeriesRecyclerView)
        }
        binding!!.pullToRefreshButton.showRefreshing()
    }

    /**
     * Looks the children up in a fixed order and moves id forward before each lookup, so the
     * exception names the first missing view. For example, if the recycler is found but the
     * pull-to-refresh view is not, the message names pullToRefreshButton.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_podcasts_series, container, false)
        // Remembers which view was looked up last, for the error message.
        var id = R.id.podcastSeriesRecyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.podcastSeriesRecyclerView)
        if (recyclerView != null) {
            id = R.id.pullToRefreshButton
            val pullToRefreshView = ViewBindings.findChildViewById<PullToRefreshView>(root, R.id.pullToRefreshButton)
            if (pullToRefreshView != null) {
                id = R.id.refreshView
                val refreshView = ViewBindings.findChildViewById<RefreshView>(root, R.id.refreshView)
                if (refreshView != null) {
                    val layout = root as ConstraintLayout
                    binding = FragmentPodcastSeriesBinding(layout, recyclerView, pullToRefreshView, refreshView)
                    return layout
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so they are not held after the view is destroyed. Any
        // binding!! call after this point throws.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Together with attachView in onResume, this keeps the fragment registered as the
        // presenter's view only while it is resumed.
        presenterLazy.value.detachView()
    }

    override fun onResume() {
        super.onResume()
        presenterLazy.value.attachView(this)
        val context = requireContext()
        // Tracking runs on every resume, but only while analytics is enabled.
        if (AnalyticsTracker.isEnabled) {
            AnalyticsTracker.getInstance(context).track(context)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.podcastSeriesRecyclerView.apply {

            adapter = PodcastSeriesAdapter(context).apply {
                onItemClick = { vo ->
                    val podcastActivity: PodcastActivity? = activity as? PodcastActivity
                    if (podcastActivity != null) {
                        Logger.d("showing PodcastEpisodeActivity for series " + vo.name)

                        val intent = Intent(podcastActivity, PodcastEpisodesActivity::class.java).also {
                            it.putExtra("seriesMatchingName", vo.matchingName)
                        }
                        // Opens the episodes screen for the tapped series, passing its
                        // matchingName under "seriesMatchingName". Nothing happens if the host is
                        // not a PodcastActivity.
                        podcastActivity.episodeLauncher.launch(intent)
                    }
                }

            }.also {
                // Five placeholder rows fill the list before any real series arrive.
                repeat(5) { _ ->
                    it.items.add(PlaceholderSeriesItem)
                }
            }

            if (resources.getBoolean(R.bool.portrait_only)) {
                // Portrait-only layouts use one column.
                while (itemDecorationCount > 0) {
                    removeItemDecorationAt(0)
                }
                layoutManager = object : LinearLayoutManager(context) {
                    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
                        val scroll = super.scrollVerticallyBy(dy, recycler, state)
                        // This is true only when scrolling up and the list could not consume the
                        // whole distance, i.e. it is at the top. With dy -30 and only -10
                        // consumed, -30 - (-10) = -20, which is below zero. A downward scroll of
                        // 30 that consumes 10 gives 20, which is not.
                        if (dy - scroll < 0) {
                            // A displayed refresh view is clicked, which calls presenter refresh
                            // through the listener set below. Otherwise the overscroll is passed
                            // to the pull-to-refresh control.
                            binding!!.refreshView.takeIf { it.isDisplayed() }?.performClick()
                                ?: binding!!.pullToRefreshButton.onOverScroll()
                        }
                        return scroll
                    }
                }
            } else {
                // Otherwise use two columns.
                layoutManager = object : GridLayoutManager(requireContext(), 2) {
                    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
                        val scroll = super.scrollVerticallyBy(dy, recycler, state)
                        if (dy - scroll < 0) {
                            binding!!.refreshView.takeIf { it.isDisplayed() }?.performClick()
                                ?: binding!!.pullToRefreshButton.onOverScroll()
                        }
                        return scroll
                    }
                }
                // Add some padding between items.
                addItemDecoration(SpacingItemDecoration((16 * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()))
            }
        }

        // Both the pull gesture and a tap on the refresh view lead to the same presenter refresh.
        binding!!.pullToRefreshButton.setup(binding!!.podcastSeriesRecyclerView, object : PullToRefreshView.OnRefreshListener {
            override fun onRefresh() {
                presenterLazy.value.refresh()
            }
        })

        binding!!.refreshView.setOnClickListener {
            presenterLazy.value.refresh()
        }

    }

    /**
     * Supplies the lazy presenter by passing the fragment as ComponentCallbacks to w0_2.d and
     * requesting the PodcastSeriesPresenter class. The lazy delegate calls it at most once.
     */
    private class PresenterProvider(private val componentCallbacks: ComponentCallbacks) : Function0<PodcastSeriesPresenter> {
        override fun invoke(): PodcastSeriesPresenter {
            return w0_2.d(componentCallbacks).a(null, PodcastSeriesPresenter::class, null)
        }
    }
}
