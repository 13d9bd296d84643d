/*
 * Renders the "My News" list of followed topics, driven by a TopicsViewModel's state flow.
 * MyNewsFollowedTopicsScreen picks one of three views: a loading screen, a width-capped layout on
 * tablets, or a full-width layout on phones. MyNewsFollowedTopicsScreenContent then shows an error
 * screen with retry, an empty-state screen, or the paged list. MyNewsTopicsContent draws the list
 * and watches scrolling to ask the view model for the next page. Each row is a TopicForMyNews:
 * tapping the row navigates to the topic, and its button reports the click to the view model.
 */
package app.mynews.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.findNavController
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import org.koin.androidx.compose.koinViewModel
import app.navigation.NavigationViewModel
import app.topic.TopicsScreenState
import app.topic.TopicsViewModel
import com.prirador.live.R
import com.prirador.live.data.models.content.TopicVO
import com.prirador.live.util.helper.BackHandlerForScroll
import com.prirador.live.util.helper.ImageLoadingHelper
import app.tracking.PianoScreen
import util.ScreenUiParams
import util.shouldLoadMore
import theme.dimensions
import theme.primaryTextColor
import theme.topicTitle
import ui.common.compose.HbErrorScreen
import ui.common.compose.HbLoadingScreen
import ui.common.compose.ButtonType
import ui.common.compose.HbButton

/**
 * Stateless list of topics. It shows only an error image when the list is null or empty, and
 * otherwise calls onScrolledToEnd when the shouldLoadMore check passes.
 */
@OptIn(FlowPreview::class)
@Composable
fun MyNewsTopicsContent(
    topics: List<TopicVO>?,
    resetOnLoad: Boolean,
    wasFollowing: Boolean,
    backHandlerEnabled: Boolean = false,
    onTopicClick: (TopicVO) -> Unit,
    onFollowClick: (TopicVO) -> Unit,
    onManageTopics: () -> Unit,
    onScrolledToEnd: () -> Unit,
    showManageButton: Boolean = true,
    onBack: () -> Unit = {},
) {
    val listState = rememberLazyListState()
    BackHandlerForScroll(listState, backHandlerEnabled, onBack)
    val topicsCount = topics?.size ?: 0

    // This early return comes before the scroll effect, so an empty list never starts page
    // requests.
    if (topics.isNullOrEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter,
        ) {
            Image(
                painter = painterResource(id = R.drawable.img_error),
                contentDescription = null,
                modifier = Modifier
                    .size(220.dp),
            )
        }
        return
    }

    // Requests the next page once the last visible item gets close to the end of the list.
    LaunchedEffect(listState, topicsCount, wasFollowing) {
        // The flow emits the index of the last visible item. filterNotNull drops frames with
        // nothing laid out, and distinctUntilChanged skips repeats. The 150 ms debounce means a
        // fling is checked only once it settles. Example: with 20 topics and item 16 last visible,
        // shouldLoadMore receives (resetOnLoad, 20, 16, 5, wasFollowing).
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .filterNotNull()
            .distinctUntilChanged()
            .debounce(150)
            .collect { lastVisibleItemIndex ->
                val loadMore = shouldLoadMore(
                    resetOnLoad,
                    topicsCount,
                    lastVisibleItemIndex,
                    5,
                    wasFollowing,
                )
                if (loadMore) {
                    onScrolledToEnd()
                }
            }
    }

    // The effect above is keyed on the topic count and loading flag. A new page or a change in
    // loading state restarts collection with fresh values.
    LazyColumn(
        modifier = Modifier
            .fillMaxHeight()
            .padding(top = MaterialTheme.dimensions.dim10)
            .padding(horizontal = MaterialTheme.dimensions.dim20),
        state = listState,
        contentPadding = PaddingValues(bottom = MaterialTheme.dimensions.dim16),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The key lambda uses topic ids, so ids must be unique: LazyColumn throws when a key
        // repeats.
        topics?.let { list ->
            items(
                count = list.size,
                key = { index -> list[index].id },
            ) { index ->
                val topic = list[index]
                TopicForMyNews(
                    topic = topic,
                    onTopicClicked = { onTopicClick(topic) },
                    onFollowClick = { onFollowClick(topic) },
                )
                // Places a divider between rows but not after the final topic. The check compares
                // by equality with the last element.
                if (topic != list.lastOrNull()) {
                    Divider()
                }
            }
        }
        // The manage button is an extra item after the topics. When it is visible, the last
        // visible index can equal topicsCount, one past the last topic.
        if (showManageButton) {
            item {
                HbButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = MaterialTheme.dimensions.dim40),
                    text = stringResource(R.string.my_news_tab_followed_topics),
                    onClick = onManageTopics,
                )
            }
        }
    }
}

/**
 * One topic row. Tapping the row calls onFollowClick. Tapping the button calls onTopicClicked, and
 * its label and style come from isFollowed.
 */
