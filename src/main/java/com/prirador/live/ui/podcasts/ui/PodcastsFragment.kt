/*
 * Hosts the podcast tabs: a ViewPager2 bound to a tab layout through TabsBinder, with the toolbar
 * set on each resume and an optional start tab taken from the "tabName" argument. While resumed,
 * it collects PodcastSeriesViewModel's uiState and turns its flags into navigation. One flag jumps
 * back to page 0, the other opens the episodes screen for a chosen series. Each case then calls
 * hideLoading on the view model.
 */
package com.prirador.live.ui.podcasts.ui

import app.account.presentation.AccountViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.prirador.live.R
import com.prirador.live.databinding.FragmentPodcastsBinding
import androidx.navigation.fragment.findNavController
import com.prirador.live.util.extensions.setHbTabView
import com.prirador.shared.utils.extensions.launchOnLifecycle
import podcast.PodcastSeriesViewModel
import podcasts.ActionPodcastsToEpisodes
import util.LaneType
import org.koin.android.ext.android.inject
import podcast.ui.PodcastsPagerAdapter
import podcasts.PodcastPageChangeCallback
import podcasts.PodcastSort
import podcasts.PodcastsFragmentArgs
import app.paywall2.TabsBinder
import app.toolbar.ToolbarState
import app.toolbar.ToolbarViewModel

class PodcastsFragment : Fragment() {

    lateinit var binding: FragmentPodcastsBinding

    private val userViewModel: AccountViewModel by inject()
    private val topBarViewModel: ToolbarViewModel by inject()
    val podcastsViewModel: PodcastSeriesViewModel by inject()
    /**
     * Registered on the pager in onViewCreated so that page changes reach this fragment.
     */
    private val pageChangeCallback = PodcastPageChangeCallback(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPodcastsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        topBarViewModel.setState(
            ToolbarState(
                showLogo = false,
                showSettings = true,
                showSearch = false,
                laneToggle = LaneType.E_PAPER,
                showBackButton = false,
                customTitle = getString(R.string.tab_bar_label_podcasts),
                showSpacer = false,
            ),
        )

        // Without arguments, only the toolbar is set and the pager keeps its current page.
        val arguments = arguments ?: return
        // Sets the class loader before reading, so that any parcelled values in the bundle resolve
        // with the app's classes.
        arguments.classLoader = PodcastsFragmentArgs::class.java.classLoader
        val tabName = if (arguments.containsKey("tabName")) arguments.getString("tabName") else null
        // A missing key gives null. A name that is not a PodcastSort constant makes valueOf throw,
        // which runCatching turns into null. In both cases the method returns without moving the
        // pager.
        val initialTab = tabName?.let { name ->
            runCatching { PodcastSort.valueOf(name) }.getOrNull()
        } ?: return
        // The page index is the enum ordinal, so PodcastSort order must match the adapter's page
        // order. This reruns on each resume and jumps back to the argument's tab; the jump is not
        // animated, as the pager is not laid out yet (a smooth scroll then stops on an empty list).
        binding.podcastsViewPager.setCurrentItem(initialTab.ordinal, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.podcastsViewPager.apply {
            adapter = PodcastsPagerAdapter(this@PodcastsFragment)
            // Keeps up to two pages on each side of the current page created while they are off
            // screen.
            offscreenPageLimit = 2
            registerOnPageChangeCallback(pageChangeCallback)
        }
        // Removes existing tab listeners, so only the ones TabsBinder attaches react to tab
        // selection.
        binding.podcastsTabLayout.clearOnTabSelectedListeners()

        TabsBinder(
            binding.podcastsTabLayout,
            binding.podcastsViewPager,
            lifecycleScope,
            // Tab titles as the merged callback's case 10 (app.paywall.ComposeLambda3) sets them.
            { tab, position ->
                val titleRes = when (position) { 1 -> R.string.tab_bar_series; 2 -> R.string.tab_bar_downloads; else -> R.string.tab_bar_latest }
                tab.setHbTabView(requireContext(), requireContext().getText(titleRes).toString())
            },
        ).attach(null)
        // Collects the podcasts state as app.bookmarks.ui.FlowEmitHandler's case 7 does.
        launchOnLifecycle(Lifecycle.State.RESUMED) {
            podcastsViewModel.uiState.collect { state ->
                if (state.shouldNavigateToFirstPage) {
                    binding.podcastsViewPager.currentItem = 0
                    podcastsViewModel.hideLoading()
                } else state.shouldNavigateToEpisodes?.let { series ->
                    findNavController().navigate(ActionPodcastsToEpisodes(series))
                    podcastsViewModel.hideLoading()
                }
            }
        }
    }
}
