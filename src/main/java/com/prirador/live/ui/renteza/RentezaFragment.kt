/*
 * Shows a row of section tabs above a swipeable pager and keeps both in step with the state flow
 * of the injected RentezaViewModel. onViewCreated registers a page-change callback and, while the
 * fragment is resumed, collects that state. One-shot flags in it remove a tab, move pages, rebuild
 * the adapter, expand the app bar or jump to a section by name, and each handled flag is followed
 * by a reset call. setupPager replaces the adapter and reattaches the tab mediator at a position
 * derived from the stored title. Page selection writes the title and position back to the view
 * model, records analytics and updates the swipe-ad state and swipe direction.
 */
package com.prirador.live.ui.renteza

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.appstart.AppStartViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.prirador.live.R
import com.prirador.live.util.extensions.setHbTabView
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.live.util.helper.AdMobHelper.Companion.isAdTitle
import com.prirador.live.util.helper.AnimationHelper.hidePreSwipeAd
import com.prirador.live.util.helper.AnimationHelper.showPostSwipeAd
import com.prirador.live.util.helper.StartupHelper
import util.Debouncer
import util.DeepLink
import util.launchOnLifecycle
import databinding.FragmentRessortsBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import java.util.Locale
import logging.Logger
import app.main.MainViewModel
import app.metering.ui.HbTabLayoutMediator
import ui.base.DrawerSwipeControl
import org.koin.android.ext.android.inject
import pager.RessortsPagerAdapter
import privacy.PrivacySettingsViewModel
import app.repository.ContentRepository
import renteza.RentezaViewModel
import app.toolbar.ToolbarState
import app.toolbar.ToolbarViewModel
import app.analytics.AnalyticsFacade

class RentezaFragment : Fragment(), DrawerSwipeControl {

    /**
     * Supplies the title for each page index and holds the state flow that every pager action
     * below reads and resets.
     */
    private val ressortViewModel: RentezaViewModel by inject()

    private val userSettings: ToolbarViewModel by inject()

    private val userStore: MainViewModel by inject()

    private val analyticsTracker: PrivacySettingsViewModel by inject()

    private val articleRepository: ContentRepository by inject()

    private val adMobHelper: AdMobHelper by inject()

    private val startupHelper: StartupHelper by inject()

    /**
     * Used only in refreshUi, to wait for the first non-null ownfigState before asking for ressort
     * index updates.
     */
    private val ressortRepository: AppStartViewModel by inject()

    /**
     * Assigned in onCreateView, so every method that touches the pager or tabs must run after the
     * view exists.
     */
    private lateinit var binding: FragmentRessortsBinding
    /**
     * Null until setupTabLayout runs; each setupPager detaches the old mediator and replaces it,
     * and onDestroyView clears it.
     */
    private var tabMediator: HbTabLayoutMediator? = null
    /**
     * Wraps the pager rebuild that a true shouldRefresh triggers.
     */
    private val debouncer = Debouncer()

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so it only fires for the live
     * view hierarchy.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val currentTitle = ressortViewModel.ressortTitleAt(position)
            // The old title and position are read before the setters below; read afterwards they
            // would always equal the new values.
            val oldTitle = ressortViewModel.state.value.currentTitle
            val oldPosition = ressortViewModel.state.value.currentPosition
            ressortViewModel.setCurrentTitle(currentTitle)
            ressortViewModel.setCurrentPosition(position)

            // Tracking needs both a new position and a new title. Reselecting index 2 does not
            // track, and neither does a different index whose title is the same, as after a tab
            // removal shifts indices.
            if (oldPosition != position && oldTitle != currentTitle) {
                trackRessortSelection(currentTitle)
            }

            // Only an ad page's title is passed on; a regular page passes null, which clears the
            // swipe ad and expands the app bar.
            val activePage = if (currentTitle.isAdTitle()) {
                currentTitle
            } else {
                null
            }

