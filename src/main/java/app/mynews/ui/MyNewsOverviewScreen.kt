/*
 * Shows the signed-in user's news from followed topics: a row of topic filter chips, then articles
 * grouped under date headers, with paging as the list nears its end. MyNewsOverviewScreen reads
 * the state and loading flag from TopicsViewModel and picks among a loading screen, an error
 * screen, the content and the reports screen. It passes view-model calls down as lambdas, so the
 * lower composables hold no view model except the per-teaser one in ArticleItem.
 * MyNewsOverviewScreenContent builds the LazyColumn with FilterChipsGroup, a divider and the
 * output of emptyGroupedArticles or groupedArticles, and draws a refresh bubble on top.
 */
package app.mynews.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

import com.prirador.live.R
import com.prirador.live.data.models.content.ArticleWithDateVO
import com.prirador.live.data.models.content.SubscribeTopicVO
import com.prirador.live.util.helper.BackHandlerForScroll
import com.prirador.shared.domain.model.topic.TopicPageTeaser

import app.news.ressort.TeaserViewModel
import app.topic.TopicsScreenState
import app.topic.TopicsViewModel
import app.article.state.ArticlesViewModel
import app.metering.ui.hbFlowLayout
import app.tracking.PianoScreen
import util.shouldLoadMore
import util.ScreenUiParams
import util.rememberScreenUiParams
import theme.dateHeaderStyle
import theme.dimensions
import theme.dividerColor
import theme.primaryTextColor
import theme.topicChipBackgroundSelectedColor
import theme.topicChipBackgroundUnselectedColor
import theme.topicChipBorderColor
import theme.topicChipContentSelectedColor
import theme.topicChipContentUnselectedColor
import theme.topicChipTextStyle
import news.teaser.TeaserArticle
import ui.common.compose.HbErrorScreen
import ui.common.compose.HbLoadingScreen

/**
 * Chooses one of four screens from the topics state. Users who are not logged in always get
 * MyNewsReportsScreen, and no branch below is evaluated for them.
 */
@Composable
fun MyNewsOverviewScreen(
    viewModel: TopicsViewModel,
    searchArticlesViewModel: ArticlesViewModel,
    isLoggedIn: Boolean,
    shouldOpen: Boolean = false,
    onDiscoverTopicsClick: () -> Unit,
    onBack: () -> Unit,
) {
    val uiState by viewModel.stateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val uiLoadingState by viewModel.loadingState.collectAsStateWithLifecycle()

    // Keyed on shouldOpen, so it runs again each time the flag changes. It reports the tab
    // selection only when the flag is true.
    LaunchedEffect(shouldOpen) {
        if (shouldOpen) {
            viewModel.onTabSelected(context, PianoScreen.Reports.value)
        }
    }
    // The key Unit never changes, so the loading flag is read once, when this composable enters
    // composition. A later change of uiLoadingState does not start the initial load again.
    LaunchedEffect(Unit) {
        if (uiLoadingState) {
            viewModel.loadInitialData(context)
        }
    }
    if (!isLoggedIn) {
        MyNewsReportsScreen(onDiscoverTopicsClick)
    } else {
        when {
            // The loader is shown only while the initial load runs and either topics or articles
            // are null or empty. For example, with isInitialLoading true, 3 topics and 10
            // articles, this case is skipped and the content branch below is used.
            uiState.isInitialLoading && (uiState.followedFilterTopics.isNullOrEmpty() || uiState.articlesFromFollowedTopics.isNullOrEmpty()) -> {
                HbLoadingScreen()
            }

            // Checked before the content branch, so the error screen wins over any cached topics.
            // The retry goes through onUserTappedRefreshBubble.
            uiState.showFollowTopicsErrorScreen -> {
                HbErrorScreen({ viewModel.onUserTappedRefreshBubble(context) })
            }

            // Reached when topics exist, or while the initial load runs with both lists already
            // filled. With no topics and no initial load running, the user falls through to the
            // reports screen.
            !uiState.followedFilterTopics.isNullOrEmpty() || uiState.isInitialLoading -> {
                MyNewsOverviewScreenContent(
                    uiState = uiState,
                    isArticlesForFollowedTopicsLoading = uiState.isArticlesForFollowedTopicsLoading,
                    shouldOpen = shouldOpen,
                    onTopicToggleById = { id, title -> viewModel.toggleTopicFilter(id, title, context) },
                    onAllTopicsSelected = {
                        viewModel.clearTopicFilter(context.getString(R.string.topic_chip_all), context)
                    },
                    onFindMoreArticle = { query -> searchArticlesViewModel.loadArticle(query) },
                    onLoadMore = { viewModel.loadNextPageOfMyNews(context) },
                    onRefreshAction = { viewModel.loadInitialData(context) },
                    onDiscoverTopicsClick = onDiscoverTopicsClick,
                    onBack = onBack,
                )
            }

            else -> {
                MyNewsReportsScreen(onDiscoverTopicsClick)
            }
        }
    }
}

