/*
 * Shows the bookmarks list as a Compose screen and wires its callbacks to injected view models for
 * toggling a bookmark, opening an article and logging in. A back press closes the navigation
 * drawer if it is open and otherwise navigates to the news destination. The back callback is added
 * in onResume and removed in onPause, so it only intercepts back presses between those two calls.
 * The toolbar is set in onResume and again on each emission of the bookmarks state. Bottom-nav
 * reselection flags from the main view model are cleared as soon as they arrive.
 */
package com.prirador.live.ui.bookmarks.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import auth.AuthorizationViewModel
import bookmarks.presentation.BookmarksViewModel
import app.theme2.HMGTheme
import com.prirador.live.R
import util.LaneType
import util.launchOnLifecycle
import app.state.DrawerViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.main.MainViewModel
import app.menu.MenuState
import app.navigation.NavigationViewModel
import org.koin.android.ext.android.inject
import app.bookmarks.BookmarksScreen
import theme.AppTheme
import theme.isAppDarkTheme
import app.toolbar.ToolbarState
import app.toolbar.ToolbarViewModel

class BookmarksFragment : Fragment() {

    internal val navigationProvider: MainViewModel by inject()
    internal val bookmarkStore: DrawerViewModel by inject()
    private val toolbarState: ToolbarViewModel by inject()
    private val bookmarkRepository: BookmarksViewModel by inject()
    private val articleNavigator: NavigationViewModel by inject()
    private val consentManager: AuthorizationViewModel by inject()

    /**
     * Enabled from construction, so whether it acts depends only on whether it is currently
     * registered with the dispatcher.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // An open drawer takes priority, so the first back press only closes it and a second
            // one leaves for the news destination.
            if (bookmarkStore.state.value.isNavDrawerOpened) {
                bookmarkStore.setNavDrawerOpened(false)
            } else {
                navigationProvider.navigateToResId(R.id.news_navigation)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs before the Compose view is built, each time this fragment creates its view.
        bookmarkRepository.markLoginRequired()
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                rootContentBody()
            }
        }
    }

    @Composable
    private fun rootContentBody() {
        AppTheme {
            themedContentBody()
        }
    }

    @Composable
    private fun themedContentBody() {
        HMGTheme(menuState = MenuState.PRIRADOR, darkTheme = MaterialTheme.isAppDarkTheme()) {
            bookmarkContentBody()
        }
    }

    @Composable
    private fun bookmarkContentBody() {
        BookmarksScreen(
            viewModel = bookmarkRepository,
            onBookmarkActionClicked = ::loadBookmarkAsync,
            onCmsIdClicked = ::navigateToDestination,
            onLoginClick = ::showConsentDialog
        )
    }

    private fun navigateToDestination(articleId: String) {
        articleNavigator.navigateToArticle(findNavController(), articleId)
    }

    private fun loadBookmarkAsync(articleId: String) {
        // Launched in the fragment's own lifecycleScope rather than the view's, so the toggle is
        // cancelled only when the fragment is destroyed.
        lifecycleScope.launch {
            // The flow is collected only for its side effects; emitted values are ignored.
            bookmarkRepository.toggleBookmark(articleId,requireContext()).collect { }
        }
    }

    private fun showConsentDialog() {
        consentManager.login( requireContext())
    }

    /** Opens the settings drawer of the screen that hosts this fragment. */
    fun openSideMenuView() {
        // Sets the same drawer flag that the back callback reads and clears.
        bookmarkStore.setNavDrawerOpened(true)
    }

    private fun refreshToolbar() {
        // Builds a fixed toolbar configuration each call; the only resource-dependent part is the
        // title string.
        toolbarState.setState(
            state = ToolbarState(
                showLogo = false,
                showSettings = true,
                showSearch = false,
                laneToggle = LaneType.E_PAPER,
                showBackButton = false,
                showSpacer = true,
                customTitle = getString(R.string.toolbar_label_bookmarks)
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchOnLifecycle(state = Lifecycle.State.RESUMED) {
            launch {
                // The emitted state is ignored: any change in the bookmarks state reapplies the
                // same toolbar.
                bookmarkRepository.state.collectLatest {
                    refreshToolbar()
                }
            }
            launch {
                navigationProvider.uiState.collect { navigationState ->
                    if (navigationState.isBottomNavReselected) {
                        // A reselection is cleared straight away, so the flag does not stay set
                        // after this collector sees it.
                        navigationProvider.reset()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshToolbar()
        // Removing the callback in onPause lets each onResume add it again without registering it
        // twice.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
    }

    override fun onPause() {
        // Removed before super.onPause so back presses are no longer handled once the fragment
        // starts pausing.
        backPressCallback.remove()
        super.onPause()
    }
}