            onPageChangedWith(activePage, oldPosition, position)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_renteza, container, false)
        // the id of the first required view that is missing
        var missingId = R.id.appBarLayout
        // The lookups are nested and missingId is advanced before each one, so when any lookup
        // returns null, missingId names the first missing view.
        val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appBarLayout)
        if (appBarLayout != null) {
            missingId = R.id.placeholderBackground
            val placeholderBackground = ViewBindings.findChildViewById<ImageView>(view, R.id.placeholderBackground)
            if (placeholderBackground != null) {
                missingId = R.id.ressortTabLayout
                val ressortTabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.ressortTabLayout)
                if (ressortTabLayout != null) {
                    missingId = R.id.ressortViewPager
                    val ressortViewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.ressortViewPager)
                    if (ressortViewPager != null) {
                        // The root view is cast to CoordinatorLayout, so the layout's root must be
                        // one or this throws ClassCastException.
                        binding = FragmentRessortsBinding(
                            view as CoordinatorLayout,
                            appBarLayout,
                            placeholderBackground,
                            ressortTabLayout,
                            ressortViewPager,
                        )
                        return binding.root
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, a missing tab layout reports
        // ressortTabLayout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Released with the view so the mediator and page callback do not hold the old hierarchy.
        tabMediator?.detach()
        tabMediator = null
        binding.ressortViewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }

    override fun onDestroy() {
        tabMediator?.detach()
        super.onDestroy()
    }

    override fun onPause() {
        ressortViewModel.cancelPendingCallbacks()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every new view resets the toolbar to a default ToolbarState.
        userSettings.setState(ToolbarState())
        // Registered before refreshUi runs, so the setCurrentItem call inside setupPager already
        // reports its selection to the view model.
        binding.ressortViewPager.registerOnPageChangeCallback(pageChangeCallback)
        // These collectors are launched with the RESUMED state, so pager actions are not applied
        // before the fragment resumes.
        launchOnLifecycle(state = Lifecycle.State.RESUMED) {
            launch {
                ressortViewModel.state.collect { state ->
                    when {
                        state.shouldEmptyRessortAtPosition != null -> {
                            removeRessortTab(state.shouldEmptyRessortAtPosition)
                            // Each branch clears its flag after acting so the same request is not
                            // repeated by a later emission.
                            ressortViewModel.clearPendingActions()
                        }
                        state.shouldNavigateToNextPage -> {
                            moveToNextPage()
                            ressortViewModel.resetNavigationState()
                        }
                        state.shouldNavigateToPreviousPage -> {
                            moveToPreviousPage()
                            ressortViewModel.resetNavigationState()
                        }
                        state.shouldNavigateToFirstPage -> {
                            binding.ressortViewPager.setCurrentItem(0, false)
                            ressortViewModel.resetNavigationState()
                        }
                        state.shouldFillPagerAdapter -> {
                            binding.placeholderBackground.visibility = View.GONE
                            setupPager()
                            ressortViewModel.resetRessortState()
                            // A pending named navigation is handled here because the
                            // shouldNavigateToPage branch below cannot be reached in the same
                            // emission.
                            state.shouldNavigateToPage?.let {
                                findRessortByName(it)
                                ressortViewModel.resetNavigationState()
                            }
                        }
                        state.shouldExpandTabs -> {
                            binding.appBarLayout.setExpanded(true)
                            ressortViewModel.resetPagerState()
                        }
                        state.shouldNavigateToPage != null -> {
                            // While the adapter is missing or empty, the request is not reset, so
                            // it stays pending until a later emission finds pages.
                            if ((binding.ressortViewPager.adapter?.itemCount ?: 0) > 0) {
                                findRessortByName(state.shouldNavigateToPage)
                                ressortViewModel.resetNavigationState()
                            }
                        }
                    }
                }
            }

            launch {
                // distinctUntilChanged lets the tab layout react only when the ad title changes,
                // not on every state emission.
                ressortViewModel.state.map { it.swipeAd }.distinctUntilChanged().collect { swipeAdTitle ->
                    updateSwipeAd(swipeAdTitle)
                }
            }

            launch {
                // Repeated true values are collapsed, so only a change from false to true starts a
                // rebuild.
                ressortViewModel.state.map { it.shouldRefresh }.distinctUntilChanged().collect { shouldRefresh ->
                    if (shouldRefresh) {
                        debouncer.debounce {
                            setupPager()
                            ressortViewModel.resetLoadingState()
                        }
                    }
                }
            }
        }
        // Runs at once, outside the resumed-only collectors, so the first pager setup or
        // placeholder does not wait for onResume.
        refreshUi()
    }

    private fun removeRessortTab(removedPosition: Int) {
        (binding.ressortViewPager.adapter as? RessortsPagerAdapter)?.clearItems()
        binding.ressortTabLayout.removeTabAt(removedPosition)
        binding.ressortViewPager.adapter?.notifyItemRemoved(removedPosition)
    }

    private fun updateSwipeAd(swipeAdTitle: String?) {
        // A non-null title is the ad page now selected; null is sent for a regular page.
        if (swipeAdTitle != null) {
            binding.ressortTabLayout.hidePreSwipeAd(
                adTitle = swipeAdTitle,
            )
        } else {
            binding.ressortTabLayout.showPostSwipeAd()
        }
    }

    private fun setupTabLayout() {
        // The position is computed once, from the view model state at this moment, before the
        // mediator is built.
        val initialPosition = this.initialPosition
        tabMediator = HbTabLayoutMediator(
            tabLayout = binding.ressortTabLayout,
            viewPager = binding.ressortViewPager,
            lifecycleScope = lifecycleScope,
            tabConfigurationStrategy = ::bindTabView,
        ).apply { attach(initialPosition) }
    }

    private fun setupPager() {
        // The old mediator is detached before its adapter is replaced, so the old tabs stay bound
        // only to the adapter that built them.
        tabMediator?.detach()
        ressortViewModel.clearInitializedRenteza()
        binding.ressortViewPager.adapter = RessortsPagerAdapter(this).apply {
            clearItems()
        }
        // Keeps one page on each side of the current one alive.
        binding.ressortViewPager.offscreenPageLimit = 1
        // The page is looked up by the stored title rather than the stored index, because indices
        // can shift when the section list changes.
        val pagePosition = getPagePosition(ressortViewModel.state.value.currentTitle)
        binding.ressortViewPager.setCurrentItem(pagePosition, false)
        setupTabLayout()
    }

    private fun getPagePosition(ressortTitle: String): Int {
        // check if ressort is in adapter and get position
        val itemCount = binding.ressortViewPager.adapter?.itemCount ?: 0
        for (i in 0 until itemCount) {
            if (ressortTitle == ressortViewModel.ressortTitleAt(i)) {
                return i
            }
        }
        // fallback: return first ressort
        Logger.e("Failed to get ViewPager page for ressort: \"$ressortTitle\". First ressort will be shown instead.")
        return 0
    }

    private val initialPosition: Int
        get() {
            // Maps the stored index to its title and back to an index, so an index beyond the
            // current list still resolves through getPagePosition's fallback of 0.
            val index = ressortViewModel.state.value.currentPosition
            val title = ressortViewModel.ressortTitleAt(index)
            return getPagePosition(title)
        }

    private fun onPageChangedWith(adTitle: String?, positionOld: Int, positionNew: Int) {
        // Null clears the swipe ad, and the swipeAd collector in onViewCreated then restores the
        // tab layout.
        ressortViewModel.setSwipeAd(adTitle)
        if (adTitle == null) {
            binding.appBarLayout.setExpanded(true)
        }
        // Going from 2 to 3 records "left" and from 3 to 2 records "right"; an unchanged position
        // keeps the previous value.
        if (positionOld < positionNew) {
            adMobHelper.lastSwipeDirection = "left"
        } else if (positionOld > positionNew) {
            adMobHelper.lastSwipeDirection = "right"
        }
    }

    private fun bindTabView(tab: TabLayout.Tab, position: Int) {
        val ressortTitle = ressortViewModel.ressortTitleAt(position)
        // Ad pages get a null tab title, while the touch handler below still reports the raw
        // title.
        val tabTitle = if (ressortTitle.isAdTitle()) null else ressortTitle
        tab.setHbTabView(requireContext(), tabTitle)
        // On ACTION_UP, analytics is recorded and the click is performed; returning false lets the
        // tab's normal touch handling continue, so reselecting the current tab is tracked too.
        tab.view.setOnTouchListener { view, ev ->
            if (ev.action == MotionEvent.ACTION_UP) {
                AnalyticsFacade.trackCategorySelected(requireContext(), ressortTitle)
                view.performClick()
            }
            false
        }
    }

    private fun trackRessortSelection(currentTitle: String) {
        val userState = userStore.uiState.value
        // Lowercased with the root locale so the reported name does not depend on the device
        // language.
        val currentRessort = currentTitle.lowercase(Locale.ROOT)
        val analytics = AnalyticsFacade
        analytics.trackRessortOpened(requireContext(), currentRessort)
        // Top stories only records the offline-opened event, and only without a deep link; other
        // renteza are tracked when there was no deep link or a ressort deep link.
        when {
            // First, track open/view events
            ressortViewModel.isTopStoriesSelected() -> {
                // Top stories only records the offline event, and only without a deep link;
                // because this branch comes first, a category view is never tracked for it.
                if (userState.startedWithDeeplink == null) {
                    analytics.trackOfflineOpened(requireContext())
                }
            }
            // From now on, if app was opened with deeplink, do not track the followed events
            userState.startedWithDeeplink == null ||
                userState.startedWithDeeplink == DeepLink.RESSORT -> {
                // The category title comes from the repository at the pager's current item, not
                // from the currentTitle passed in.
                analytics.trackCategoryView(requireContext(), articleRepository.getRessortTitleAt(binding.ressortViewPager.currentItem))
            }
        }
    }

    private fun moveToNextPage() {
        // Despite its name, itemCount holds the current index; ViewPager2 clamps the target, so on
        // the last page the call stays put.
        val itemCount = binding.ressortViewPager.currentItem
        binding.ressortViewPager.setCurrentItem(itemCount + 1, false)
    }

    private fun findRessortByName(name: String) {
        val adapter = binding.ressortViewPager.adapter ?: return
        val itemCount = adapter.itemCount
        // Both sides are lowercased with the German locale so matching ignores case. An exact
        // match wins at once; otherwise the shortest title containing the search wins, and ties
        // keep the earlier index. Searching "sport" among "Motorsport" (10) and "Sport-Mix" (9)
        // picks Sport-Mix.
        val searchedRessort = name.lowercase(Locale.GERMANY)
        var mostSimilarPosition: Int? = null
        // Starting at Int.MAX_VALUE means the first title that contains the search term is always
        // taken as the best so far.
        var mostSimilarHitLength = Int.MAX_VALUE
        for (i in 0 until itemCount) {
            val currentRessort = ressortViewModel.ressortTitleAt(i).lowercase(Locale.GERMANY)
            if (currentRessort == searchedRessort) {
                // full match
                binding.ressortViewPager.setCurrentItem(i, false)
                return
            } else if (currentRessort.contains(searchedRessort) && currentRessort.length < mostSimilarHitLength) {
                // rough match, save as new best
                mostSimilarPosition = i
                mostSimilarHitLength = currentRessort.length
            }
        }
        // With no match of either kind, the pager stays on its current page.
        if (mostSimilarPosition != null) {
            // use rough match
            binding.ressortViewPager.setCurrentItem(mostSimilarPosition, false)
        } else {
            // no match
            Logger.e("Failed to find ressort for name: \"$name\". Staying on current ressort.")
        }
    }

    private fun moveToPreviousPage() {
        val itemCount = binding.ressortViewPager.currentItem
        binding.ressortViewPager.setCurrentItem(itemCount - 1, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshUi() {
        // check update and refresh ressort tabs
        if (articleRepository.getRessortIndex().isEmpty()) {
            (binding.ressortViewPager.adapter as? RessortsPagerAdapter)?.clearItems()
            binding.ressortViewPager.adapter?.notifyDataSetChanged()
            ressortViewModel.clearInitializedRenteza()
        }
        // check night mode on / off
        if (startupHelper.uiModeRefreshState == 1) {
            (binding.ressortViewPager.adapter as? RessortsPagerAdapter)?.clearItems()
            binding.ressortViewPager.adapter?.notifyDataSetChanged()
            binding.ressortViewPager.adapter = null
            return
        }
        // on start up without pager adapter
        if (binding.ressortViewPager.adapter == null) {
            if (articleRepository.getRessortIndex().isEmpty()) {
                binding.placeholderBackground.visibility = View.VISIBLE
                // wait for the first app start value, then check the ressort index
                lifecycleScope.launch {
                    ressortRepository.uiState
                        .map { it.ownfigState }
                        .filterNotNull()
                        .take(1)
                        .collect {
                            ressortViewModel.checkRessortIndexUpdates()
                        }
                }
            } else {
                binding.placeholderBackground.visibility = View.GONE
                setupPager()
            }
        }
    }

    /** Caught up while no refresh of the pager is pending. */
    fun onCaughtUpSeen(): Boolean = !ressortViewModel.state.value.shouldRefresh

    override fun setDrawerEnabled(enabled: Boolean) {
        // Disabling user input stops swipes, while programmatic setCurrentItem calls keep working.
        binding.ressortViewPager.isUserInputEnabled = enabled
    }
}
