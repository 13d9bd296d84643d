/*
 * Connects a ContentViewModel to the author page UI. AuthorPageHost collects the page data, the
 * refresh flag and the load state, and starts loading from a lifecycle effect. It passes these,
 * with navigation and link callbacks, into AuthorPageScreen. AuthorPageScreen puts a top bar in a
 * Scaffold and gives its body to AuthorPageBody, which wraps AuthorPageContent.
 */
package app.author.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.article.detail.ArticleLinkViewModel
import app.sync3.ContentViewModel
import app.sync3.LoadState
import com.prirador.live.data.models.content.AuthorPageVO
import ui.common.compose.LifecycleEffect
import common.snackbarContainer
import audio.FragmentLifecycleHook

@Composable
fun AuthorPageScreen(
    page: AuthorPageVO,
    teasers: List<Any>,
    showIntro: Boolean,
    listState: LazyListState,
    loadState: LoadState,
    onTopBarAction: () -> Unit,
    onToggle: () -> Unit,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    onArticleClick: (Any?) -> Unit,
    onNavigate: () -> Unit,
    onAuthorClick: (Any?) -> Unit,
    onSocialClick: (Any?) -> Unit,
    onFollow: (Any?, Any?) -> Unit,
) {
    val context = LocalContext.current
    // The list goes to AuthorPageBody as a content lambda, together with the load state and the
    // retry callback, so AuthorPageBody decides whether the list appears for a given LoadState.
    Scaffold(
        modifier = Modifier.fillMaxSize().safeDrawingPadding(),
        topBar = {
            ScreenContent(onNavigate, onTopBarAction)
        },
        content = { contentPadding ->
            AuthorPageBody(
                uiState = loadState,
                onRetry = onRetry,
            ) {
                // The callbacks change names on the way down: onToggle arrives as onFollowClick,
                // onArticleClick as onShareClick, onAuthorClick as onMoreClick, onSocialClick as
                // onRetryClick, onFollow as onRefresh and onBack as onArticleClick. Trace a click
                // by this mapping, not by the names.
                AuthorPageContent(
                    contentPadding = contentPadding,
                    listState = listState,
                    author = page,
                    showHeader = showIntro,
                    onFollowClick = onToggle,
                    onShareClick = onArticleClick,
                    onMoreClick = onAuthorClick,
                    onRetryClick = onSocialClick,
                    onRefresh = onFollow,
                    articles = teasers,
                    onArticleClick = onBack,
                    context = context
                )
            }
        }
    )
}

/**
 * Host that collects the view model state and shows the author page.
 */
@Composable
fun AuthorPageHost(
    viewModel: ContentViewModel,
    articleLinkViewModel: ArticleLinkViewModel,
    playerController: FragmentLifecycleHook,
    onAuthorClick: (Any?) -> Unit,
    onArticleClick: (Any?) -> Unit,
    onSocialClick: (Any?, Any?) -> Unit,
) {
    val context = LocalContext.current
    val snackbar = remember { SnackbarHostState() }
    val pageState by viewModel.data.collectAsState()
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    // Remembered in the host rather than in the screen, so the scroll position is kept for as long
    // as the host stays in composition.
    val listState = rememberLazyListState()
    val uiState by viewModel.loadState.collectAsState()

    // loadAll2 is started from the LifecycleEffect's onEnter callback rather than directly in the
    // composable body.
    LifecycleEffect(
        onEnter = { viewModel.loadAll2(context) },
    )

    // Nothing is drawn until the collected page is non-null. showIntro is true only when
    // isRefreshing equals true. Both back callbacks call navigateUp, and the top bar action calls
    // onLogin.
    snackbarContainer(snackbarHostState = snackbar) { padding ->
        pageState?.let { page ->
            AuthorPageScreen(
                page = page,
                teasers = viewModel.teasers,
                showIntro = isRefreshing == true,
                listState = listState,
                loadState = uiState,
                onTopBarAction = { playerController.onLogin() },
                onToggle = viewModel::toggle,
                onRetry = viewModel::retry,
                onBack = { playerController.navigateUp() },
                onArticleClick = onArticleClick,
                onNavigate = { playerController.navigateUp() },
                onAuthorClick = onAuthorClick,
                onSocialClick = { link -> articleLinkViewModel.openLink(link) },
                onFollow = onSocialClick,
            )
        }
    }
}
