/*
 * Routes values from many flows to the screen, view model or view that uses them. kind selects a
 * branch that casts target and value to the types it expects and applies the value. Most branches
 * follow a few patterns: a navigation state whose reselect flag resets navigation and scrolls to
 * the top, a toolbar state whose back flag resets navigation and finishes the activity, or a plain
 * value written into a state holder. A wrong pairing of kind, target and value fails with
 * ClassCastException at the first cast. Any kind not matched by a number falls to the onboarding
 * branch.
 */
package app.bookmarks.ui

import android.view.View
import android.widget.GridLayout
import android.widget.RelativeLayout
import androidx.compose.runtime.MutableState
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import articledetail.ArticleViewModel
import articleview.ArticleActionsView
import app.author.presentation.AuthorPageViewModel
import app.sync.BaseActivity
import base.StatusActivity
import base.StatusUpdateBlock
import billing.BillingConnector
import com.prirador.live.R
import com.prirador.live.data.models.content.AuthorPageVO
import com.prirador.live.ui._common.HbWebView
import com.prirador.live.ui._common.PdfStreamActivity
import com.prirador.live.ui.account.AccountActivity
import com.prirador.live.ui.audio.AudioPlayerView
import com.prirador.live.ui.author.ui.AuthorPageFragment
import com.prirador.live.ui.bookmarks.ui.BookmarksFragment
import com.prirador.live.ui.epaper.ui.EPaperActivity
import com.prirador.live.ui.newsticker.ui.NewstickerFragment
import com.prirador.live.ui.podcasts.ui.PodcastsFragment
import com.prirador.live.ui.settings.dev_settings.ui.DevSettingsActivity
import com.prirador.live.ui.settings.notifications.ui.NotificationsActivity
import com.prirador.live.ui.settings.privacy.ui.PrivacySettingsActivity
import com.prirador.live.util.extensions.showIf
import com.prirador.live.util.helper.AnimationHelper
import com.prirador.live.util.helper.MessageCallback
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import consent.ConsentEvent
import app.config.PageLoader
import core.PageResponse
import core.PageType
import destinations.StartDestination
import epaperdata.EpaperRepositoryImpl
import epaperpages.EpaperPageView
import epaperpages.EpaperPagesFragment
import expandable.ExpandableBanner
import feed.FeedFragment
import home.HomeViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import message.MessageType
import navigation.NavigationState
import offline.OfflineUiState
import app.offline.OfflineViewModel
import onboarding.OnboardingConsentViewModel
import player.PlayerViewModel
import podcastpages.PodcastEpisodesFragment
import podcastpages.PodcastOverviewFragment
import podcastpages.PodcastSeriesDirection
import podcasts.PodcastSeriesFragment
import podcast.ui.PodcastsState
import start.StartFragment
import status.RunStatus
import toolbar.ToolbarState
import util.EpaperCacheHelper
import web.WebEvent
import webview.WebViewAction

/**
 * One instance serves one collector, with target and kind fixed. emit runs in the collecting
 * coroutine's context, except where a branch switches to Dispatchers.Main.
 */
