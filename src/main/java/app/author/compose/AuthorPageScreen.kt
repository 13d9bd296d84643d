/*
 * Renders an author page from an AuthorPageViewModel. The author value object, the intro-expanded
 * flag and a page UI state are collected as Compose State at the top and read further down, so a
 * change in any of them triggers recomposition. The composables form one chain, from
 * AuthorPageScreen through pageContent, pageScaffold, pageBody and pageListContent to
 * buildListItems, passing plain values and callbacks down instead of view models. pageBody chooses
 * an error screen, a loading screen or a pull-to-refresh list from the UI state, and the
 * scaffold's bottom bar stacks an embedded audio player view above a back app bar. On every resume
 * the view model's onResume is called with the current context.
 */
package app.author.compose

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.prirador.live.data.models.content.AuthorPageVO
import com.prirador.live.data.models.content.SocialMediaType
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.ui.audio.AudioPlayerView
import app.author.presentation.AuthorPageViewModel
import app.author.presentation.AuthorPageViewModel.AuthorPageUiState
import app.article.state.ArticlesViewModel
import audioplayer.AudioPlayerViewModel
import app.news.ressort.TeaserViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import theme.dimensions
import theme.dividerColor
import ui.common.compose.HbAndroidView
import ui.common.compose.HbBottomAppBar
import ui.common.compose.HbErrorScreen
import ui.common.compose.HbSnackbarContainer
import ui.common.compose.HbLoadingScreen
import ui.common.compose.ObserveLifecycle
import app.ui.components.HMGPullToRefreshContainer
import news.teaser.TeaserArticle

/**
 * Author page: an intro block for the author followed by the author's teaser
 * articles, with an audio player and app bar at the bottom.
 */
@Composable
fun AuthorPageScreen(
    viewModel: AuthorPageViewModel,
    articlesViewModel: ArticlesViewModel,
    playerViewModel: AudioPlayerViewModel,
    onLink: (String) -> Unit,
    onNavigate: (String) -> Unit,
    onSocial: (String, SocialMediaType) -> Unit,
) {
    val context = LocalContext.current
    // Remembered so the same host instance survives recompositions and the container keeps showing
    // whatever snackbar is queued on it.
    val snackbarHostState = remember { SnackbarHostState() }
    val voState = viewModel.authorPageVO.collectAsState()
    val flagState = viewModel.isIntroDescriptionExpand.collectAsState()
    // Created at this top level rather than inside the list, so the scroll position is kept while
    // pageBody swaps the list out for the loading or error screen and back.
    val listState = rememberLazyListState()
    val uiStateState = viewModel.uiState.collectAsState()
    // Only ON_RESUME is acted on. Every other lifecycle event passed to this callback is ignored.
    ObserveLifecycle { event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            viewModel.onResume(context)
        }
    }
    HbSnackbarContainer(snackbarHostState = snackbarHostState) {
        // Receives the State holders themselves rather than their values, so the reads happen
        // inside pageContent and it is that scope which recomposes when they change.
        pageContent(
            viewModel = viewModel,
            playerViewModel = playerViewModel,
            listState = listState,
            context = context,
            articlesViewModel = articlesViewModel,
            onLink = onLink,
            onNavigate = onNavigate,
            onSocial = onSocial,
            voState = voState,
            flagState = flagState,
            uiStateState = uiStateState,
        )
    }
}

@Composable
private fun pageContent(
    viewModel: AuthorPageViewModel,
    playerViewModel: AudioPlayerViewModel,
    listState: LazyListState,
    context: Context,
    articlesViewModel: ArticlesViewModel,
    onLink: (String) -> Unit,
    onNavigate: (String) -> Unit,
    onSocial: (String, SocialMediaType) -> Unit,
    voState: State<AuthorPageVO?>,
    flagState: State<Boolean>,
    uiStateState: State<AuthorPageUiState>,
): Unit {
    // Reading State.value here subscribes pageContent to the author object, so a new value from
    // the view model recomposes the whole page below.
    val vo = unwrapVo(voState)
    // Falls back to an empty list when either the author object or its teaser list is null, so the
    // list then shows only the spacer and the intro.
    val articles = unwrapVo(voState)?.teaser ?: emptyList()
    pageScaffold(
        vo = vo,
        articles = articles,
        isIntroExpanded = readFlag(flagState),
        listState = listState,
        uiState = unboxPageState(uiStateState),
        onClose = viewModel::close,
        onToggleIntro = viewModel::toggleIntroDescription,
        onRefresh = viewModel::refresh,
        onLoadData = { loadData(viewModel, context) },
        onArticleClick = { target -> navigate(articlesViewModel, target) },
        onLoad = playerViewModel::updateState,
        onLink = onLink,
        onNavigate = onNavigate,
        onSocial = onSocial,
    )
}

