/*
 * Renders a bottom bar for an article screen with a back button and, when an article type is
 * given, share and bookmark buttons. The public composable holds the state. It seeds the bookmark
 * flag from the bookmarks view model for the article's cmsId and builds click handlers that call
 * the sharing and bookmarks view models. It then hands plain values and lambdas to a private
 * stateless overload that only draws the divider and bar, and the preview calls that overload too.
 */
package ui.common.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material.BottomAppBar
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import bookmarks.presentation.BookmarksViewModel
import com.prirador.live.R
import com.prirador.shared.domain.model.article.ArticleType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import news.teaser.BookmarkButton
import sharing.SharingViewModel
import theme.AppColors

@Composable
fun HbBottomAppBar(
    modifier: Modifier = Modifier,
    type: ArticleType? = null,
    bookmarksViewModel: BookmarksViewModel? = null,
    sharingViewModel: SharingViewModel? = null,
    onBackClick: () -> Unit,
) {
    val context = LocalContext.current
    // Keying remember on type re-reads the flag when the article changes, so a new article never
    // shows the previous one's state; with no type or no view model it starts false.
    var isBookmarked by remember(type) {
        mutableStateOf(
            type?.cmsId?.let { bookmarksViewModel?.isBookmarked(it) } ?: false,
        )
    }

    // The scope is tied to this composition, so a toggle that is still collecting is cancelled
    // when the bar leaves the screen.
    val coroutineScope = rememberCoroutineScope()

    // Define explicit handlers for share and bookmark clicks
    val handleShareClick = {
        if (type != null && sharingViewModel != null) {
            sharingViewModel.shareArticle(context, type.cmsId, type.title)
        }
        Unit
    }

    val handleBookmarkClick = {
        val cmsId = type?.cmsId
        if (cmsId != null) {
            // Each click launches a new coroutine, and every value the toggle flow emits
            // overwrites isBookmarked, so the icon shows what the view model reports rather than
            // flipping locally. If bookmarksViewModel is null the coroutine starts but collects
            // nothing.
            coroutineScope.launch(Dispatchers.Main) {
                bookmarksViewModel?.toggleBookmark(cmsId, context, true)?.collect {
                    isBookmarked = it
                }
            }
        }
        Unit
    }

    // The stateless overload only reads these values, so all state changes stay in this function.
    HbBottomAppBar(
        modifier = modifier,
        isBookmarked = isBookmarked,
        hasType = type != null,
        onBackClick = onBackClick,
        onShareClick = handleShareClick,
        onBookmarkClick = handleBookmarkClick,
    )
}

@Composable
private fun HbBottomAppBar(
    isBookmarked: Boolean,
    hasType: Boolean,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onShareClick: () -> Unit,
    onBookmarkClick: () -> Unit,
) {
    // Extracted UI implementation that can be used by both preview and real composable
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
    ) {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.dividerColor(
                MaterialTheme.colors,
            ),
        )

        // Navigation bar insets keep the bar's content clear of the system navigation bar, and
        // with zero elevation the divider above is the only edge between bar and content.
        BottomAppBar(
            windowInsets = WindowInsets.navigationBars,
            backgroundColor = AppColors.backgroundCardColor(MaterialTheme.colors),
            contentColor = AppColors.primaryTextColor(MaterialTheme.colors),
            elevation = 0.dp,
        ) {
            IconButton(onClick = onBackClick) {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_left),
                    contentDescription = stringResource(R.string.content_description_back_button),
                    tint = AppColors.primaryTextColor(MaterialTheme.colors),
                )
            }
            // The weighted spacer takes all free width, keeping back at the start and pushing
            // share and bookmark to the end.
            Spacer(modifier = Modifier.weight(1f, true))
            // hasType comes from type != null, so a bar without an article shows only the back
            // button.
            if (hasType) {
                IconButton(onClick = onShareClick) {
                    Icon(
                        painter = painterResource(R.drawable.ic_article_share),
                        contentDescription = stringResource(R.string.content_description_share_button),
                        tint = AppColors.primaryTextColor(MaterialTheme.colors),
                    )
                }
                BookmarkButton(
                    isBookmarked = isBookmarked,
                    iconSize = Dp.Unspecified,
                    AppColors.primaryTextColor(
                        MaterialTheme.colors,
                    ),
                    onClickAction = onBookmarkClick,
                )
            }
        }
    }
}

@Composable
@Preview
private fun HbBottomAppBarPreview() {
    // The preview needs no view models because it calls the stateless overload with fixed values.
    HbBottomAppBar(
        modifier = Modifier.fillMaxSize(),
        hasType = true,
        isBookmarked = false,
        onBackClick = {},
        onShareClick = {},
        onBookmarkClick = {},
    )
}