class FlowEmitHandler(
    val target: Any,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Only a bottom-nav reselect is acted on. Other navigation states are ignored.
            0 -> if ((value as NavigationState).isBottomNavReselected) {
                (target as BookmarksFragment).navigationViewModel.value.reset()
            }

            1 -> (target as PageLoader).let {
                val response = value as PageResponse
                // lastResponse is stored before load is called with the same loader. The page is
                // then loaded again from the response's request URL as a GENERAL page.
                it.lastResponse = response
                PageLoader.load(it, response.request.url, PageType.GENERAL)
            }

            // emit suspends until the update finishes on Dispatchers.Main, so statuses are applied
            // one at a time in emission order.
            2 -> (target as StatusActivity).let { owner -> withContext(Dispatchers.Main, StatusUpdateBlock((value as RunStatus), owner, null)) }
            3 -> (target as BaseActivity).let {
                val state = value as ToolbarState
                // A settings click opens the drawer and resets the navigation helper. The toolbar
                // gets the state in every case, and the call is skipped when toolbar is null.
                if (state.onSettingsClicked) {
                    it.drawerState.value.setDrawerOpened(true)
                    it.getNavigationHelper().reset()
                }
                it.toolbar?.setState(state)
            }

            // The podcast screens handle a reselect the same way: the navigator is reset first,
            // then the list is scrolled.
            4 -> (target as PodcastOverviewFragment).let { fragment ->
                if ((value as NavigationState).isBottomNavReselected) {
                    fragment.navigator.value.reset()
                    PodcastOverviewFragment.scrollToTop(fragment)
                }
            }

            // The handling matches the overview, but scrollToTopOrReload chooses between scrolling
            // and reloading.
            5 -> (target as PodcastSeriesFragment).let { fragment ->
                if ((value as NavigationState).isBottomNavReselected) {
                    fragment.navigator.value.reset()
                    PodcastSeriesFragment.scrollToTopOrReload(fragment)
                }
            }

            6 -> (target as PodcastEpisodesFragment).let { fragment ->
                if ((value as NavigationState).isBottomNavReselected) {
                    fragment.navigator.value.reset()
                    PodcastEpisodesFragment.scrollToTopOrReload(fragment)
                }
            }

            7 -> (target as PodcastsFragment).let { fragment ->
                val state = value as PodcastsState
                val vm = fragment.topBarViewModel
                // The two navigation requests exclude each other, and a first-page request wins.
                // For example, a state with shouldNavigateToFirstPage true and an episodes target
                // moves the pager to page 0 and drops the target. Both paths clear both fields, so
                // the next emission does not navigate again.
                if (state.shouldNavigateToFirstPage) {
                    (fragment.binding.viewPager as ViewPager2).currentItem = 0
                    vm.value.uiState.update { it.copy(shouldNavigateToFirstPage = false, episodesTarget = null) }
                } else state.episodesTarget?.let { series ->
                    fragment.findNavController().navigate(PodcastSeriesDirection(series))
                    vm.value.uiState.update { it.copy(shouldNavigateToFirstPage = false, episodesTarget = null) }
                }

                // Placeholder visibility is applied on every emission, whether or not navigation
                // happened.
                fragment.binding.imageView.showIf(state.isPlaceholderVisible)
            }

            // Any emission marks billing as ready. The value itself is not read.
            8 -> (target as BillingConnector).let { client ->
                client.billingReadyState.value = true
            }

            // Each web event is handled on the main thread, and emit waits for it to finish before
            // the next event.
            9 -> (target as HbWebView).let { webView ->
                withContext(Dispatchers.Main, WebViewAction(value as WebEvent, webView, null, 1))
            }

            10 -> (target as PdfStreamActivity).let { activity ->
                val state = value as ToolbarState
                // The back flag resets navigation before the activity finishes. Kinds 20 and 21 do
                // the same for other activities.
                if (state.onBackClicked) {
                    activity.getNavigationHelper().reset()
                    activity.finish()
                }
            }

            11 -> (target as HomeViewModel).let { viewModel ->
                val consents = value as SPConsents?
                consents?.let {
                    val acceptedConsent = viewModel.preferences.getConsentAdsAccepted()
                    val shouldTrackInitialHomePageDisplay = viewModel.adsAccepted != acceptedConsent
                    viewModel.adsAccepted = acceptedConsent
                    viewModel.stateFlow.update {
                        it.copy(shouldTrackInitialHomePageDisplay = shouldTrackInitialHomePageDisplay)
                    }
                }
            }

            // Each emitted Boolean is written into the Compose state, which recomposes whatever
            // reads it.
            12 -> (target as MutableState<Boolean>).value = (value as Boolean)

            13 -> (target as EpaperPagesFragment).let { fragment ->
                val state = value as ToolbarState
                val sessionManager = fragment.sessionManager

                if (state.onDeleteClicked) {
                    // Selected cards are collected first and removed from the grid only after the
                    // loop, so child indices stay valid while iterating.
                    val deletedCards = mutableListOf<Pair<View, File>>()
                    val muddedCache = sessionManager.value.epaperPageCache.toMutableList()
                    for (i in 0 until (fragment.binding!!.grid as GridLayout).childCount) {
                        val page = ((fragment.binding!!.grid as GridLayout).getChildAt(i) as? EpaperPageView)
                        // A child counts as selected when its selection overlay is VISIBLE.
                        // Children that are not EpaperPageView give null and are skipped.
                        if (page?.binding?.selectionOverlay?.visibility == View.VISIBLE) {
                            // The child's tag is the pdf id. It names the file epaper_<id> in
                            // filesDir, the session cache entry and the database row to delete.
                            val pdfId = (fragment.binding!!.grid as GridLayout).getChildAt(i).tag
                            val file = File(fragment.requireContext().filesDir.toString() + "/epaper_$pdfId")
                            val child = (fragment.binding!!.grid as GridLayout).getChildAt(i)
                            deletedCards.add(Pair(child, file))
                            muddedCache.removeIf { it == pdfId }
                            // The session cache is reassigned after each removal, so it already
                            // holds the reduced set while the loop runs.
                            sessionManager.value.epaperPageCache = muddedCache.toSet()
                            (fragment.epaperRepository() as EpaperRepositoryImpl).dao.deleteByPdfId(pdfId.toString())
                            EpaperCacheHelper
                            fragment.requireContext()
                        }
                    }
                    // When nothing is selected, an info banner is shown and nothing is deleted.
                    if (deletedCards.isEmpty()) {
                        (fragment.activity as EPaperActivity).apply {
                            infoBanner.value.show(binding.messageContainer as RelativeLayout, MessageType.INFO, resources.getString(R.string.info_no_item_selected_title),
                                resources.getString(R.string.info_no_item_selected_detail), MessageCallback(25))
                        }
                    } else {
                        deletedCards.forEach {
                            (fragment.binding!!.grid as GridLayout).removeView(it.first)
                            // Tries to delete every file of the walk; the result is not used
                            it.second.walkBottomUp().fold(true) { deleted, file -> (file.delete() || !file.exists()) && deleted }
                        }
                    }
                    // The toolbar reset and page reload run whether or not anything was deleted.
                    fragment.toolbarViewModel.value.reset()

                    fragment.reloadPages()
                }

                (fragment.activity as EPaperActivity).laneToggle = state.laneToggle
            }

            // The player's stage takes only the isRunning flag of each status.
            14 -> (target as PlayerViewModel).let { viewModel ->
                viewModel.uiState.update { it.copy(stage = (value as RunStatus).isRunning) }
            }

            // Only true finishes the account activity; false is ignored.
            15 -> { if (value as Boolean) (target as AccountActivity).finish() }

            16 -> (target as ExpandableBanner).let { view ->
                (value as Boolean?)?.let { show ->
                    if (show) AnimationHelper.expand(view, 800) else view.collapse()
                    // A null value means there is no request. After expanding or collapsing,
                    // expandRequest is set back to null, which consumes the request.
                    ExpandableBanner.getViewModel(view).expandRequest.update { null }
                }
            }

            17 -> (target as ArticleViewModel).let { artikel ->
                val favorites = value as Set<*>
                // Each favorites set recomputes the bookmark flag by membership. For example, the
                // set {a, b} with articleId b gives true.
                artikel.isBookmarked.update { favorites.contains(artikel.articleId) }
            }

            18 -> (target as StartFragment).let{ fragment ->
                if (value as Boolean) {
                    // hasNavigated blocks a second navigation when true is emitted again.
                    if(!fragment.hasNavigated) {
                        fragment.hasNavigated = true
                        fragment.router.navigate(StartDestination)
                    }
                }
            }

            // A reselect resets the navigation view model and then scrolls the feed to the top.
            19 -> (target as FeedFragment).let { fragment ->
                if ((value as NavigationState).isBottomNavReselected) {
                    fragment.navigationViewModel.value.reset()
                    FeedFragment.scrollToTop(fragment)
                }
            }

            20 -> (target as DevSettingsActivity).let { activity ->
                val state = value as ToolbarState
                if (state.onBackClicked) {
                    activity.getNavigationHelper().reset()
                    activity.finish()
                }
            }

            21 -> (target as NotificationsActivity).let { activity ->
                val state = value as ToolbarState
                if (state.onBackClicked) {
                    activity.getNavigationHelper().reset()
                    activity.finish()
                }
            }

            22 -> (target as NewstickerFragment).let { fragment ->
                if ((value as NavigationState).isBottomNavReselected) {
                    // A reselect resets the article source and smoothly scrolls the list back to
                    // its first item.
                    fragment.articleSource.value.reset()
                    (fragment.binding!!.k_2 as RecyclerView).smoothScrollToPosition(0)
                }
            }

            23 -> (target as OfflineViewModel).let { viewModel ->
                val isOfflineDataAvailable = value as Boolean
                viewModel.offlineFlow.update {
                    // The preference is read inside update, so each emission pairs the current
                    // offline-mode setting with the new availability flag.
                    val isOfflineModeEnabled = viewModel.preferences.getOfflineModeIsEnabled()
                    OfflineUiState(isOfflineModeEnabled, isOfflineDataAvailable)
                }
            }

            24 -> (target as ArticleActionsView).let { fragment ->
                val isBookmarked = value as Boolean
                // true shows the bookmark button as active and false as inactive.
                if (isBookmarked) {
                    ArticleActionsView.requireBookmarksUiHelper(fragment).activateBookmarkInUi(fragment.binding.bookmarkButton)
                } else {
                    ArticleActionsView.requireBookmarksUiHelper(fragment).deactivateBookmarkInUi(fragment.binding.bookmarkButton)
                }
            }

            // The emitted value is ignored, and any emission refreshes the player state.
            25 -> AudioPlayerView.updatePlayerState(target as AudioPlayerView)

            // Each emission replaces the author page value.
            26 -> (target as AuthorPageViewModel).authorPageVO.value = value as AuthorPageVO

            // Consent events go to the activity's consent handler together with its privacy view
            // model.
            27 -> (target as PrivacySettingsActivity).let { activity ->
                activity.getConsentHandler().handleEvent(activity,
                    activity.privacyViewModel.value, value as ConsentEvent)
            }

            // Any emission navigates up, and the value is not read.
            28 -> (target as AuthorPageFragment).let { fragment ->
                fragment.findNavController().navigateUp()
            }

            else -> (target as OnboardingConsentViewModel).let { fragment ->
                fragment.updateStep()
            }
        }
    }
}
