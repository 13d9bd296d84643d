/*
 * Renders the followed topics of My News from the state that MyNewsViewModel publishes.
 * MyNewsFollowedTopicsScreen collects that state with lifecycle awareness. It shows a loading
 * screen only while nothing can be listed yet, and on tablets it caps the width.
 * MyNewsFollowedTopicsScreenContent picks an error screen, the list or an empty screen, and builds
 * the row callbacks. MyNewsTopicsContent adds back-scroll handling, the page-loading effect and
 * one TopicForMyNews row per topic. In each row, the follow button calls onTopicClick and a tap
 * anywhere else on the row calls onTopicLongClick.
 */
package mynews.ui

import app.bookmarks.LoadPageCoroutine
import app.navigation.NavigationViewModel
import app.paywall.MultiSuspendLambda
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppDimens2
import app.theme.AppTypography
import app.topic2.MyNewsViewModel
import app.topic2.TopicsScreenState
import callbacks.FollowedTopicsCallback
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.prirador.live.R
import com.prirador.live.data.models.content.TopicVO
import com.prirador.live.util.helper.BackHandlerForScroll
import com.prirador.live.util.helper.ImageLoadingHelper
import model.ScreenUiParams
import org.koin.androidx.compose.koinViewModel
import ui.common.compose.ButtonType
import ui.common.compose.HbButton
import ui.common.compose.HbErrorScreen
import ui.common.compose.HbLoadingScreen
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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

@Composable
fun MyNewsFollowedTopicsScreen(
    params: ScreenUiParams,
    viewModel: MyNewsViewModel,
    showToolbar: Boolean,
    onRetry: () -> Unit,
    onRefresh: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so a hidden screen does not
    // recompose on each state change.
    val uiState by viewModel.stateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // showToolbar is the only key, so the NewsCoroutine block restarts only when the toolbar flag
    // flips, not on each state change.
    LaunchedEffect(showToolbar, NewsCoroutine(showToolbar, viewModel, context, null, 1))

    // Both conditions must hold. A reload that already has topics keeps showing the list instead
    // of blanking it. The early return skips all the layout below.
    if (uiState.isLoading && uiState.followedTopics.isNullOrEmpty()) {
        HbLoadingScreen()
        return
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        // Handle responsive width
        if (params.isTablet) {
            // The inner box is capped at params.maxWidth and centred by the outer TopCenter box,
            // leaving empty margins on wide screens.
            Box(
                modifier = Modifier
                    .widthIn(max = params.maxWidth)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // On tablets onRefresh is forwarded as well, so the back-scroll refresh works.
                MyNewsFollowedTopicsScreenContent(
                    state = uiState,
                    viewModel = viewModel,
                    showToolbar = showToolbar,
                    onRetry = onRetry,
                    onRefresh = onRefresh
                )
            }
        } else {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopCenter
            ) {
                MyNewsFollowedTopicsScreenContent(
                    state = uiState,
                    viewModel = viewModel,
                    showToolbar = showToolbar,
                    onRetry = onRetry,
                    onRefresh = onRefresh
                )
            }
        }

    }
}

@Composable
fun MyNewsFollowedTopicsScreenContent(
    state: TopicsScreenState,
    viewModel: MyNewsViewModel,
    showToolbar: Boolean,
    onRetry: () -> Unit,
    onRefresh: () -> Unit = {}
){
    // With Unit as the key, this runs once when the content enters composition, and it keeps the
    // state captured at that moment rather than later updates.
    LaunchedEffect(Unit, MultiSuspendLambda(state, viewModel, null, 15))

    // Resolve the navigation view model and the NavController of the hosting view
    val context = LocalContext.current
    // Koin resolves this view model from the current ViewModelStoreOwner, so it is shared with
    // other screens under that owner.
    val navigationViewModel: NavigationViewModel = koinViewModel()

    // findNavController walks up the hosting View tree and throws IllegalStateException if no
    // NavController is attached there.
    val navController = LocalView.current.findNavController()

    // Checked before the topic list, so this flag wins even when followed topics are present.
    if (state.isInitialLoading) {
        HbErrorScreen(
            message = 0,
            onRetry = remember(viewModel, context) { TopicActionFunction(viewModel, context, 0) }
        )
    } else {
        val topics = state.followedTopics
        // A null list and an empty list both fall through to NoFollowedTopicsScreen.
        if (!topics.isNullOrEmpty()) {
            MyNewsTopicsContent(
                topics = topics,
                hasMoreTopics = state.hasMoreFollowedTopics,
                isLoadingMore = state.isFollowedTopicsLoading,
                showToolbar = showToolbar,
                onTopicClick = remember(viewModel, context) { TopicClickHandler(viewModel, context, 1) },
                onTopicLongClick = remember(navigationViewModel, navController) {
                    // Each remember is keyed on the objects its callback captures, so the lambda
                    // stays the same instance across recompositions until one of them changes.
                    TopicNavigationHandler(navigationViewModel, navController, 1)
                },
                onRetry = onRetry,
                onLoadMore = remember(viewModel) { FollowedTopicsCallback(viewModel, 9) },
                onRefresh=onRefresh
            )
        } else {
            NoFollowedTopicsScreen(false, onRetry)
        }
    }
}

