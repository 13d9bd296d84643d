/*
 * Renders a topic-filtered news feed screen. MyNewsOverviewScreen collects the view model's state
 * flows and starts the topic-loading effects. It then shows exactly one of four states: reports
 * prompt, loading, error or content. MyNewsOverviewScreenContent builds a lazy list with a chip
 * group followed by article rows. It asks for more articles as the user scrolls near the end and
 * overlays a refresh bubble when newer articles exist. Chip and article clicks go back up as
 * callbacks to the view models, and each article row obtains its own bookmark view model keyed by
 * its teaser.
 */
package mynews.ui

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
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.article.detail.ArticleLinkViewModel
import news.ressort.BookmarkViewModel
import com.prirador.live.R
import com.prirador.live.util.helper.BackHandlerForScroll
import com.prirador.shared.domain.model.topic.TopicPageTeaser
import ui.common.compose.HbErrorScreen
import ui.common.compose.HbLoadingScreen
import flowlayout.FilterChipsRow
import kotlinx.coroutines.flow.distinctUntilChanged
import app.topic2.MyNewsViewModel
import app.topic2.TopicsScreenState
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import model.ScreenUiParams
import util.rememberScreenUiParams
import app.bookmark.TeaserArticle
import app.theme.AppColors
import app.theme.AppDimens
import theme.DrukMediumFamily
import theme.dimens

@Composable
fun MyNewsOverviewScreen(
    viewModel: MyNewsViewModel,
    articleLinkViewModel: ArticleLinkViewModel,
    isActive: Boolean,
    showAll: Boolean,
    onOpenTopicSelection: () -> Unit,
    onBack: () -> Unit
) {
    // Collection follows the lifecycle, so the state stops updating while the screen is below the
    // started state.
    val ui by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val refreshTopics by viewModel.topicRefreshState.collectAsStateWithLifecycle()

    // Keyed on showAll, so this reruns on every change of the flag, but it only loads when the
    // flag is true; switching back to false triggers nothing here.
    LaunchedEffect(showAll) {
        if (showAll) viewModel.loadAllTopics(context)
    }
    // Keyed on Unit, so this runs once per entry into composition and reads refreshTopics only at
    // that moment; later emissions of the flow do not retrigger it.
    LaunchedEffect(Unit) {
        if (refreshTopics) viewModel.refreshTopics(context)
    }

    // The effects above are already launched before this early return, so loading still happens
    // while the inactive prompt is shown.
    if (!isActive) {
        MyNewsReportsScreen(onOpenTopicSelection)
        return
    }

    // The spinner appears only while articles or topics are still missing; if both are present, a
    // reload keeps the existing content visible.
    if (ui.isLoading && (ui.articles.isNullOrEmpty() || ui.topics.isNullOrEmpty())) {
        HbLoadingScreen()
        return
    }

    // This check follows the loading check, so a loading state with missing data shows the spinner
    // even when isError is set.
    if (ui.isError) {
        HbErrorScreen(
            0,
            reloadAction = { viewModel.loadAllTopics(context) }
        )
        return
    }

    // An empty article list with loading finished falls back to the same prompt used for the
    // inactive case.
    if (ui.articles.isNullOrEmpty() && !ui.isLoading) {
        MyNewsReportsScreen(onOpenTopicSelection)
        return
    }

    MyNewsOverviewScreenContent(
        ui = ui,
        canLoadMore = ui.canLoadMore,
        showAll = showAll,
        onTopicClick = { topic, selected -> viewModel.toggleTopic(context, topic, selected) },
        onShowMoreTopics = { viewModel.toggleShowAll(context) },
        onArticleClick = { teaser -> articleLinkViewModel.openArticle(teaser) },
        onLoadMoreNeed = { viewModel.loadMoreArticles(context) },
        forceFullRefresh = { viewModel.forceFullRefresh(context) },
        onEditTopics = onOpenTopicSelection,
        onBack = onBack
    )
}

