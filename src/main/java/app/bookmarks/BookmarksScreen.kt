/*
 * Shows a user's saved bookmarks from the lifecycle-aware state of a BookmarksViewModel.
 * BookmarksScreen starts the view model's loading through three effects: initial loading,
 * next-page loading near the list end, and a one-time bookmarks-changed call. It then passes the
 * collected CardData to BookmarksScreenContent. Inside a pull-to-refresh container, that
 * composable picks a loading, error, empty, login or list view from CardData.state. Item taps and
 * bookmark-button taps pass the bookmark's cmsId to the caller, and both pull-to-refresh and error
 * retry call refresh.
 */
package app.bookmarks

import coil3.compose.AsyncImage
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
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
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import bookmarks.presentation.BookmarksViewModel
import bookmarks.presentation.CardData
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.domain.model.bookmark.Bookmark
import app.theme2.ButtonVariant
import components.AppButton
import app.ui.components.HMGPullToRefreshContainer
import app.theme2.HMGTheme
import news.teaser.BookmarkButton
import ui.common.compose.HbErrorScreen
import ui.common.compose.HbLoadingScreen
import ui.common.compose.HbSubtitle
import ui.common.compose.SubtitleType
import theme.AppColors
import theme.AppTypography
import theme.dimensions
import app.menu.MenuState
import app.content.ContentClassification

@Composable
internal fun BookmarksScreen(
    viewModel: BookmarksViewModel,
    onCmsIdClicked: (String) -> Unit,
    onBookmarkActionClicked: (String) -> Unit,
    onLoginClick: () -> Unit,
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // Every new CardData emitted by the view model recomposes the screen, and the effects below
    // key on parts of it.
    val cardData by viewModel.state.collectAsStateWithLifecycle()
    // True once the last visible item is within the last three items of the list
    val isNearEnd by remember {
        // derivedStateOf makes readers react only when the boolean flips, not on every scroll
        // frame. totalItemsCount includes the footer item. With 20 bookmarks there are 21 items,
        // so the flag turns true once item index 18 is visible. While a placeholder view is shown,
        // the list is not laid out, no items are visible, and the value stays false.
        derivedStateOf {
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.let { lastVisibleItem ->
                lastVisibleItem.index >= listState.layoutInfo.totalItemsCount - 3
            } ?: false
        }
    }

    // Restarts on every flip of isNearEnd but requests a page only on the flip to true. Staying
    // near the end does not request again until the user scrolls away and back.
    LaunchedEffect(isNearEnd) {
        if (isNearEnd) viewModel.loadNextPage(context)
    }

    /**
     * Effect that is launched for the first time and whenever the status of [cardData] changes.
     * It triggers [BookmarksViewModel.loadInitialPage].
     */
    LaunchedEffect(cardData.state) {
        // Keyed on the state value, so this reruns on first composition and after every state
        // transition, such as LOADING to ERROR or PAGINATING back to a list state. It is not keyed
        // on the bookmark contents.
        viewModel.loadInitialPage(context)
    }

    /**
     * Effect that is launched once when [BookmarksScreen] enters the composition.
     */
    LaunchedEffect(Unit) {
        // Keyed on Unit, so recomposition never restarts it. It is cancelled when the screen
        // leaves the composition and runs again if the screen is re-entered.
        viewModel.onBookmarksChanged(context)
    }

    BookmarksScreenContent(
        cardData = cardData,
        state = listState,
        onCmsIdClick = onCmsIdClicked,
        onActionClick = onBookmarkActionClicked,
        onLoadClick = onLoginClick,
        onRetry = { viewModel.refresh(context) }
    )
}

@Composable
private fun BookmarksScreenContent(
    cardData: CardData,
    state: LazyListState,
    onCmsIdClick: (String) -> Unit,
    onActionClick: (String) -> Unit,
    onLoadClick: () -> Unit,
    onRetry: () -> Unit,
) {
    // The refresh indicator shows only in REFRESHING. Because REFRESHING falls to the else branch,
    // the list stays on screen beneath the indicator.
    HMGPullToRefreshContainer(
        refreshing = cardData.state == CardData.LoadingState.REFRESHING,
        onRefresh = onRetry,
    ) {
        // Any state not matched here, including REFRESHING and PAGINATING, renders the list. A new
        // state added to CardData.LoadingState will therefore also show the list unless it gets
        // its own branch.
        when (cardData.state) {
            CardData.LoadingState.LOADING -> HbLoadingScreen()
            CardData.LoadingState.ERROR -> HbErrorScreen(onRetry)
            CardData.LoadingState.EMPTY -> EmptyBookmarksContent()
            CardData.LoadingState.LOGIN -> NotLoggedInContent(onLoadClick)
            else -> BookmarksListContent(
                cardData, state, onCmsIdClick, onActionClick
            )
        }
    }
}