@Composable
private fun pageScaffold(
    vo: AuthorPageVO?,
    articles: List<TeaserArticleVO>,
    isIntroExpanded: Boolean,
    listState: LazyListState,
    uiState: AuthorPageUiState,
    onClose: () -> Unit,
    onToggleIntro: () -> Unit,
    onRefresh: () -> Unit,
    onLoadData: () -> Unit,
    onArticleClick: (String) -> Unit,
    onLoad: () -> Unit,
    onLink: (String) -> Unit,
    onNavigate: (String) -> Unit,
    onSocial: (String, SocialMediaType) -> Unit,
): Unit {
    // Read again from the composition local instead of being passed in. It is forwarded to the
    // list rows for bookmark toggling.
    val context = LocalContext.current
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding(),
        bottomBar = { columnHeader(onClose = onClose, onLoad = onLoad) },
    ) { values ->
        pageBody(
            uiState = uiState,
            onRefresh = onRefresh,
            listState = listState,
            vo = vo,
            isIntroExpanded = isIntroExpanded,
            onToggleIntro = onToggleIntro,
            onArticleClick = onArticleClick,
            onLink = onLink,
            onNavigate = onNavigate,
            onSocial = onSocial,
            articles = articles,
            onLoadData = onLoadData,
            context = context,
            values = values,
        )
    }
}

/**
 * Waits for pageScaffold to supply the scaffold's inner padding as values and applies it to the
 * list, so rows are not drawn under the bottom bar.
 */
@Composable
private fun pageBody(
    uiState: AuthorPageUiState,
    onRefresh: () -> Unit,
    listState: LazyListState,
    vo: AuthorPageVO?,
    isIntroExpanded: Boolean,
    onToggleIntro: () -> Unit,
    onArticleClick: (String) -> Unit,
    onLink: (String) -> Unit,
    onNavigate: (String) -> Unit,
    onSocial: (String, SocialMediaType) -> Unit,
    articles: List<TeaserArticleVO>,
    onLoadData: () -> Unit,
    context: Context,
    values: PaddingValues,
) {
    // ERROR and LOADING replace the list entirely. Every other state, REFRESHING included, shows
    // the list inside the pull-to-refresh container.
    when (uiState) {
        AuthorPageUiState.ERROR ->
            HbErrorScreen(onRetry = { onRefresh() })
        AuthorPageUiState.LOADING ->
            HbLoadingScreen()
        else -> {
            HMGPullToRefreshContainer(
                refreshing = uiState == AuthorPageUiState.REFRESHING,
                onRefresh = onRefresh,
            ) {
                pageListContent(
                    values = values,
                    listState = listState,
                    vo = vo,
                    isIntroExpanded = isIntroExpanded,
                    onToggleIntro = onToggleIntro,
                    onArticleClick = onArticleClick,
                    onLink = onLink,
                    onNavigate = onNavigate,
                    onSocial = onSocial,
                    articles = articles,
                    onLoadData = onLoadData,
                    context = context,
                )
            }
        }
    }
}

@Composable
private fun pageListContent(
    values: PaddingValues,
    listState: LazyListState,
    vo: AuthorPageVO?,
    isIntroExpanded: Boolean,
    onToggleIntro: () -> Unit,
    onArticleClick: (String) -> Unit,
    onLink: (String) -> Unit,
    onNavigate: (String) -> Unit,
    onSocial: (String, SocialMediaType) -> Unit,
    articles: List<TeaserArticleVO>,
    onLoadData: () -> Unit,
    context: Context,
) {
    LazyColumn(
        modifier = Modifier
            .padding(values)
            .fillMaxSize(),
        state = listState,
    ) {
        buildListItems(
            articles = articles,
            vo = vo,
            isIntroExpanded = isIntroExpanded,
            onToggleIntro = onToggleIntro,
            onArticleClick = onArticleClick,
            onLink = onLink,
            onNavigate = onNavigate,
            onSocial = onSocial,
            onLoadData = onLoadData,
            context = context,
        )
    }
}

private fun LazyListScope.buildListItems(
    articles: List<TeaserArticleVO>,
    vo: AuthorPageVO?,
    isIntroExpanded: Boolean,
    onToggleIntro: () -> Unit,
    onArticleClick: (String) -> Unit,
    onLink: (String) -> Unit,
    onNavigate: (String) -> Unit,
    onSocial: (String, SocialMediaType) -> Unit,
    onLoadData: () -> Unit,
    context: Context,
) {
    // A zero-size first item, so the intro sits at list index 1 and the articles start at index 2.
    item { Spacer(modifier = Modifier.size(0.dp)) }
    item {
        headerItem(
            vo = vo,
            isIntroExpanded = isIntroExpanded,
            onToggleIntro = onToggleIntro,
            onArticleClick = onArticleClick,
            onLink = onLink,
            onNavigate = onNavigate,
            onSocial = onSocial,
        )
    }
    // No key is given, so rows are identified by position, and inserting or removing an article
    // shifts the identity of every row after it.
    items(items = articles) { article ->
        TeaserListItem(
            article = article,
            onLoadData = onLoadData,
            onArticleClick = onArticleClick,
            context = context,
        )
    }
}