/**
 * Stateless list for the topics state; every user action is reported through the callbacks. The
 * list state, screen parameters and chip-expansion flag are held here and are not passed up.
 */
@Composable
fun MyNewsOverviewScreenContent(
    uiState: TopicsScreenState,
    isArticlesForFollowedTopicsLoading: Boolean,
    shouldOpen: Boolean = false,
    onTopicToggleById: (topicId: String, topicTitle: String) -> Unit,
    onAllTopicsSelected: () -> Unit,
    onFindMoreArticle: (String) -> Unit,
    onLoadMore: () -> Unit,
    onRefreshAction: () -> Unit,
    onDiscoverTopicsClick: () -> Unit,
    onBack: () -> Unit = {},
) {
    // Shared by the paging effect, BackHandlerForScroll and the LazyColumn, so all three act on
    // the same scroll position.
    val listState = rememberLazyListState()
    val uiParams = rememberScreenUiParams()
    // rememberSaveable keeps the flag across configuration changes. It starts true, which limits
    // the chips to two rows below.
    val isFilterChipExpand = rememberSaveable { mutableStateOf(true) }

    val articles = uiState.articlesFromFollowedTopics
    val isLoading = uiState.isArticlesForFollowedTopicsLoading

    // Keying on articles and isLoading restarts the collector whenever a page arrives or loading
    // flips, so the lambda reads the current uiState and loading flag. The restart also resets
    // distinctUntilChanged, so the current last visible index is checked again right away.
    LaunchedEffect(listState, articles, isLoading) {
        // Checks on every change of the last visible item whether the next page should be loaded
        snapshotFlow {
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
        }
            .filterNotNull()
            .distinctUntilChanged()
            .collect { lastVisibleItemIndex ->
                val totalItems = listState.layoutInfo.totalItemsCount
                // totalItems counts every list entry, not only teasers: the chip item, the divider
                // item and each date header are included. onLoadMore runs only when shouldLoadMore
                // returns true for these values with a threshold of 5.
                if (shouldLoadMore(
                        hasMoreItems = uiState.hasMoreArticlesForFollowedTopics,
                        totalItemsCount = totalItems,
                        lastVisibleItemIndex = lastVisibleItemIndex,
                        threshold = 5,
                        isLoading = isArticlesForFollowedTopicsLoading
                    )
                ) {
                    onLoadMore()
                }
            }
    }

    // Gets the same list state and shouldOpen flag as the rest of the screen, together with the
    // onBack callback.
    BackHandlerForScroll(listState, shouldOpen, onBack)

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Item 0 holds the chips and item 1 the divider, so the first date header is at index 2
        // and visible-item indices count these two entries.
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .padding(
                    top = MaterialTheme.dimensions.paddingMedium,
                ),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            item {
                FilterChipsGroup(
                    topicList = uiState.followedFilterTopics,
                    selectedTopicIds = uiState.selectedTopicIds,
                    isFilterChipExpand = isFilterChipExpand.value,
                    onChipExpand = { isFilterChipExpand.value = it },
                    onTopicToggleById = onTopicToggleById,
                    onAllTopicsSelected = onAllTopicsSelected,
                )
                Spacer(
                    Modifier.height(
                        MaterialTheme.dimensions.paddingLarge,
                    ),
                )
            }
            item {
                Divider(
                    modifier = Modifier.padding(
                        start = uiParams.horizontalPadding,
                        end = uiParams.horizontalPadding,
                        bottom = MaterialTheme.dimensions.paddingMedium
                    ),
                )
            }
            // A null grouped list adds nothing after the divider. An empty list adds one
            // empty-state item, and a non-empty list adds the date groups.
            uiState.groupedArticlesFromFollowedTopics?.let { groupedArticles ->
                if (groupedArticles.isEmpty())
                    emptyGroupedArticles(uiParams, onDiscoverTopicsClick)
                else
                    groupedArticles(groupedArticles, uiParams, onFindMoreArticle)
            }
        }
        // Drawn after the LazyColumn in the same Box, so it sits above the list at the top centre
        // instead of scrolling with it.
        if (uiState.showRefreshBubble) {
            refreshBubble(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 8.dp),
                action = onRefreshAction,
            )
        }
    }
}

