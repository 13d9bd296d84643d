/*
 * Shows a user's bookmarks from a BookmarkViewModel's state using Jetpack Compose. BookmarksScreen
 * collects that state and drives loading: it requests the first load, asks for the next page when
 * the list can no longer scroll forward, and notifies the view model whenever the load status
 * changes. BookmarksScreenContent wraps the content in a pull-to-refresh container and shows
 * either a login prompt or the bookmark list, depending on isLoggedIn. The list shows a pluralized
 * count header, then either one card per bookmark or an empty-state placeholder. Both placeholders
 * are built from BookmarksPlaceholderContent.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.prirador.live.R
import com.prirador.shared.domain.model.bookmark.Bookmark
import app.bookmarks.BookmarkViewModel
import app.bookmarks.BookmarksScreenState
import app.bookmarks.LoadState
import app.bookmark.BookmarkButton
import app.content.ContentClassification
import app.content.mapping.fromValue
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppTypography
import app.theme.dimensions
import coil3.compose.AsyncImage
import ui.common.compose.HbPullToRefreshContainer
import ui.common.compose.HbSubtitle
import ui.common.compose.SubtitleStyle

/**
 * One bookmark card. Its left part opens the bookmark, and a trailing button removes it. The
 * button always shows the bookmarked state, and tapping it calls onToggleBookmark, which
 * BookmarksListContent wires to onRemoveBookmark.
 */
@Composable
fun BookmarkItem(
    bookmark: Bookmark,
    onClick: () -> Unit,
    onToggleBookmark: () -> Unit
) {
    val theme = MaterialTheme
    // The card background switches between a light and a dark color based on theme.colors.isLight.
    // The horizontal padding comes from the theme's dimensions, while the vertical padding comes
    // from a fresh AppDimens instance.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(
                horizontal = theme.dimensions.spacingM,
                vertical = AppDimens().spacingXs
            )
            .background(
                if (theme.colors.isLight) AppColors.cardBackgroundLight else AppColors.cardBackgroundDark
            )
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(AppDimens().spacingXs),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives this clickable row all the width left over beside the bookmark
            // button. Because clickable sits on this inner row only, tapping the button never also
            // triggers onClick.
            Row(
                Modifier
                    .weight(1.0F)
                    .clickable {
                        onClick()
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                val image = bookmark.data.image
                // Stays null when the bookmark has no image object, so the square URL is used only
                // when both the image and its 1x1 variant exist. When imageUrl is also null, the
                // model is null.
                var image1X1Url: String? = null
                if (image != null) {
                    image1X1Url = image.image1x1Url
                }
                // Fall back to the generic image url when no square variant exists
                val model: String? = image1X1Url ?: bookmark.data.imageUrl
                // The same placeholder drawable is passed for the loading, error and fallback
                // painters. A null model or a failed load therefore looks the same as an image
                // that is still loading. Crop fills the square without distorting it.
                AsyncImage(
                    model,
                    null,
                    Modifier.size(AppDimens().spacingXxl),
                    painterResource(R.drawable.ic_placeholder_with_background),
                    painterResource(R.drawable.ic_placeholder_with_background),
                    painterResource(R.drawable.ic_placeholder_with_background),
                    contentScale = ContentScale.Crop
                )
                Spacer(Modifier.width(AppDimens().spacingS))
                Column(
                    Modifier.weight(1.0F),
                    Arrangement.Top,
                    Alignment.Start
                ) {
                    // fromValue returns a nullable classification. The when below maps only
                    // PREMIUM and PREMIUM_PLUS to an icon, so null or any other classification
                    // leaves the subtitle without one.
                    val classification: ContentClassification? =
                        ContentClassification.fromValue(bookmark.data.contentClassification)
                    // Premium content is marked with the H+ icon
                    val parentalRatingIcon: Int? = when (classification) {
                        ContentClassification.PREMIUM,
                        ContentClassification.PREMIUM_PLUS -> R.drawable.ic_h_plus
                        else -> null
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        HbSubtitle(
                            subtitle = bookmark.data.subtitle,
                            icon = parentalRatingIcon,
                            style = SubtitleStyle.TEASER
                        )
                    }
                    Spacer(Modifier.height(AppDimens().spacingXxs))
                    // The title is limited to two lines and is cut off with an ellipsis, so long
                    // titles cannot grow the card further.
                    Text(
                        bookmark.data.title,
                        color = AppColors.getIconTint(theme.colors),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = AppTypography.getTitleBoldSmall(theme.typography)
                    )
                    Spacer(Modifier.height(AppDimens().spacingXxs))
                }
            }
            Spacer(Modifier.width(AppDimens().spacingXs))
            BookmarkButton(
                isBookmarked = true,
                tint = AppColors.getIconTint(theme.colors),
                onClick = onToggleBookmark
            )
        }
    }
}

/**
 * Bookmark list with an optional count header above a LazyColumn. The header reads
 * totalBookmarkCount rather than the size of bookmarks, and it appears only when that total is
 * positive.
 */