@Composable
private fun headerItem(
    vo: AuthorPageVO?,
    isIntroExpanded: Boolean,
    onToggleIntro: () -> Unit,
    onArticleClick: (String) -> Unit,
    onLink: (String) -> Unit,
    onNavigate: (String) -> Unit,
    onSocial: (String, SocialMediaType) -> Unit,
) {
    // Arguments are passed by position. A null author object yields an empty title and null for
    // every other field, so the intro still composes while data is missing.
    authorPageIntro(
        vo?.title.orEmpty(),
        vo?.imageUrl,
        vo?.jobTitle,
        vo?.teaserText,
        vo?.socialMediaLinks,
        isIntroExpanded,
        Modifier.padding(top = MaterialTheme.dimensions.dim20),
        onToggleIntro,
        onArticleClick,
        onLink,
        onNavigate,
        { link, type -> onSocial(link.orEmpty(), type) },
    )
}

@Composable
private fun TeaserListItem(
    article: TeaserArticleVO,
    onLoadData: () -> Unit,
    onArticleClick: (String) -> Unit,
    context: Context,
) {
    // Resolves a TeaserViewModel from Koin with the article's cmsId as its parameter, so each row
    // gets bookmark state for its own article.
    val teaserViewModel = koinInject<TeaserViewModel> { parametersOf(article.cmsId) }
    // Collected with lifecycle awareness, so the bookmark icon only follows the flow while the
    // lifecycle is active.
    val isBookmarkedState = teaserViewModel.isBookmarked.collectAsStateWithLifecycle()

    TeaserArticle(
        articleId = article.cmsId,
        teaserTitle = article.subtitle,
        teaserHeadline = article.title,
        teaserCaption = article.teaserText,
        teaserText = article.publishDate,
        imageUrl = article.imageUrl,
        isBookmarked = isFlagSet(isBookmarkedState),
        onTextClick = { articleId ->
            onLoadData()
            onArticleClick(articleId)
        },
        onBookmarkClick = { articleId -> teaserViewModel.toggleBookmark(articleId, context) },
        isPremium = teaserViewModel.getStagePosition(article),
    )
    // Drawn after every teaser, including the last one in the list.
    Divider(
        modifier = Modifier.padding(MaterialTheme.dimensions.dim20),
        color = MaterialTheme.colors.dividerColor,
    )
}

@Composable
private fun columnHeader(
    onClose: () -> Unit,
    onLoad: () -> Unit,
) {
    // The column stacks the audio player view above the app bar at the bottom of the scaffold.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The player refreshes its state whenever the view is updated.
        HbAndroidView(
            { context -> createAudioPlayer(context) },
            Modifier.fillMaxWidth(),
            { onLoad() },
        )
        // Back goes straight to the view model's close callback.
        HbBottomAppBar(onBackClick = onClose)
    }
}

/**
 * Only valid inside composition, since reading State.value there is what registers the caller for
 * recomposition.
 */
private fun unwrapVo(state: State<AuthorPageVO?>): AuthorPageVO? {
    return state.value
}

/**
 * Wraps the view model's loadData so the row callback stays a no-argument lambda.
 */
private fun loadData(viewModel: AuthorPageViewModel, context: Context) {
    viewModel.loadData(context)
}

private fun readFlag(state: State<Boolean>): Boolean = state.value

/**
 * Maps a clicked article id to the articles view model.
 */
private fun navigate(viewModel: ArticlesViewModel, target: String) {
    viewModel.loadArticle(target)
}

/**
 * Gives the current page state. pageBody's when uses it to choose which screen is shown.
 */
private fun unboxPageState(state: State<AuthorPageUiState>): AuthorPageUiState {
    return state.value
}

/**
 * Used for the bookmark flag and read inside TeaserListItem, so only that row recomposes when its
 * bookmark changes.
 */
private fun isFlagSet(state: State<Boolean>): Boolean {
    return state.value
}

private fun createAudioPlayer(context: Context): AudioPlayerView {
    // setCoreNavPlayer(false) is applied inside apply, so it is set before the view is returned to
    // the host.
    return AudioPlayerView(context).apply {
        setCoreNavPlayer(false)
    }
}