@Composable
fun MyNewsOverviewScreenContent(
    ui: TopicsScreenState,
    canLoadMore: Boolean,
    showAll: Boolean,
    onTopicClick: (Any, Boolean) -> Unit,
    onShowMoreTopics: () -> Unit,
    onArticleClick: (TopicPageTeaser) -> Unit,
    onLoadMoreNeed: () -> Unit,
    forceFullRefresh: () -> Unit,
    onEditTopics: () -> Unit,
    onBack: () -> Unit
) {
    val listState = rememberLazyListState()
    val params = rememberScreenUiParams()
    // Saveable, so the expanded or collapsed chip state survives configuration changes and process
    // recreation.
    val chipsExpanded = rememberSaveable { mutableStateOf(false) }

    val topics = ui.topics
    val showRefresh = ui.canLoadMore

    // Keys include showRefresh, which equals canLoadMore when called from MyNewsOverviewScreen, so
    // the collector restarts and sees the current canLoadMore value captured by the lambda.
    LaunchedEffect(listState, topics, showRefresh) {
        snapshotFlow {
            // An empty viewport yields index 0, and the visibleItemsInfo check below then blocks a
            // load.
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
        }
        .distinctUntilChanged()
        .collect { lastVisibleIndex ->
            val visibleItemsInfo = listState.layoutInfo.visibleItemsInfo
            val totalItemsCount = listState.layoutInfo.totalItemsCount
            // The count includes the chip row and any prompt item. For example, with 30 items a
            // load is requested once the last visible index reaches 25, and again each time the
            // index moves within that range.
            if (visibleItemsInfo.isNotEmpty() && lastVisibleIndex >= totalItemsCount - 5 && canLoadMore) {
                onLoadMoreNeed()
            }
        }
    }

    BackHandlerForScroll(listState, showAll, onBack)

    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxHeight()
                .padding(top = MaterialTheme.dimens.mediumSpacing)
        ) {
            // Item 0 is always the chip group. Its selected flag means collapsed, which is the
            // inverse of chipsExpanded, and onToggle receives the new collapsed value.
            item {
                FilterChipsGroup(
                    list = ui.topics.orEmpty(),
                    set = ui.selectedTopics,
                    selected = !chipsExpanded.value,
                    onToggle = { collapsed -> chipsExpanded.value = !collapsed },
                    onSelect = onTopicClick,
                    onShowMore = onShowMoreTopics
                )
            }
            // With no topic selected, the prompt is inserted between the chips and any articles,
            // which are still listed.
            if (ui.selectedTopics.isEmpty()) {
                item { MyNewsReportsScreen(onEditTopics) }
            }
            val articles = ui.articles.orEmpty().toList()
            // lastIndex is passed as itemCount, which lets ArticleItem recognise the final row.
            itemsIndexed(articles) { index, teaser ->
                ArticleItem(teaser, index, articles.lastIndex, params, onArticleClick)
            }
        }
        // Drawn after the list inside the Box, so the bubble overlays the list at the top centre.
        if (ui.hasNewArticles) {
            RefreshBubble(
                onClick = forceFullRefresh,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 8.dp)
            )
        }
    }
}