@Composable
fun MyNewsTopicsContent(
    topics: List<TopicVO>?,
    hasMoreTopics: Boolean,
    isLoadingMore: Boolean,
    showToolbar: Boolean,
    onTopicClick: (TopicVO) -> Unit,
    onTopicLongClick: (TopicVO) -> Unit = {},
    onRetry: () -> Unit,
    onLoadMore: () -> Unit,
    showTopicImage: Boolean = true,
    onRefresh:() -> Unit
) {
    val listState = rememberLazyListState()
    // Defaults to 0 for a null list, so it can always serve as an effect key.
    val dataSize = topics?.size ?: 0

    // Back handling for the scrollable list
    BackHandlerForScroll(listState, showToolbar, onRefresh)

    // BackHandlerForScroll is called above this check, so it stays in composition even when only
    // the empty image is shown.
    if (topics.isNullOrEmpty()) {
        // Show empty state
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {
            Image(
                painter = painterResource(R.drawable.img_error),
                contentDescription = null,
                modifier = Modifier.size(220.dp)
            )
        }
        return
    }

    // The keys restart the LoadPageCoroutine block whenever the size or the loading flag changes.
    // For example, a page that grows the list from 20 to 40 topics cancels the old run and starts
    // a new one with dataSize 40. hasMoreTopics is not a key, so its latest value is only picked
    // up on such a restart.
    LaunchedEffect(
        listState,
        dataSize,
        isLoadingMore,
        LoadPageCoroutine(listState, hasMoreTopics, dataSize, isLoadingMore, onLoadMore, null)
    )

    val topPadding = AppDimens2.getSpacing(MaterialTheme).verticalPadding
    LazyColumn(
        modifier = Modifier
            .fillMaxHeight()
            .padding(top = topPadding)
            .padding(horizontal = AppDimens().horizontalPadding),
        state = listState,
        contentPadding = PaddingValues(bottom = AppDimens().bottomPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Stable keys let the list keep item state and scroll position when topics are added. A
        // topic whose id is null is keyed as 0.
        items(
            items = topics,
            key = { it.id ?: 0 }
        ) { topic ->
            TopicForMyNews(
                vo = topic,
                onFollowClick = { onTopicClick(topic) },
                onClick = { onTopicLongClick(topic) },
                showTopicImage = showTopicImage
            )
        }
    }
}

@Composable
fun TopicForMyNews(
    vo: TopicVO,
    onFollowClick: (TopicVO) -> Unit,
    onClick: () -> Unit,
    showTopicImage: Boolean = true
) {
    val context = LocalContext.current
    // Shared placeholder, also shown when the image fails to load
    val placeholderImage = ImageLoadingHelper.getPlaceholderImage(context)
    // A blank or whitespace-only URL becomes null, so no request is made for it and the
    // placeholder set just below is what appears.
    val safeImageUrl =
        vo.imageUrl?.takeIf { it.isNotBlank() }

    val imageRequest = ImageRequest.Builder(context).apply {
        data(safeImageUrl)
        placeholder(placeholderImage)
        error(placeholderImage)
    }.build()

    // The painter loads the image asynchronously and recomposes the Image when the placeholder is
    // replaced by the loaded bitmap.
    val painter = rememberAsyncImagePainter(imageRequest)

    // A null title is drawn as empty text, so the row keeps its height.
    val titleText = vo.title ?: ""
    val buttonText = stringResource(
        if (vo.isFollowed()) R.string.followed else R.string.follow
    )
    // A followed topic gets the outlined "followed" button and an unfollowed topic gets the filled
    // "follow" button, both from the same isFollowed check.
    val style = if (vo.isFollowed()) ButtonType.OUTLINED else ButtonType.FILLED
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = AppDimens2.getSpacing(MaterialTheme).verticalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(AppDimens().topicImageSize),
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.width(AppDimens().spacerWidth))

        // weight(1f) gives the title all width left after the image and spacer, which pushes the
        // button to the row's end.
        Text(
            text = titleText,
            modifier = Modifier.weight(1f),
            color = AppColors.getIconTint(MaterialTheme.colors),
            style = AppTypography.getBodyLarge(MaterialTheme.typography)
        )

        // The button has its own click handler, so tapping it calls onFollowClick and not the
        // row's onClick.
        HbButton(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
            text = buttonText,
            style = style,
            onClick = { onFollowClick(vo) }
        )
    }
}