/**
 * Adds one list item holding the reports screen, which is passed true as its second argument. On
 * tablets the item is limited to uiParams.maxWidth; on phones it gets no width limit here.
 */
fun LazyListScope.emptyGroupedArticles(
    uiParams: ScreenUiParams,
    onDiscoverTopicsClick: () -> Unit,
) {
    item {
        if (uiParams.isTablet) {
            Box(
                modifier = Modifier
                    .widthIn(max = uiParams.maxWidth)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart,
            ) {
                MyNewsReportsScreen(onDiscoverTopicsClick, true)
            }
        } else {
            MyNewsReportsScreen(onDiscoverTopicsClick, true)
        }
    }
}

/**
 * Adds one header item per group, followed by one item per teaser in that group. A group whose
 * article list is null adds only its header.
 */
fun LazyListScope.groupedArticles(
    groupedArticles: List<ArticleWithDateVO>,
    uiParams: ScreenUiParams,
    onFindMoreArticle: (String) -> Unit,
) {
    // Each ArticleWithDateVO is split into its date title and its nullable teaser list.
    groupedArticles.forEach { (dateTitle, articles) ->
        item {
            DateHeader(dateTitle, uiParams)
        }
        // itemsIndexed restarts at 0 in each group, so index and lastIndex refer to the group, not
        // to the whole list. For a group of 3 teasers, rows 0 and 1 get a plain divider and row 2
        // gets the extra spacer.
        articles?.let { rows ->
            itemsIndexed(rows) { index, teaser ->
                ArticleItem(
                    teaser = teaser,
                    index = index,
                    lastIndex = rows.lastIndex,
                    uiParams = uiParams,
                    onTeaserClick = onFindMoreArticle,
                )
            }
        }
    }
}

/**
 * Draws one teaser with its bookmark state, followed by a separator that depends on whether it is
 * the group's last row.
 */
@Composable
private fun ArticleItem(
    teaser: TopicPageTeaser,
    index: Int,
    lastIndex: Int,
    uiParams: ScreenUiParams,
    onTeaserClick: (String) -> Unit,
) {
    val context = LocalContext.current
    // key(teaser.cmsId) puts the injection in a group tied to the teaser's id, and the id is
    // passed as the injection parameter. If a different teaser lands in this slot, a view model
    // for that id is obtained.
    val teaserViewModel: TeaserViewModel = key(teaser.cmsId) {
        koinInject(
            parameters = { parametersOf(teaser.cmsId) }
        )
    }
    val isBookmarked = teaserViewModel.isBookmarked.collectAsStateWithLifecycle().value
    // The horizontal inset is the screen padding minus paddingMedium. For example, 24dp screen
    // padding with 16dp paddingMedium leaves 8dp, so the teaser sits wider than the headers and
    // dividers.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = uiParams.horizontalPadding - MaterialTheme.dimensions.paddingMedium
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // A null subtitle becomes an empty title, and the publish date is shown in the text slot.
        // Tapping the text passes the teaser's cmsId to onTeaserClick.
        TeaserArticle(
            articleId = teaser.cmsId,
            teaserTitle = teaser.subtitle ?: "",
            teaserHeadline = teaser.title,
            teaserCaption = null,
            teaserText = teaser.publishDate,
            imageUrl = teaser.imageUrl,
            isBookmarked = isBookmarked,
            scrollBack = true,
            onTextClick = { onTeaserClick(teaser.cmsId) },
            onBookmarkClick = { teaserViewModel.toggleBookmark(teaser.cmsId, context) },
            isPremium = teaserViewModel.getStagePosition(teaser),
        )
    }
    // Both branches draw the same divider. The last row of a group also gets a paddingMedium
    // spacer first, which adds space before the next date header.
    if (index < lastIndex) {
        Divider(
            modifier = Modifier.padding(
                start = uiParams.horizontalPadding, end = uiParams.horizontalPadding,
                bottom = MaterialTheme.dimensions.paddingMedium
            ),
            color = MaterialTheme.colors.dividerColor
        )
    } else {
        Spacer(modifier = Modifier.height(MaterialTheme.dimensions.paddingMedium))
        Divider(
            modifier = Modifier.padding(
                start = uiParams.horizontalPadding, end = uiParams.horizontalPadding,
                bottom = MaterialTheme.dimensions.paddingMedium
            ),
            color = MaterialTheme.colors.dividerColor
        )
    }
}