@Composable
private fun BookmarksPlaceholderContent(
    headline: String,
    description: String,
    columnContent: @Composable (ColumnScope.() -> Unit)? = null,
) {
    // The background is applied before the padding, so it also covers the horizontal padding
    // strip. fillMaxHeight keeps the card colour down to the bottom of the container.
    Column(
        modifier = Modifier
            .background(AppColors.backgroundCardColor(MaterialTheme.colors))
            .padding(horizontal = MaterialTheme.dimensions.dim20)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(MaterialTheme.dimensions.dim80))

        Image(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            painter = painterResource(id = R.drawable.img_bookmark_empty),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.height(MaterialTheme.dimensions.dim40))

        Text(
            text = headline,
            color = AppColors.primaryTextColor(MaterialTheme.colors),
            style = AppTypography.headlineStyle(MaterialTheme.typography)
        )

        Spacer(modifier = Modifier.height(MaterialTheme.dimensions.dim20))

        Text(
            text = description,
            color = AppColors.primaryTextColor(MaterialTheme.colors),
            style = AppTypography.detailStyle(MaterialTheme.typography)
        )

        // The optional slot runs in this ColumnScope, so extra children can use Column-only
        // modifiers such as align. A null slot adds nothing after the description.
        columnContent?.invoke(this)
    }
}

@Composable
private fun EmptyBookmarksContent() {
    BookmarksPlaceholderContent(
        headline = stringResource(R.string.bookmarks_empty_headline),
        description = stringResource(R.string.bookmarks_empty_detail_text),
    )
}

@Composable
private fun NotLoggedInContent(onLoadClick: () -> Unit) {
    BookmarksPlaceholderContent(
        headline = stringResource(R.string.bookmarks_login_headline),
        description = stringResource(R.string.bookmarks_login_needed_information),
    ) {
        Spacer(modifier = Modifier.height(MaterialTheme.dimensions.dim40))

        // In preview or inspection mode, dark mode is forced off and UIHelper is not called with
        // the preview context.
        val isDarkModeEnabled = if (LocalInspectionMode.current) { false } else { UIHelper.isDarkModeEnabled(LocalContext.current) }

        // Only the login button is wrapped in HMGTheme with MenuState.PRIRADOR and the detected
        // dark-mode flag. The surrounding placeholder keeps the outer MaterialTheme.
        HMGTheme(menuState = MenuState.PRIRADOR, darkTheme = isDarkModeEnabled) {
            AppButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = stringResource(R.string.bookmarks_login_button),
                variant = ButtonVariant.FILLED,
                onClick = onLoadClick,
            )
        }
    }
}

@Composable
private fun BookmarksListContent(
    cardData: CardData,
    listState: LazyListState,
    onCmsIdClick: (String) -> Unit,
    onActionClick: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The counter uses totalElements rather than the size of the loaded list. It is hidden
        // when totalElements is zero or negative.
        if (cardData.totalElements > 0) {
            // The count is passed twice: once to choose the plural form and once as the format
            // argument.
            Text(
                text = pluralStringResource(
                    R.plurals.bookmarks_counter_text_plural,
                    cardData.totalElements,
                    cardData.totalElements
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = MaterialTheme.dimensions.dim8),
                color = AppColors.primaryTextColor(MaterialTheme.colors),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2,
            )
            Divider(
                color = AppColors.dividerColor(MaterialTheme.colors)
            )
        }
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            state = listState,
        ) {
            // The list content is emitted by an extension on LazyListScope, so item and divider
            // layout stays separate from the header above.
            populateBookmarkItems(cardData, onCmsIdClick, onActionClick)
        }
    }
}