@Composable
private fun TopicForMyNews(
    topic: TopicVO,
    onTopicClicked: (TopicVO) -> Unit = {},
    onFollowClick: () -> Unit,
    isEnabled: Boolean = true,
) {
    val context = LocalContext.current
    val placeholderImage = ImageLoadingHelper.getPlaceholderImage(context)

    // takeIf turns a blank URL into null, so it is treated as no image rather than requested. The
    // same placeholder drawable is used while loading and on error.
    val imageLoader = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(topic.imageUrl?.takeIf { it.isNotBlank() })
            .placeholder(placeholderImage)
            .error(placeholderImage)
            .build(),
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onFollowClick() }
            .padding(vertical = MaterialTheme.dimensions.dim10),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = imageLoader,
            contentDescription = null,
            modifier = Modifier.size(MaterialTheme.dimensions.dim50),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.width(MaterialTheme.dimensions.dim12))
        Text(
            text = topic.title ?: "",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.primaryTextColor,
            style = MaterialTheme.typography.topicTitle,
        )
        HbButton(
            modifier = Modifier.padding(vertical = 0.dp, horizontal = 0.dp),
            text = stringResource(if (topic.isFollowed) R.string.followed else R.string.follow),
            type = if (topic.isFollowed) ButtonType.OUTLINED else ButtonType.FILLED,
            enabled = isEnabled,
            onClick = {
                onTopicClicked(topic)
            },
        )
    }
}

/**
 * Collects view model state with the lifecycle and chooses between loading, tablet and phone
 * layouts.
 */
@Composable
fun MyNewsFollowedTopicsScreen(
    params: ScreenUiParams,
    viewModel: TopicsViewModel,
    shouldMarkAsRead: Boolean = false,
    onManageTopics: () -> Unit,
    onBack: () -> Unit,
) {
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on shouldMarkAsRead, so it reports the MyTopics tab selection each time the flag
    // changes to true.
    LaunchedEffect(shouldMarkAsRead) {
        if (shouldMarkAsRead) viewModel.onTabSelected(context, PianoScreen.MyTopics.value)
    }

    // Show loading until initial data is ready.
    if (state.isInitialLoading && state.followedTopics.isNullOrEmpty()) {
        HbLoadingScreen()
        return
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        // On tablets the content is capped at params.maxWidth and centred by the outer box. onBack
        // is not passed here, so the back handler receives the empty default.
        if (params.isTablet) {
            Box(
                modifier = Modifier
                    .widthIn(min = 0.dp, max = params.maxWidth)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart,
            ) {
                MyNewsFollowedTopicsScreenContent(
                    state = state,
                    viewModel = viewModel,
                    backHandlerEnabled = shouldMarkAsRead,
                    onManageTopics = onManageTopics,
                )
            }
        } else {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                MyNewsFollowedTopicsScreenContent(
                    state = state,
                    viewModel = viewModel,
                    backHandlerEnabled = shouldMarkAsRead,
                    onManageTopics = onManageTopics,
                    onBack = onBack,
                )
            }
        }
    }
}

/**
 * Connects state to actions: error retry, empty state, navigation and paging. It delegates
 * rendering to MyNewsTopicsContent.
 */
@Composable
private fun MyNewsFollowedTopicsScreenContent(
    state: TopicsScreenState,
    viewModel: TopicsViewModel,
    backHandlerEnabled: Boolean,
    onManageTopics: () -> Unit,
    onBack: () -> Unit = {},
) {
    val context = LocalContext.current
    val navigationViewModel: NavigationViewModel = koinViewModel()
    // Navigation's findNavController throws if the hosting view has no NavController, so this
    // screen must sit inside a navigation host.
    val navController = LocalView.current.findNavController()

    // Runs once per entry into composition and reads state as it was then. It reloads the followed
    // list if any entry is marked as not followed.
    LaunchedEffect(Unit) {
        if (state.followedTopics?.any { !it.isFollowed } == true) {
            viewModel.loadFollowedTopicsList()
        }
    }

    if (state.showFollowTopicsErrorScreen) {
        // Retry reloads through loadInitialData, not only the followed list.
        HbErrorScreen(onRetry = {
            viewModel.loadInitialData(context)
        })
    } else {
        val topics = state.followedTopics
        if (topics.isNullOrEmpty()) {
            MyNewsReportsScreen(onManageTopics)
        } else {
            // hasMoreFollowedTopics is passed as resetOnLoad, and isFollowedTopicsLoading as
            // wasFollowing. These are the two flags shouldLoadMore uses to decide paging.
            MyNewsTopicsContent(
                topics = topics,
                resetOnLoad = state.hasMoreFollowedTopics,
                wasFollowing = state.isFollowedTopicsLoading,
                backHandlerEnabled = backHandlerEnabled,
                onTopicClick = {
                    viewModel.onTopicClicked(context, it, PianoScreen.MyTopics)
                },
                onFollowClick = {
                    navigationViewModel.navigateToTopic(navController, it)
                },
                onManageTopics = onManageTopics,
                onScrolledToEnd = {
                    // Load next page triggered by the scroll state in the content
                    viewModel.loadNextPageOfTopics()
                },
                onBack = onBack,
            )
        }
    }
}
