/*
 * Shows the hot topics as a scrolling grid with paging, plus a loading screen and an error screen,
 * all driven by TopicsViewModel state. The outer composable collects that state in a
 * lifecycle-aware way, picks which screen to show, and turns the view model and
 * NavigationViewModel into plain callbacks. The inner content composable only gets data and
 * callbacks. It sets the column count from the device form and orientation, asks for more topics
 * as the user nears the end, and ends the grid with a full-width add-all button.
 */
package app.mynews.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.findNavController
import app.navigation.NavigationViewModel
import app.topic.TopicsViewModel
import com.prirador.live.data.models.content.TopicVO
import com.prirador.live.util.helper.BackHandlerForGridScroll
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import org.koin.androidx.compose.koinViewModel
import util.rememberScreenUiParams
import theme.dimensions
import app.tracking.PianoScreen
import ui.common.compose.HbButton
import ui.common.compose.HbErrorScreen
import ui.common.compose.HbLoadingScreen
import app.topic.compose.HotTopicItem

@Composable
fun MyNewsHotTopicsScreen(
    viewModel: TopicsViewModel,
    onAddAllTopics: () -> Unit,
    isSelected: Boolean = false,
    onBack: () -> Unit,
) {
    // Each new state emission recomposes the screen, so the branch chosen in the when below
    // follows the latest state.
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val navigationViewModel: NavigationViewModel = koinViewModel()
    // The nav controller is looked up from the hosting view, not created here, and is passed to
    // NavigationViewModel on each topic tap.
    val navController = LocalView.current.findNavController()

    // Keyed on isSelected, so the effect reruns only when the flag changes. Changing to true makes
    // one onTabSelected call. Changing to false does nothing.
    LaunchedEffect(isSelected) {
        if (isSelected) {
            viewModel.onTabSelected(context, PianoScreen.RecentTopics.value)
        }
    }

    when {
        // The loading screen needs both conditions. A reload that already has topics keeps showing
        // them. Because this branch is checked first, an initial load with no topics shows loading
        // even if the error flag is also set.
        state.isInitialLoading && state.hotTopics.isNullOrEmpty() -> {
            HbLoadingScreen()
        }
        state.showFollowTopicsErrorScreen -> {
            // Retry reloads the initial data rather than the next page.
            HbErrorScreen { viewModel.loadInitialData(context) }
        }
        else -> state.hotTopics?.let { hotTopics ->
            MyNewsHotTopicsScreenContent(
                topics = hotTopics,
                isLoading = state.isHotTopicsLoading,
                onTopicClick = { topic ->
                    navigationViewModel.navigateToTopic(
                        navController = navController,
                        topic = topic,
                    )
                },
                onTopicFollow = { topic ->
                    viewModel.onTopicClicked(context, topic, PianoScreen.RecentTopics)
                },
                onLoadMore = { viewModel.loadNextPageOfHotTopics(context) },
                onAddAllTopics = onAddAllTopics,
                isSelected = isSelected,
                onBack = onBack,
            )
        }
    }
}

/**
 * Holds no topic data of its own. Paging, following and navigation all go through the callbacks,
 * so the caller decides what each action does.
 */
@Composable
fun MyNewsHotTopicsScreenContent(
    topics: List<TopicVO>,
    isLoading: Boolean,
    isSelected: Boolean = false,
    onTopicClick: (TopicVO) -> Unit = {},
    onTopicFollow: (TopicVO) -> Unit = {},
    onLoadMore: () -> Unit,
    onAddAllTopics: () -> Unit,
    onBack: () -> Unit = {},
) {
    // Loaded once here and shared by every topic item, which shows it as the placeholder image.
    val icPlaceholder = painterResource(id = com.prirador.live.R.drawable.ic_placeholder)
    val brandParams = rememberScreenUiParams()
    val gridState = rememberLazyGridState()

    // A phone gets 2 columns in either orientation. A tablet gets 4 in portrait and 6 in
    // landscape.
    val columns = when {
        !brandParams.isTablet -> 2
        !brandParams.isLandscape -> 4
        else -> 6
    }

    // Requests the next page once the last visible item is within the last five topics.
    LaunchedEffect(gridState, topics) {
        // Restarting on each new topics list recomputes the threshold with the new size: with 20
        // topics, a last visible index of 15 or more requests the next page. distinctUntilChanged
        // makes each last index trigger at most once rather than on every layout pass.
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .filterNotNull()
            .distinctUntilChanged()
            .collect { lastVisibleIndex ->
                if (
                    topics.isNotEmpty() &&
                    lastVisibleIndex >= topics.size - 5 &&
                    !isLoading
                ) {
                    // In the screen above, this is loadNextPageOfHotTopics. A new page changes
                    // topics, which restarts the effect with the larger size.
                    onLoadMore()
                }
            }
    }

    // Gets the same gridState as the grid below, along with isSelected and onBack.
    BackHandlerForGridScroll(gridState, isSelected, onBack)

    // The grid has topics.size + 1 items. The last one is the add-all button, which spans
    // maxLineSpan and so sits alone on the final row. Its index is topics.size, so a visible
    // button also meets the load-more threshold above. For example, with 20 topics the button is
    // index 20, which is at least 15.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier.fillMaxSize(),
        state = gridState,
        contentPadding = PaddingValues(20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        content = {
            itemsIndexed(topics) { _, topic ->
                HotTopicItem(
                    topic = topic,
                    imageUrl = topic.imageUrl ?: "",
                    painter = icPlaceholder,
                    onImageClick = onTopicClick,
                    onFollowClick = onTopicFollow,
                )
            }

            item(
                span = { GridItemSpan(maxLineSpan) },
                content = {
                    val btnTitle = stringResource(com.prirador.live.R.string.my_news_button_add_all_topics)
                    HbButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = MaterialTheme.dimensions().dim40),
                        text = btnTitle,
                        onClick = onAddAllTopics,
                    )
                },
            )
        },
    )
}