/**
 * Background and text colours depend on both selection and theme, while the border colour depends
 * only on whether the theme is light. The opt-in covers the clickable Surface overload that takes
 * onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TopicChip(
    text: String,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    val colors = MaterialTheme.colors
    val backgroundColor = when {
        selected -> if (colors.isLight) AppColors.selectedChipBackgroundLight else AppColors.contentOnDark
        else -> colors.background
    }
    val textColor = when {
        selected -> if (colors.isLight) AppColors.selectedChipContentLight else AppColors.selectedChipContentDark
        else -> if (colors.isLight) AppColors.contentOnLight else AppColors.contentOnDark
    }
    val borderColor = when {
        colors.isLight -> AppColors.contentOnLight
        else -> AppColors.chipBorderDark
    }
    // AppDimens() is constructed afresh for each dimension read here.
    Surface(
        shape = RoundedCornerShape(AppDimens().cornerRadius),
        color = backgroundColor,
        contentColor = textColor,
        border = BorderStroke(width = AppDimens().borderWidth, color = borderColor),
        modifier = Modifier.height(AppDimens().chipHeight),
        onClick = onClick
    ) {
        Text(
            text = text
        )
    }
}

@Composable
fun ArticleItem(
    teaser: TopicPageTeaser,
    index: Int,
    itemCount: Int,
    params: ScreenUiParams,
    onArticleClick: (TopicPageTeaser) -> Unit
) {
    val context = LocalContext.current
    // key(teaser) makes a changed teaser get a freshly injected view model, and the teaser is
    // handed to the Koin definition as a parameter.
    val bookmarkViewModel: BookmarkViewModel = key(teaser) { koinInject(parameters = { parametersOf(teaser) }) }
    val isBookmarked by bookmarkViewModel.bookmarkedFlow.collectAsStateWithLifecycle()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = params.horizontalPadding - MaterialTheme.dimens.mediumSpacing)
    ) {
        // Arguments are positional. A missing subtitle becomes an empty string, and the two
        // lambdas route the click and the bookmark toggle.
        TeaserArticle(
            teaser.cmsId,
            teaser.subtitle ?: "",
            teaser.title,
            null,
            teaser.publishDate,
            teaser.imageUrl,
            isBookmarked,
            true,
            { onArticleClick(teaser) },
            {
                bookmarkViewModel.toggleBookmark(context, teaser.cmsId, teaser.title)
            },
            bookmarkViewModel.teaserMapper.map(teaser)
        )
    }

    // itemCount is the last index, so every row but the last takes this branch. For example, with
    // 3 articles, rows 0 and 1 get only a divider, and row 2 gets a spacer before its divider.
    if (index < itemCount) {
        Divider(
            color = AppColors.getDividerColor(MaterialTheme.colors),
            modifier = Modifier.padding(
                start = params.horizontalPadding,
                end = params.horizontalPadding,
                bottom = AppDimens().mediumSpacing
            )
        )
    } else {
        Spacer(modifier = Modifier.height(AppDimens().mediumSpacing))
        Divider(
            color = AppColors.getDividerColor(MaterialTheme.colors),
            modifier = Modifier.padding(
                start = params.horizontalPadding,
                end = params.horizontalPadding,
                bottom = AppDimens().mediumSpacing
            )
        )
    }
}

@Composable
fun DateHeader(dateText: String?, params: ScreenUiParams) {
    // A null date renders nothing.
    dateText?.let {
        Text(
            text = it,
            color = AppColors.getIconTint(MaterialTheme.colors),
            style = TextStyle(
                fontSize = 26.sp, fontFamily = DrukMediumFamily, hyphens = Hyphens.Auto
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = params.horizontalPadding,
                    end = params.horizontalPadding,
                    bottom = AppDimens().mediumSpacing
                )
        )
    }
}

@Composable
fun FilterChipsGroup(
    list: List<Any>,
    set: Set<Any>,
    selected: Boolean,
    onToggle: (Boolean) -> Unit,
    onSelect: (Any, Boolean) -> Unit,
    onShowMore: () -> Unit
) {
    val hasSelection = set.isNotEmpty()

    // Number of chips hidden by the row while it is limited to two lines
    val totalUnseen = remember { mutableStateOf<Int?>(null) }
    // Before the row reports a count, the label is formatted with 0.
    val showMore = stringResource(R.string.my_news_show_more, totalUnseen.value ?: 0)
    val showLess = stringResource(R.string.my_news_show_less)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(horizontal = MaterialTheme.dimens.mediumSpacing)
    ) {
        // Passes 2 as the line limit when collapsed and null when expanded. The callback stores
        // whatever count the row reports into totalUnseen.
        FilterChipsRow(
            Modifier.fillMaxWidth(),
            if (selected) 2 else null,
            { totalUnseen.value = it },
            AppDimens().smallSpacing,
            AppDimens().smallSpacing
        ) {
            // The "+" chip leads the row only when at least one topic is selected, and it triggers
            // onShowMore rather than a selection.
            if (hasSelection) {
                TopicChip(text = "+", onClick = onShowMore)
            }
            // Selection is tested by set membership, and a click reports the inverted state, so a
            // selected topic asks to be deselected.
            list.forEach { topic ->
                val isSelected = topic in set
                TopicChip(
                    text = topic.toString(),
                    selected = isSelected,
                    onClick = { onSelect(topic, !isSelected) }
                )
            }
        }
        // The toggle chip appears once the row has reported a count, or whenever the group is
        // expanded so that it can be collapsed again.
        if (totalUnseen.value != null || !selected) {
            Spacer(modifier = Modifier.height(AppDimens().smallSpacing))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth()
            ) {
                // When collapsed, selected is true, so onToggle(false) sets chipsExpanded to true
                // and the label switches to showLess.
                TopicChip(
                    text = if (!selected) showLess else showMore,
                    onClick = { onToggle(!selected) }
                )
            }
        }
    }
}