@Composable
private fun DateHeader(dateTitle: String?, uiParams: ScreenUiParams) {
    // A null title draws nothing, but its item still exists and still counts in the list's item
    // total.
    if (dateTitle == null) return
    Text(
        text = dateTitle,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = uiParams.horizontalPadding,
                end = uiParams.horizontalPadding,
                bottom = MaterialTheme.dimensions.paddingMedium,
            ),
        color = MaterialTheme.colors.primaryTextColor,
        style = MaterialTheme.typography.dateHeaderStyle
    )
}

/**
 * Lays out an "All" chip plus one chip per followed topic in a flow layout, with a toggle chip
 * below it. The toggle switches between a two-row limit and no row limit.
 */
@Composable
fun FilterChipsGroup(
    topicList: List<SubscribeTopicVO>?,
    selectedTopicIds: Set<String>,
    isFilterChipExpand: Boolean,
    onChipExpand: (Boolean) -> Unit,
    onTopicToggleById: (topicId: String, topicTitle: String) -> Unit,
    onAllTopicsSelected: () -> Unit,
) {
    val hasSelectedTopics = selectedTopicIds.isNotEmpty()
    // Plain remember, so the value is lost on recreation and stays null until hbFlowLayout reports
    // through onOverflowCount.
    var rows by remember { mutableStateOf<Int?>(null) }

    // Formatted with 0 while rows is still null.
    val showMoreChipText = stringResource(R.string.my_news_show_more, rows ?: 0)
    val showLessChipText = stringResource(R.string.my_news_show_less)

    Column(
        modifier = Modifier.padding(
            horizontal = MaterialTheme.dimensions.paddingMedium
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // While isFilterChipExpand is true, at most 2 rows are laid out; when it is false, maxRows
        // is null and no limit is passed.
        hbFlowLayout(
            modifier = Modifier.fillMaxWidth(),
            maxRows = if (isFilterChipExpand) 2 else null,
            onOverflowCount = { calculatedRows -> rows = calculatedRows },
            horizontalSpacing = MaterialTheme.dimensions.paddingSmall,
            verticalSpacing = MaterialTheme.dimensions.paddingSmall,
        ) {
            // The "All" chip is selected exactly when no topic id is selected, and it always comes
            // first in the flow.
            TopicChip(
                label = stringResource(R.string.topic_chip_all),
                selected = !hasSelectedTopics,
                onClick = onAllTopicsSelected
            )
            // A null topic list leaves the "All" chip as the only chip. Each chip reports both its
            // id and its title on toggle.
            topicList?.forEach { topic ->
                TopicChip(
                    label = topic.title,
                    selected = selectedTopicIds.contains(topic.topicId),
                    onClick = { onTopicToggleById(topic.topicId, topic.title) }
                )
            }
        }
        // Shown once an overflow value has been reported, or whenever the limit is off, so the
        // user can always collapse the list again after expanding it.
        if (rows != null || !isFilterChipExpand) {
            Spacer(Modifier.height(MaterialTheme.dimensions.paddingSmall))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A true flag shows the "show more" text with the reported count; a false flag
                // shows "show less". Tapping the chip sends the flipped flag to the parent.
                TopicChip(
                    label = if (!isFilterChipExpand) showLessChipText else showMoreChipText,
                    onClick = { onChipExpand(!isFilterChipExpand) }
                )
            }
        }
    }
}

/**
 * A clickable chip whose background and content colours follow selected. The border width and
 * colour are the same in both states. The clickable Surface overload needs the
 * ExperimentalMaterialApi opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TopicChip(
    label: String,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = Modifier.height(MaterialTheme.dimensions.chipHeight),
        shape = RoundedCornerShape(MaterialTheme.dimensions.cornerRadius),
        color = if (selected) MaterialTheme.colors.topicChipBackgroundSelectedColor else MaterialTheme.colors.topicChipBackgroundUnselectedColor,
        contentColor = if (selected) MaterialTheme.colors.topicChipContentSelectedColor else MaterialTheme.colors.topicChipContentUnselectedColor,
        border = BorderStroke(MaterialTheme.dimensions.borderWidth, MaterialTheme.colors.topicChipBorderColor),
    ) {
        Box(
            modifier = Modifier.padding(
                horizontal = MaterialTheme.dimensions.chipPaddingHorizontal, vertical = MaterialTheme.dimensions.paddingSmall,
            ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.topicChipTextStyle,
            )
        }
    }
}
