package app.topic.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.topic2.LoadState
import app.topic2.TopicScreenState
import app.topic2.TopicsViewModel
import com.prirador.shared.domain.model.topic.TopicPage
import com.prirador.shared.domain.model.topic.TopicPageTeaser
import ui.common.compose.HbLoadingScreen

@Composable
fun TopicScreenContent(
    page: TopicPage?,
    list: List<TopicPageTeaser?>,
    isRefreshing: Boolean,
    listState: LazyListState,
    status: LoadState,
    showLoginPrompt: Boolean,
    onLoginClick: () -> Unit,
    onRegisterClick: () -> Unit,
    onSearchClick: () -> Unit,
    onBackClick: () -> Unit,
    onTopicClick: (String) -> Unit,
    onRetryClick: () -> Unit,
    onRefresh: (Boolean) -> Unit,
    onItemClick: (TopicPageTeaser) -> Unit,
    onHeaderClick: () -> Unit
) {
    val context = LocalContext.current

    // safeDrawingPadding keeps the scaffold clear of system bars and cutouts. The scaffold's inner
    // padding goes to the list as contentPadding, so items can still scroll through that area.
    Scaffold(modifier = Modifier.fillMaxSize().safeDrawingPadding(), bottomBar = {
    }) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = paddingValues
        ) {
        }
    }
}

/**
 * Shows the full-screen loader only while there is no page yet and loading is in progress. Once a
 * page exists, later loads keep the content on screen.
 */
@Composable
fun TopicScreen(state: TopicScreenState, viewModel: TopicsViewModel, onTopicClick: (String) -> Unit) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // The derived state is rebuilt whenever state changes. It is true once the list has scrolled
    // past its first item. Readers recompose only when that boolean flips, not on every index
    // change.
    val showProfileAvatar by remember(state) {
        derivedStateOf { listState.firstVisibleItemIndex > 0 }
    }

    LaunchedEffect(key1 = showProfileAvatar) {
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        when {
            state.page == null && state.status == LoadState.LOADING -> {
                HbLoadingScreen()
            }
            else -> {
                TopicScreenContent(
                    page = state.page,
                    list = state.teasers,
                    isRefreshing = state.isIntroExpanded,
                    listState = listState,
                    status = state.status,
                    showLoginPrompt = state.isFollowed,
                    onLoginClick = {
                    },
                    onRegisterClick = viewModel::toggleIntroText,
                    onSearchClick = {
                    },
                    onBackClick = {
                    },
                    onTopicClick = { onTopicClick(it) },
                    onRetryClick = {
                    },
                    onRefresh = {},
                    onItemClick = {},
                    onHeaderClick = {
                    }
                )
            }
        }
    }
}
