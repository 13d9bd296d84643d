/*
 * Hosts a Compose "my news" screen inside a fragment and connects it to the toolbar and the system
 * back button. Creating the view builds the screen in the app theme and asks the topics model to
 * load its data. Each resume sets the toolbar state and registers the back callback, and each
 * pause removes it again, so the callback is attached only while the fragment is resumed.
 */
package com.prirador.live.ui.mynews.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.fragment.findNavController
import app.article.state.ArticlesViewModel
import auth.AuthorizationViewModel
import ui.base.BaseFragment
import com.prirador.live.R
import com.prirador.live.ui._common.HbComposeView
import app.theme2.HMGTheme
import app.state.DrawerViewModel
import util.LaneType
import app.main.MainViewModel
import app.menu.MenuState
import app.mynews.ui.MyNewsScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import theme.isAppDarkTheme
import app.toolbar.ToolbarState
import app.toolbar.ToolbarViewModel
import app.topic.TopicsViewModel

class MyNewsFragment : BaseFragment() {

    private val toolbarViewModel: ToolbarViewModel by inject()
    internal val navigator: MainViewModel by inject()
    internal val newsState: DrawerViewModel by inject()
    /**
     * Scoped to the activity, so this topics state is shared with other screens of the same
     * activity and outlives this fragment's view.
     */
    private val viewModel: TopicsViewModel by activityViewModel()
    private val contentResolver: ArticlesViewModel by inject()
    private val settings: AuthorizationViewModel by inject()

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = HbComposeView(requireContext()).apply {
        setContent {
            val navController = findNavController()
            // Keyed on Unit, so loading starts once when the content first enters composition, not
            // on every recomposition.
            LaunchedEffect(Unit) {
                viewModel.loadInitialData(context)
            }
            HMGTheme(
                menuState = MenuState.PRIRADOR,
                darkTheme = MaterialTheme.isAppDarkTheme()
            ) {
                // The screen's close action pops this fragment off the navigation back stack.
                MyNewsScreen(viewModel, contentResolver, settings) {
                    navController.popBackStack()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so this callback handles back presses only
        // while the fragment is resumed.
        onBackPressedCallback.remove()
    }

    override fun onResume() {
        super.onResume()
        toolbarViewModel.setState(
            state = ToolbarState(
                false,
                true,
                false,
                LaneType.E_PAPER,
                false,
                customTitle = getString(R.string.toolbar_label_my_news)
            )
        )
        // Bound to the view lifecycle, so the dispatcher also drops the callback when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        showContent()
    }

    // Back closes an open navigation drawer first, otherwise returns to the news section
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (newsState.state.value.isNavDrawerOpened) {
                newsState.setNavDrawerOpened(false)
            } else {
                navigator.navigateToResId(R.id.news_navigation)
            }
        }
    }
}