private fun LazyListScope.populateBookmarkItems(
    cardData: CardData,
    onCmsIdClick: (String) -> Unit,
    onActionClick: (String) -> Unit,
) {
    val bookmarksList = cardData.bookmarks

    // Each bookmark is one lazy item holding the row plus its separator. For 3 bookmarks, dividers
    // follow indices 0 and 1, and index 2 gets a 16-unit spacer instead.
    itemsIndexed(bookmarksList) { index, bookmark ->
        BookmarkItem(
            bookmark = bookmark,
            onClick = { onCmsIdClick(bookmark.data.cmsId) },
            onActionClick = { onActionClick(bookmark.data.cmsId) }
        )

        // This compares against cardData.bookmarks, the same list iterated above, so only the
        // final row drops its divider.
        val isLastItem = index == cardData.bookmarks.lastIndex

        if (isLastItem.not()) {
            Divider(
                modifier = Modifier.padding(horizontal = MaterialTheme.dimensions.dim16),
                color = AppColors.dividerColor(MaterialTheme.colors)
            )
        } else {
            Spacer(modifier = Modifier.height(MaterialTheme.dimensions.dim16))
        }
    }

    // Footer with a progress indicator while the next page is loading
    item {
        // The footer item always exists and is empty unless paginating. That is why it counts in
        // totalItemsCount for the near-end check.
        if (cardData.state == CardData.LoadingState.PAGINATING) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(MaterialTheme.dimensions.dim16),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = AppColors.hbOrangeColor(MaterialTheme.colors))
            }
        }
    }
}

@Composable
private fun BookmarkItem(bookmark: Bookmark, onClick: () -> Unit, onActionClick: () -> Unit) {
    // Padding comes before background, so the base colour fills only the area inside the outer
    // 16/8 margins.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = MaterialTheme.dimensions.dim16,
                vertical = MaterialTheme.dimensions.dim8
            )
            .background(AppColors.backgroundBaseColor(MaterialTheme.colors)),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(MaterialTheme.dimensions.dim8),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the image-and-text area all width left after the spacer and
            // bookmark button. The click target is this area only, so tapping the bookmark button
            // does not also open the item.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = onClick),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Image
                val imageUrl = bookmark.data.image?.image1x1Url ?: bookmark.data.imageUrl

                // Positional arguments follow Coil's AsyncImage order: model, content description,
                // modifier, then placeholder, error and fallback painters. The same placeholder
                // therefore shows while loading, on failure and for a null URL. Crop fills the
                // square without letterboxing.
                AsyncImage(
                    imageUrl,
                    null,
                    Modifier.size(MaterialTheme.dimensions.dim80),
                    painterResource(R.drawable.ic_placeholder_with_background),
                    painterResource(R.drawable.ic_placeholder_with_background),
                    painterResource(R.drawable.ic_placeholder_with_background),
                    contentScale = ContentScale.Crop,
                )

                Spacer(Modifier.width(MaterialTheme.dimensions.dim12))

                // Text content
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        val contentClassification = ContentClassification.fromValue(bookmark.data.contentClassification)

                        // Only H_PLUS and H_PLUS_BUSINESS classifications get the icon. Every
                        // other value returned by fromValue passes a null iconRes.
                        val iconResId = when (contentClassification) {
                            ContentClassification.H_PLUS, ContentClassification.H_PLUS_BUSINESS -> R.drawable.ic_h_plus
                            else -> null
                        }

                        HbSubtitle(
                            text = bookmark.data.subtitle,
                            iconRes = iconResId,
                            type = SubtitleType.TEASER
                        )
                    }

                    Spacer(Modifier.height(MaterialTheme.dimensions.dim4))

                    // Titles longer than two lines are cut with an ellipsis, so rows keep a
                    // bounded height next to the square image.
                    Text(
                        text = bookmark.data.title,
                        color = AppColors.primaryTextColor(MaterialTheme.colors),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = AppTypography.titleStyle(MaterialTheme.typography)
                    )

                    Spacer(Modifier.height(MaterialTheme.dimensions.dim4))
                }
            }

            Spacer(Modifier.width(MaterialTheme.dimensions.dim8))

            // Bookmark button
            BookmarkButton(
                isBookmarked = true,
                tint = AppColors.primaryTextColor(MaterialTheme.colors),
                onClickAction = { onActionClick() }
            )
        }
    }
}
