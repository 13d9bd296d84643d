/*
 * Builds the My News screen: it collects the news and auth view-model states, keeps a selected-tab
 * index and a pager in step with each other, and passes everything to MyNewsScreenContent inside a
 * snackbar container. A login change reloads the followed topics. Each page or topic-list change
 * runs the kind 1 task, which decides whether to sync topics. getSpacing picks a theme spacing by
 * item index.
 */
package mynews.ui

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.dimens
import app.topic2.MyNewsViewModel
import app.auth2.AuthViewModel
import app.article.detail.ArticleLinkViewModel
import util.rememberScreenUiParams
import ui.common.compose.snackbarContainer

@Composable
fun MyNewsScreen(
    viewModel: MyNewsViewModel,
    articleLinkViewModel: ArticleLinkViewModel,
    authViewModel: AuthViewModel,
    onAction: () -> Unit,
) {
    val context = LocalContext.current
    val state = viewModel.stateFlow.collectAsStateWithLifecycle().value
    // A null topic list is treated as empty, so the effects and content below always get a list.
    val newsData = state.followedFilterTopics ?: emptyList()
    val authState = authViewModel.uiStateFlow.collectAsStateWithLifecycle().value
    val isLoggedIn = authState.isLoggedIn

    val snackbarHostState = remember { SnackbarHostState() }

    val tabTitles = viewModel.getTabLabels(context)

    val spacings2 = rememberScreenUiParams()

    val scope = rememberCoroutineScope()
    // The page count is read from tabTitles each time it is asked for, so the pager follows
    // changes to the labels.
    val pagerState = rememberPagerState { tabTitles.size }
    // Saveable, so the chosen tab survives configuration changes; it starts at the first tab.
    val selectedTabIndex = rememberSaveable { mutableIntStateOf(0) }
    val refreshing = remember { mutableStateOf(false) }
    // Holds the login flag from the first composition, so the login effect below does nothing on
    // its first run and reacts only to a real change.
    val loginMeta = remember { mutableStateOf(isLoggedIn) }

    // Drives the pager from the tab index; an index past the current label count is ignored.
    LaunchedEffect(selectedTabIndex.intValue, tabTitles) {
        if (selectedTabIndex.intValue < tabTitles.size) {
            pagerState.animateScrollToPage(selectedTabIndex.intValue)
        }
    }

    // Copies the settled page back into the tab index. Waiting until scrolling stops keeps the
    // index from being rewritten mid-swipe, which would restart the effect above.
    LaunchedEffect(pagerState.currentPage, pagerState.isScrollInProgress, tabTitles) {
        if (!pagerState.isScrollInProgress && pagerState.currentPage < tabTitles.size) {
            selectedTabIndex.intValue = pagerState.currentPage
        }
    }

    LaunchedEffect(isLoggedIn) {
        if (loginMeta.value != isLoggedIn) {
            loginMeta.value = isLoggedIn
            viewModel.loadMyTopics(context)
            // Reads the page again after the reload, so the tab index matches the page the pager
            // now shows.
            selectedTabIndex.intValue = pagerState.currentPage
        }
    }

    LaunchedEffect(pagerState.currentPage, newsData) {
        MyNewsTaskLambda(1, viewModel, context, pagerState, newsData).invoke(this)
    }

    snackbarContainer(snackbarHostState, null) {
        MyNewsScreenContent(
            spacings2,
            tabTitles,
            viewModel,
            context,
            scope,
            selectedTabIndex,
            refreshing,
            pagerState,
            articleLinkViewModel,
            isLoggedIn,
            onAction
        )
    }
}

/**
 * Index 0 gets extraSmall and every other index gets extraLarge; for example, 0 gives extraSmall
 * and 3 gives extraLarge.
 */
fun getSpacing(index: Int): Dp {
    return if (index == 0) {
        MaterialTheme.dimens.extraSmall
    } else {
        MaterialTheme.dimens.extraLarge
    }
}
