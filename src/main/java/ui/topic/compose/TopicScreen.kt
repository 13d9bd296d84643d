package ui.topic.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.topic.ListModel
import app.topic.TopicAction
import app.topic.TopicViewModel
import app.topic.compose.topicTeaserItems
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * The topic page as TopicFragment shows it: the topic's intro with its follow button, then its
 * teasers. Reaching the last teaser asks the view model for the next page.
 */
@Composable
fun TopicScreen(topicState: ListModel, viewModel: TopicViewModel, onAction: (TopicAction) -> Unit) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    var isIntroExpanded by remember { mutableStateOf(false) }
    val page = topicState.topicPage

    LaunchedEffect(listState, topicState.items.size) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .filterNotNull()
            .distinctUntilChanged()
            .collect { lastVisible ->
                if (topicState.hasMore && lastVisible >= listState.layoutInfo.totalItemsCount - 1) {
                    viewModel.loadNextPage(context)
                }
            }
    }

    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
        if (page != null) {
            item {
                TopicPageIntro(
                    title = page.title,
                    url = page.imageUrl,
                    description = page.teaserText,
                    isDescriptionExpandable = isIntroExpanded,
                    isFollowed = topicState.isFollowed,
                    onClickDescription = { isIntroExpanded = !isIntroExpanded },
                    onClickLink = { onAction(TopicAction.OpenArticle(it)) },
                    onTapLink = { onAction(TopicAction.OpenTopic(it)) },
                    onDismissLink = { onAction(TopicAction.OpenUrl(it)) },
                    onFollowClick = { page.topicId?.let { onAction(TopicAction.Follow(page.title, it)) } },
                )
            }
        }
        topicTeaserItems(
            items = topicState.items,
            onTeaserClick = {},
            onClick = { onAction(TopicAction.OpenArticle(it)) },
            context = context,
        )
    }
}
