/*
 * Shows the hot-topics screen. The outer composable collects the view model's state, resolves a
 * navigation view model from the current store owner, and picks a loading, error or content
 * screen. The inner composable lays the topics out in a grid and hands the grid state to a
 * background watcher and a back handler. Retry, refresh and long clicks go back into the same
 * MyNewsViewModel.
 */
package mynews.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.findNavController
import app.navigation.NavigationViewModel
import app.topic2.MyNewsViewModel
import com.prirador.live.R
import com.prirador.live.util.helper.BackHandlerForGridScroll
import app.adapters.ErrorReporter
import model.MyNewsThemeProvider
import scope.ScopeProvider
import ui.common.compose.HbErrorScreen
import ui.common.compose.HbLoadingScreen
import viewmodel.OwnerExtras
import viewmodel.ViewModelResolver

/**
 * Draws nothing when no ViewModelStoreOwner is in composition. Otherwise state is collected with
 * lifecycle awareness, so collection pauses while the lifecycle is below started.
 */
@Composable
fun MyNewsHotTopicsScreen(
    viewModel: MyNewsViewModel,
    onItemAction: () -> Unit,
    enabled: Boolean,
    onBack: () -> Unit,
) {
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val owner = LocalViewModelStoreOwner.current
        ?: run {
            ErrorReporter.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            // This return leaves the composable at once, so nothing below runs for this
            // composition when the owner is missing.
            return
        }
    val extras = OwnerExtras.creationExtras(owner)
    val viewModelScope = ScopeProvider.currentScope()
    val navigationViewModel = ViewModelResolver.resolve(
        NavigationViewModel::class,
        owner.viewModelStore,
        extras,
        viewModelScope,
        null,
    ) as NavigationViewModel
    // findNavController throws if no NavController is attached to the view hierarchy, so this
    // screen must be shown inside a navigation host.
    val navController = LocalView.current.findNavController()

    // Keyed only on enabled, so the effect is cancelled and restarted each time enabled flips, but
    // not when viewModel or context change.
    LaunchedEffect(enabled) {
        NewsCoroutine(enabled, viewModel, context, 2).invoke()
    }

    // The loading screen appears only when there are no topics to show yet. For example,
    // isInitialLoading set with three topics already present skips to the later checks, so the
    // grid stays visible while loading.
    if (state.isInitialLoading && state.hotTopics.isNullOrEmpty()) {
        HbLoadingScreen()
    } else if (state.showFollowTopicsErrorScreen) {
        // Retry passes isRetry = true, unlike the refresh callback handed to the grid below.
        HbErrorScreen(0) { viewModel.loadHotTopics(context, isRetry = true) }
    } else {
        val topics = state.hotTopics
        // A null list with no initial load and no error falls through here and draws nothing.
        if (topics != null) {
            MyNewsHotTopicsScreenContent(
                topics = topics,
                isLoading = state.isHotTopicsLoading,
                enabled = enabled,
                onTopicClick = TopicNavigationAction(navigationViewModel, navController, 2),
                onTopicLongClick = { viewModel.onTopicLongClick(it, context) },
                onRefresh = { viewModel.loadHotTopics(context) },
                onItemAction = onItemAction,
                onBack = onBack,
            )
        }
    }
}

@Composable
fun MyNewsHotTopicsScreenContent(
    topics: List<TopicVO>,
    isLoading: Boolean,
    enabled: Boolean,
    onTopicClick: ((TopicVO) -> Unit)?,
    onTopicLongClick: ((TopicVO) -> Unit)?,
    onRefresh: () -> Unit,
    onItemAction: () -> Unit,
    onBack: (() -> Unit)?,
) {
    val placeholder = painterResource(R.drawable.ic_placeholder)
    val params = MyNewsThemeProvider.current()

    val gridState = rememberLazyGridState()

    // Any phone gets 2 columns whatever its orientation; a tablet gets 4 in portrait and 6 in
    // landscape.
    val columnsCount =
        when {
            !params.isTablet -> 2
            !params.isLandscape -> 4
            else -> 6
        }
    // Restarts whenever the grid state or the topic list changes, and cancels the previous watcher
    // when it does.
    LaunchedEffect(gridState, topics) {
        ScreenEffectCoroutine(gridState, topics, isLoading, onRefresh, 0).run()
    }

    // Shares gridState with the grid below, so the back handler sees the same scroll position the
    // user does.
    BackHandlerForGridScroll(gridState, enabled, onBack)
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnsCount),
        contentPadding = PaddingValues(20.dp),
        state = gridState,
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // Topic clicks, long clicks and onItemAction are forwarded to the card items unchanged.
        mnTopicCardItems(topics, placeholder, onTopicClick, onTopicLongClick, onItemAction)
    }
}
