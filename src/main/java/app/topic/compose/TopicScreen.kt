/*
 * Renders a topic page. TopicScreen holds the scroll state and an intro-expanded flag, and asks
 * the view model for more teasers when the list end comes into view. While the first page is still
 * loading it shows a loading screen; otherwise it shows TopicScreenContent. TopicScreenContent
 * lays out a Scaffold with a LazyColumn: an intro header when a page exists, followed by the
 * teaser rows. Header and teaser callbacks travel back up and become TopicAction values passed to
 * onAction.
 */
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.topic.ListModel
import app.topic.TopicAction
import app.topic.TopicViewModel
import com.prirador.shared.domain.model.topic.TopicPage
import com.prirador.shared.domain.model.topic.TopicPageTeaser
import ui.common.compose.HbLoadingScreen
import ui.topic.compose.TopicPageIntro

@Composable
fun TopicScreenContent(
    page: TopicPage?,
    list: List<TopicPageTeaser?>,
    isRefreshing: Boolean,
    listState: LazyListState,
    status: ListModel.ListItemModel,
    showLoginPrompt: Boolean,
    onLoginClick: () -> Unit,
    onRegisterClick: () -> Unit,
    onSearchClick: (String) -> Unit,
    onBackClick: (String) -> Unit,
    onTopicClick: (String) -> Unit,
    onRetryClick: () -> Unit,
    onRefresh: (Boolean) -> Unit,
    onItemClick: (TopicPageTeaser) -> Unit,
    onHeaderClick: () -> Unit
) {
    val context = LocalContext.current

    // Safe-drawing padding keeps content clear of system bars. The Scaffold's own padding is
    // applied as the list's content padding, so the list can still scroll under it.
    Scaffold(modifier = Modifier.fillMaxSize().safeDrawingPadding(), bottomBar = {
    }) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = paddingValues
        ) {
            // The header is added only when a page exists. Teasers still render without it.
            if (page != null) {
                item {
                    // isDescriptionExpandable receives isRefreshing, which TopicScreen fills with
                    // its intro-expanded flag. onClickDescription receives onRegisterClick, which
                    // toggles that flag, and isFollowed receives showLoginPrompt, which carries
                    // state.isFollowed.
                    TopicPageIntro(
                        title = page.title,
                        url = page.imageUrl,
                        description = page.teaserText,
                        isDescriptionExpandable = isRefreshing,
                        isFollowed = showLoginPrompt,
                        onClickDescription = onRegisterClick,
                        onClickLink = onSearchClick,
                        onTapLink = onTopicClick,
                        onDismissLink = onBackClick,
                        onFollowClick = onHeaderClick,
                    )
                }
            }
            // Null teasers are removed before rendering. A click maps the cmsId back to the first
            // teaser in the unfiltered list with that id, so duplicate ids resolve to the first
            // one, and an unmatched id calls nothing.
            topicTeaserItems(list.filterNotNull(), {}, { cmsId -> list.firstOrNull { it?.cmsId == cmsId }?.let(onItemClick) }, context)
        }
    }
}

@Composable
fun TopicScreen(topicState: ListModel, viewModel: TopicViewModel, onAction: (TopicAction) -> Unit) {
    val state = topicState
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // The expanded flag survives recomposition through remember but is not saved across
    // configuration changes.
    var isIntroExpanded by remember { mutableStateOf(false) }
    // Reaching the last teaser asks the view model for the next page.
    LaunchedEffect(listState, state.items.size) {
        // Keying the effect on the item count restarts the flow after each page arrives, so the
        // position is checked again against the new total. totalItemsCount includes the intro
        // header: with a header and 10 teasers it is 11, so loading starts once index 10 is the
        // last visible one and hasMore is true.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }.filterNotNull().distinctUntilChanged()
            .collect { if (state.hasMore && it >= listState.layoutInfo.totalItemsCount - 1) viewModel.loadNextPage(context) }
    }
    // This becomes true once the first list item has scrolled out of view. It is rebuilt whenever
    // state changes.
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
            // The loading screen appears only before any page exists. Loading while a page is
            // already shown keeps the content visible, and every other state falls through to the
            // content.
            state.topicPage == null && state.loadState == ListModel.ListItemModel.LOADING -> {
                HbLoadingScreen()
            }
            else -> {
                // Intro link callbacks become actions: onSearchClick opens an article, onBackClick
                // opens a URL, and onTopicClick opens a topic. onHeaderClick sends Follow with the
                // page title only when the page has a topicId.
                TopicScreenContent(
                    page = state.topicPage,
                    list = state.items,
                    isRefreshing = isIntroExpanded,
                    listState = listState,
                    status = state.loadState,
                    showLoginPrompt = state.isFollowed,
                    onLoginClick = {
                    },
                    onRegisterClick = { isIntroExpanded = !isIntroExpanded },
                    onSearchClick = { onAction(TopicAction.OpenArticle(it)) },
                    onBackClick = { onAction(TopicAction.OpenUrl(it)) },
                    onTopicClick = { onAction(TopicAction.OpenTopic(it)) },
                    onRetryClick = {
                    },
                    onRefresh = {},
                    onItemClick = { onAction(TopicAction.OpenArticle(it.cmsId)) },
                    onHeaderClick = {
                        state.topicPage?.topicId?.let { onAction(TopicAction.Follow(state.topicPage.title, it)) }
                    }
                )
            }
        }
    }
}