@Composable
fun BookmarksListContent(
    state: BookmarksScreenState,
    listState: LazyListState,
    onBookmarkClick: (Bookmark) -> Unit,
    onRemoveBookmark: (Bookmark) -> Unit
) {
    val fillMaxSize = Modifier.fillMaxSize()
    val top = Arrangement.Top
    Column(
        fillMaxSize,
        top,
        Alignment.Start
    ) {
        if (state.totalBookmarkCount > 0) {
            val i = state.totalBookmarkCount
            // The count is passed twice: once as the quantity that picks the plural form, and once
            // as the format argument. For example, 1 selects the singular text with "1" filled in,
            // and 5 selects the plural text with "5".
            val pluralStringResource = pluralStringResource(R.plurals.bookmarks_counter_text_plural, i, i)
            val theme = MaterialTheme
            Text(
                pluralStringResource,
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppDimens().spacingXs),
                AppColors.getIconTint(theme.colors),
                textAlign = TextAlign.Center,
                style = theme.typography.body2
            )
            Divider(color = AppColors.getDividerColor(theme.colors))
        }
        LazyColumn(
            Modifier.fillMaxSize(),
            listState
        ) {
            val bookmarks = state.bookmarks
            // An empty list is rendered as a single lazy item holding the empty-state placeholder,
            // so it still lives inside the LazyColumn that uses listState.
            if (bookmarks.isEmpty()) {
                item {
                    EmptyBookmarksContent()
                }
            } else {
                // Each row's callbacks capture their own bookmark, so the caller receives the
                // exact Bookmark that was tapped or removed.
                items(bookmarks) { bookmark ->
                    BookmarkItem(
                        bookmark,
                        {
                            onBookmarkClick(bookmark)
                        },
                        {
                            onRemoveBookmark(bookmark)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Shared layout for the empty state and the login prompt. It shows a centered illustration, a
 * headline, a teaser and an optional trailing slot, all on the accent surface color and filling
 * the available height.
 */
@Composable
fun BookmarksPlaceholderContent(
    headline: String,
    teaser: String,
    content: (@Composable ColumnScope.() -> Unit)? = null
) {
    val theme = MaterialTheme
    Column(
        Modifier
            .background(AppColors.getSurfaceAccent(theme.colors))
            .padding(horizontal = AppDimens().spacingL)
            .fillMaxHeight(),
        Arrangement.Top,
        Alignment.Start
    ) {
        Spacer(Modifier.height(AppDimens().spacingXxl))
        Image(
            painterResource(R.drawable.img_bookmark_empty),
            null,
            Modifier.align(Alignment.CenterHorizontally)
        )
        Spacer(Modifier.height(AppDimens().spacingXl))
        Text(
            headline,
            color = AppColors.getIconTint(theme.colors),
            style = AppTypography.getTitleLarge(theme.typography)
        )
        Spacer(Modifier.height(AppDimens().spacingL))
        Text(
            teaser,
            color = AppColors.getIconTint(theme.colors),
            style = AppTypography.getBodyLarge(theme.typography)
        )
        // The slot runs in this Column's scope, so it is placed after the teaser. The empty state
        // passes null, and the login prompt passes a button.
        if (content != null) {
            content.invoke(this)
        }
    }
}

/**
 * Stateful entry point that connects the view model to the stateless BookmarksScreenContent. The
 * current context is passed into every view model call.
 */
@Composable
fun BookmarksScreen(
    viewModel: BookmarkViewModel,
    onBookmarkClick: (Bookmark) -> Unit,
    onRemoveBookmark: (Bookmark) -> Unit,
    onLogin: () -> Unit
) {
    val context = LocalContext.current
    // This list state is remembered here and passed down to the list, so the end-of-list check
    // below watches the same scroll position the user sees.
    val lazyListStateRemember = rememberLazyListState()
    val state by viewModel.state.collectAsStateWithLifecycle()

    // True once the list cannot be scrolled any further
    val isScrolledToEnd = remember {
        derivedStateOf { !lazyListStateRemember.canScrollForward }
    }
    val scrolledToEnd = isScrolledToEnd.value
    // The effect restarts each time the end-of-list flag flips, but loads a page only when the
    // flag is true. A list too short to scroll also counts as at the end, so this can run right
    // after the first load.
    LaunchedEffect(scrolledToEnd) {
        if (isScrolledToEnd.value) {
            viewModel.loadNextPage(context)
        }
    }
    // Keyed on status, so it runs on first composition and again after every status change.
    LaunchedEffect(state.status) {
        viewModel.onLoadStateChanged(context)
    }
    // The Unit key makes this run once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadBookmarks(context)
    }
    // The retry lambda captures context, so BookmarksScreenContent needs no access to the view
    // model.
    BookmarksScreenContent(
        state,
        lazyListStateRemember,
        onBookmarkClick,
        onRemoveBookmark,
        onLogin,
        { viewModel.onRetry(context) }
    )
}

/**
 * Stateless content. The pull-to-refresh container receives onRetry and a flag that is true only
 * while status is REFRESHING. A logged-out user always sees the login prompt, whatever the list
 * contents are.
 */
@Composable
fun BookmarksScreenContent(
    state: BookmarksScreenState,
    listState: LazyListState,
    onBookmarkClick: (Bookmark) -> Unit,
    onRemoveBookmark: (Bookmark) -> Unit,
    onLogin: () -> Unit,
    onRetry: () -> Unit
) {
    HbPullToRefreshContainer(
        onRetry,
        state.status == LoadState.REFRESHING
    ) {
        if (!state.isLoggedIn) {
            NotLoggedInContent(onLogin)
        } else {
            BookmarksListContent(state, listState, onBookmarkClick, onRemoveBookmark)
        }
    }
}

/**
 * Empty-state placeholder. It has no extra slot content.
 */
@Composable
fun EmptyBookmarksContent() {
    BookmarksPlaceholderContent(
        stringResource(R.string.bookmarks_empty_headline),
        stringResource(R.string.bookmarks_empty_detail_text),
        null
    )
}

/**
 * Login placeholder. Its slot holds a button that calls onLogin.
 */
@Composable
fun NotLoggedInContent(onLogin: () -> Unit) {
    BookmarksPlaceholderContent(
        stringResource(R.string.bookmarks_login_headline),
        stringResource(R.string.bookmarks_login_needed_information),
        {
            Button(onClick = onLogin) {
                Text(stringResource(R.string.bookmarks_login_button))
            }
        }
    )
}
